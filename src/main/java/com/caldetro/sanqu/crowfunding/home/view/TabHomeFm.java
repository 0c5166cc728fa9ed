/*
 * Runs the home tab: it finds the device's city, turns it into a server city ID, and loads the
 * home screen's banner, recently published goods, category grid and bottom tabs for that city.
 * Each server response is handled in praseJson by request ID, and most branches issue the next
 * request, forming a chain: city lookup, then ads, then goods, then category filters. State shared
 * between the location callback, the network branches and the city picker lives in cityIds,
 * cityLocation/cityLocationId and jsonResultFilter. A progress dialog and the refresh spinner are
 * cleared only when the category-filter branch runs, so the whole chain must reach it.
 */
package com.caldetro.sanqu.crowfunding.home.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.evreto.activity.fragment.BaseFragment;
import com.evreto.comp.toast.ToastUtils;
import com.evreto.util.ListUtils;
import com.evreto.util.StringUtils;
import com.evreto.util.net.NetReqId;
import com.evreto.util.viewutils.ViewUtils;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.comp.InsideViewPager;
import com.caldetro.sanqu.crowfunding.comp.MyGridView;
import com.caldetro.sanqu.crowfunding.home.HomeActivity;
import com.caldetro.sanqu.crowfunding.home.ctrl.HomeFragmentPagerAdapter;
import com.caldetro.sanqu.crowfunding.home.ctrl.HomeNewShowAdapter;
import com.caldetro.sanqu.crowfunding.home.view.search.model.server.ShopperServer;
import com.caldetro.sanqu.crowfunding.home.view.search.view.LocationCityActivity;
import com.caldetro.sanqu.crowfunding.home.view.search.view.SearchResultActivity;
import com.caldetro.sanqu.crowfunding.newproduct.model.server.MerchatServer;
import com.caldetro.sanqu.crowfunding.utils.AppContext;
import com.caldetro.sanqu.crowfunding.utils.autogridview.AutoMaticPagerGridView;
import com.caldetro.sanqu.crowfunding.utils.autogridview.MyAutoMaticPageAdapter;
import com.caldetro.sanqu.crowfunding.utils.city.CityServer;
import com.caldetro.sanqu.crowfunding.utils.count.TxCountDowner;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;
import com.misavan.appservice.model.company.ModelAdvertBodyText;
import com.misavan.appservice.model.company.ModelCompanyAdvert;
import com.misavan.appservice.model.product.ModelArea;
import com.misavan.appservice.model.product.ModelClassify;
import com.misavan.appservice.model.product.ModelGoodsWithActivity;
import com.misavan.util.page.PageRows;
import com.misavan.webcommon.model.ModelJsonResult;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 首页
 */
public class TabHomeFm extends BaseFragment implements View.OnClickListener,
        EasyPermissions.PermissionCallbacks,//EasyPermission  授权回调....
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Only index 1 (the city) is ever assigned in this class, so indices 0 and 2 stay null; the
     * same array is passed to every home request and to the search, category and bottom-tab
     * screens.
     */
    private String[] cityIds = new String[]{null, null, null};//省/市/区三级联动.......

    private static final String TAG = "TabHomeFm";

    private View view;

    /**
     * Request code handed to EasyPermissions; onPermissionsGranted restarts location only for this
     * code.
     */
    private static final int RC_LOCATION = 17;
    //声明LocationClient类对象
    public LocationClient mLocationClient = null;

    /**
     * A single listener instance is registered on every LocationClient that startLocation creates,
     * so callbacks from any client land in the same fields.
     */
    public BDLocationListener myListener = new MyLocationListener();
    private double latitude;
    private double longitude;

    private TextView tv_location_city;

    /**
     * The client rescans every 3000 ms until it gets a city, so without this flag each failed fix
     * would reload the home data again; with it the fallback load runs only once.
     */
    private boolean isLoad = false;//表示定位失败后已加载过数据

    private String addrDetail = "";

    /**
     * Located city name and its server ID; they are restored when the city picker returns with no
     * data. The ID stays empty until a city lookup returns at least one area.
     */
    private String cityLocation = "";
    private String cityLocationId = "";

    private SwipeRefreshLayout swipe_refresh;

    private CityServer cityServer = new CityServer();
    private MerchatServer merchatServer = new MerchatServer(this.netHandler);
    private List<ModelGoodsWithActivity> modelGoodsSimples = null;
    private HomeNewShowAdapter homeNewShowAdapter;
    /**
     * Category-filter result, null until the category-filter response arrives; it is forwarded as
     * "home_filter" to the search and category screens.
     */
    private ModelJsonResult jsonResultFilter;
    /**
     * Countdown driving the time display of the goods grid; kept so it can be cancelled on restart
     * and in onDestroy.
     */
    private TxCountDowner downer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //EventBus注册
        EventBus.getDefault().register(this);
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fm_home, null);
        // Both branches end in startLocationPermission, so location starts on every API level.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            //Android6.0需要动态获取权限
            MyRequestPermisson();//申请6.0权限
            startLocationPermission();
        } else {
            startLocationPermission();
        }

        // initView binds tv_location_city, which the location listener and the city picker
        // handlers write to.
        initView();
        return view;
    }

    private void MyRequestPermisson() {


    }

    /**
     * 检查并申请定位权限....
     */
    private void startLocationPermission() {
        // READ_PHONE_STATE is requested together with the three location permissions, so a denial
        // of any one of them counts as not having all of them.
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE};
        // Location starts whether or not permissions are already held. A later grant calls
        // startLocation again through onPermissionsGranted, which stops the first LocationClient
        // and creates another.
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            //已经有权限.....
            startLocation();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "需要定位权限",
                    RC_LOCATION, perms);
            startLocation();
        }
    }

    /**
     * 开启定位...
     */
    private void startLocation() {
        // Stopping the previous client first keeps two clients from scanning at once with the
        // shared listener.
        if (mLocationClient != null)
            mLocationClient.stop();
        //初始化定位
        mLocationClient = new LocationClient(getActivity().getApplicationContext());
        //设置定位参数
        initLocation();
        //注册监听函数
        mLocationClient.registerLocationListener(myListener);
        // initLocation reads mLocationClient, so the client must exist before the options are
        // applied, and the listener is registered before start so the first fix is not lost.
        mLocationClient.start();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        if (requestCode == RC_LOCATION) {
            startLocation();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        ToastUtils.showToast("暂未授权");
    }

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        //设置定位模式
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        //设置返回经纬度坐标类型
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        option.setCoorType("bd09ll");

        //设置发起定位请求的间隔，int类型，单位ms
        int span = 3000;
        // A non-zero span makes the client report repeatedly; the listener stops the client after
        // the first fix that has a city, so scanning lasts only until then.
        option.setScanSpan(span);

        // The listener reads the city, the district and the address string, which this option
        // enables.
        option.setIsNeedAddress(true);

        //设置是否使用gps
        option.setOpenGps(true);

        option.setLocationNotify(true);

        option.setIsNeedLocationDescribe(true);

        option.setIsNeedLocationPoiList(true);

        //设置是否在stop的时候杀死定位进程
        option.setIgnoreKillProcess(false);

        option.SetIgnoreCacheException(false);

        option.setEnableSimulateGps(false);

        mLocationClient.setLocOption(option);
    }


    /**
     * Pull-to-refresh restarts the chain at the ad request without a progress dialog; the
     * category-filter branch later turns the spinner off.
     */
    @Override
    public void onRefresh() {
        merchatServer.getHomeAdServer(cityIds, null);
    }

    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //获取纬度信息
            latitude = location.getLatitude();
            //获取经度信息
            longitude = location.getLongitude();

            // A fix with a non-blank city, e.g. "Beijing", starts a city-ID lookup; a blank city
            // takes the fallback branch and keeps the client scanning.
            String city = location.getCity();
            if (StringUtils.isNotBlank(city)) {
                //当定位成功时.....再请求
                getCitySearchServer(city);
                cityLocation = city;

                // Coordinates are stored as strings, e.g. 39.9 becomes "39.9".
                AppContext.setLat("" + latitude);
                AppContext.setLng("" + longitude);
                addrDetail = location.getAddrStr();
                // The label shows the district, not the city that is used for the lookup.
                tv_location_city.setText(location.getDistrict());

                //获取经纬度之后就关闭定位...表示定位成功
                mLocationClient.stop();
            } else {
                //当定位失败时....
                if (!isLoad) {
                    // On the first failed fix cityIds is usually still all null, so the home data
                    // loads with no city filter.
                    getData();//首次加载默认给的是省、市、区的ID
                    isLoad = true;
                    tv_location_city.setText("定位失败");
                }
                tv_location_city.setText("" + location.getDistrict());
            }
        }

    }


    /**
     * The answer is handled in praseJson's city-search branch, which sets the city ID and then
     * calls getData.
     */
    private void getCitySearchServer(String content) {
        //根据城市名称获取城市信息.......
        cityServer.getCityByWordsServer(this.netHandler, content);
    }

    /**
     * The dialog opened here is dismissed only in the category-filter branch, at the end of the
     * request chain.
     */
    private void getData() {
        showProgressDialog();
        merchatServer.getHomeAdServer(cityIds, null);
    }


    private void initView() {
        initSearchView();
        initShowAllView();
        initRefreshView();
    }

    private void initRefreshView() {
        swipe_refresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        swipe_refresh.setColorSchemeColors(getResources().getColor(R.color.app_theme));
        swipe_refresh.setOnRefreshListener(this);
    }

    private void initSearchView() {
        tv_location_city = (TextView) view.findViewById(R.id.tv_location_city);
        // The share entry opens ShareOrderActivity through the base class helper.
        openActivtyByViewId(view, R.id.tv_share, ShareOrderActivity.class);
        setListener(view, R.id.tv_location_city, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LocationCityActivity.class);
                intent.putExtra("addrDetail", addrDetail);
                // Request code 291 is matched in onActivityResult; addrDetail is still empty if no
                // fix with a city has arrived yet.
                startActivityForResult(intent, 291);
            }
        });

        EditText edt_search = (EditText) view.findViewById(R.id.edt_search);
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a search; returning false leaves the
                // editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String content = ViewUtils.getStringOfView(v);
                    openSearchResultActivity(content);//跳转到搜索结果页面....
                }
                return false;
            }
        });
    }


    @Override
    public void onEventMainThread(Object obj) {
        // A String event only changes the city label and reloads nothing; an Intent event carrying
        // a city switches the city ID and reloads.
        super.onEventMainThread(obj);
        if (obj instanceof String) {
            //设置点击城市的显示
            setText(view, R.id.tv_location_city, (String) obj);
        }
        if (obj instanceof Intent) {
            Log.e(TAG, "onEventMainThread: ");
            Intent data = (Intent) obj;
            if (obj != null) {
                String city = data.getStringExtra("city");
                if (StringUtils.isNotBlank(city)) {
                    // A missing "cityId" extra defaults to 0, so cityIds[1] would become "0".
                    Long cityId = data.getLongExtra("cityId", 0L);
                    cityIds[1] = cityId.toString();//输入城市列表获取城市ID之后.....然后重新请求首页数据
                    setText(view, R.id.tv_location_city, city);
                    getData();
                }
            } else {
                //点击其他条目或者关闭的时候....默认的是当前所在的城市
                cityIds[1] = cityLocationId;
                setText(view, R.id.tv_location_city, cityLocation);
                getData();
            }

        }
    }


    /**
     * 打开搜索详情界面....
     *
     * @param content
     */
    private void openSearchResultActivity(String content) {
        // Blank input shows a toast and opens nothing.
        if (StringUtils.isNotBlank(content)) {
            Intent intent = new Intent(getActivity(), SearchResultActivity.class);
            intent.putExtra("content", content);
            intent.putExtra("cityIds", cityIds);
            // This is still null if the category-filter response has not arrived yet.
            intent.putExtra("home_filter", jsonResultFilter);
            startActivity(intent);
        } else {
            ToastUtils.showToast("请输入搜索内容");
        }
    }


    private void initShowAllView() {
        setListener(view, R.id.rel_show_all, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casts the host to HomeActivity, so this fragment must live in that activity;
                // checking the second radio button (index 1) switches to that tab.
                RadioGroup rgs_home = ((HomeActivity) getActivity()).rgs;
                RadioButton radioButton = (RadioButton) rgs_home.getChildAt(1);
                radioButton.setChecked(true);//点击最新揭晓时 显示已出结果的条目....
            }
        });
    }


    /**
     * Runs after every goods response, even when the list is null, and replaces the adapter each
     * time.
     */
    private void initGridView() {
        MyGridView myGridView = (MyGridView) view.findViewById(R.id.gv_new_show);
        homeNewShowAdapter = new HomeNewShowAdapter(modelGoodsSimples, R.layout.adapter_home_new_show);
        myGridView.setAdapter(homeNewShowAdapter);
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes the same list that the adapter was built from.
                openMerchantDetailActivity(modelGoodsSimples.get(position));
            }
        });
        startCount();//条目展示数据成功...开启定时器...
    }

    /**
     * 开启定时器.....控制时间的刷新
     */
    private void startCount() {
        // Runs for 24 * 3600 * 1000 = 86,400,000 ms (24 hours) with a tick every 300 ms. Each call
        // to initGridView starts a new countdown in place of the previous one; onDestroy cancels it.
        if (downer != null)
            downer.cancel();
        // The countdown gets both the adapter and the list.
        downer = new TxCountDowner(24 * 3600 * 1000, 300, homeNewShowAdapter, modelGoodsSimples);
        downer.start();
    }


    private void openMerchantDetailActivity(ModelGoodsWithActivity modelGoodsWithActivity) {
        Intent intent = new Intent(getActivity(), MerchartDetailActiivty.class);
        // Both getGoods() and getActivity() are dereferenced, so an item missing either one would
        // throw here.
        intent.putExtra("goods_id", modelGoodsWithActivity.getGoods().getGoodsId());
        intent.putExtra("activity_id", modelGoodsWithActivity.getActivity().getActivityId());
        startActivity(intent);
    }


    /**
     * 显示上面滑动
     */
    private void initTopRecommendViewPager(ModelCompanyAdvert modelCompanyAdverts) {
        // Each advert contributes its original image URL in order, so banner page n shows list_ad
        // entry n.
        final List<ModelAdvertBodyText> list_ad = modelCompanyAdverts.getAdvertBodyTexts();
        List<String> list_recommend = new ArrayList<>();
        if (list_ad != null && list_ad.size() > 0) {
            for (int i = 0; i < list_ad.size(); i++) {
                list_recommend.add(list_ad.get(i).getImageIcon().getOrigin());
            }
        }

        Banner banner = (Banner) view.findViewById(R.id.banner);
        banner.setImageLoader(new GlideImageLoader());//首页Banner顶部滑动图片....
        banner.setImages(list_recommend);
        banner.isAutoPlay(true);
        banner.setDelayTime(4000);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.start();
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                //点击首页滑动的图片跳转到WebView界面
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                // Click positions are treated as starting at 1, so position 1 opens
                // list_ad.get(0).
                intent.putExtra("url", list_ad.get(position - 1).getLinkUrl());
                intent.putExtra("title", "推荐");
                startActivity(intent);
            }
        });
    }

    /**
     * Loads banner images through Glide into a SimpleTarget and sets the drawable by hand, logging
     * its intrinsic width and height.
     */
    public class GlideImageLoader implements ImageLoader {

        @Override
        public void displayImage(Context context, Object path, final ImageView imageView) {
            // The request is bound to the fragment's activity rather than the context argument.
            Glide.with(getActivity())
                    .load(path)
                    .centerCrop()
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            imageView.setImageDrawable(resource);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            int w = resource.getIntrinsicWidth();
                            int h = resource.getIntrinsicHeight();
                            Log.e(TAG, "kuan: " + w);
                            Log.e(TAG, "gao: " + h);
                        }
                    });
        }
    }

    /**
     * 底部标签页的显示
     */
    private void initBtmViewPager() {

        // The adapter receives the four titles in datas plus cityIds; it is rebuilt after each
        // category-filter response, including on refresh.
        HomeFragmentPagerAdapter pagerAdapter = new HomeFragmentPagerAdapter(getActivity().getSupportFragmentManager(),
                datas, cityIds);
        InsideViewPager viewPager = (InsideViewPager) view.findViewById(R.id.viewpager_btm);
        // With four tabs, a limit of 4 keeps every tab page alive while swiping.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.sliding_tabs);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

    }

    /**
     * One title per bottom tab; the tab count follows this array's length.
     */
    private String[] datas = new String[]{"人气","剩余","最新","总需"};
    private void initGvKindView(final List<ModelClassify> modelClassifyList) {
        AutoMaticPagerGridView automatic = (AutoMaticPagerGridView) view.findViewById(R.id.automatic);
        // Builds the paged category grid; it is only built when the filter list is non-empty.
        MyAutoMaticPageAdapter pageAdapter = new MyAutoMaticPageAdapter(getActivity(), modelClassifyList);
        automatic.setAdapter(pageAdapter);
        automatic.setOnItemClickListener(new AutoMaticPagerGridView.OnItemClickCallBack() {
            @Override
            public void OnItemClicked(int position, Object object) {
                //点击分类条目跳转到具体分类下面的界面显示
                openKindActivity(modelClassifyList.get(position).getId());
            }
        });
    }

    private void openKindActivity(long id) {
        Intent intent = new Intent(getActivity(), HomeKindAcitivty.class);
        intent.putExtra("class_id", id);
        intent.putExtra("home_filter", jsonResultFilter);
        intent.putExtra("cityIds", cityIds);
        startActivity(intent);
    }


    //商品信息的获取
    private ShopperServer shopperServer = new ShopperServer(this.netHandler);

    @Override
    protected void praseJson(int reqId, String json) {
        if (reqId == NetReqId.ID_MERCHANT) {//最新揭晓的信息....
            ModelJsonResult jsonResult = ModelJsonResult.fromJson(json);
            if (jsonResult != null) {
                PageRows<ModelGoodsWithActivity> modelGoodsWithActivityPageRows = jsonResult.getResult(PageRows.class, ModelGoodsWithActivity.class);
                if (modelGoodsWithActivityPageRows != null) {
                    modelGoodsSimples = modelGoodsWithActivityPageRows.getRows();
                    if (modelGoodsSimples == null || modelGoodsSimples.size() == 0) {
                        ToastUtils.showToast("无最新揭晓信息");
                    }
                    // Only the first two items are kept: with three rows, index 2 is removed,
                    // leaving indices 0 and 1.
                    if (modelGoodsSimples != null && modelGoodsSimples.size() >= 3) {
                        modelGoodsSimples.remove(2);
                    }
                    // The grid is built even for an empty or null list, so a stale list is
                    // replaced.
                    initGridView();
                } else {
                    ToastUtils.showToast("无最新揭晓信息");
                    initGridView();
                }
            }
            // Sent whenever a goods response arrives, even if it did not parse, so the chain still
            // reaches the dialog dismissal.
            shopperServer.getKindFilterServerData(null);//获取分类的筛选条件
        } else if (reqId == NetReqId.ID_AD) {//广告
            ModelJsonResult jsonResult = ModelJsonResult.fromJson(json);
            if (jsonResult != null) {
                ModelCompanyAdvert modelCompanyAdverts = jsonResult.getResult(ModelCompanyAdvert.class);
                if (modelCompanyAdverts != null) {
                    initTopRecommendViewPager(modelCompanyAdverts);
                }
            }

            // The goods request goes out whether or not the ad response parsed; its last two
            // arguments are 1 and 3, matching the trim to two items above.
            merchatServer.getMerchatServer(null, null, cityIds, "latest.publish", null, true, 1, 3);
        } else if (reqId == NetReqId.ID_KIND_FILTER) {//商品分类的筛选条件
            dismissProgressDialog();
            // Last link of the chain: the dialog and the refresh spinner end here on every
            // category-filter response, parsed or not.
            swipe_refresh.setRefreshing(false);
            jsonResultFilter = ModelJsonResult.fromJson(json);
            if (jsonResultFilter != null) {
                List<ModelClassify> modelClassifyList = jsonResultFilter.getResult(List.class, ModelClassify.class);
                if (modelClassifyList != null && modelClassifyList.size() > 0) {
                    initGvKindView(modelClassifyList);
                }
            }
            // The bottom tabs are rebuilt even when the filter result is null.
            initBtmViewPager();
        } else if (reqId == NetReqId.ID_CITY_SEARCH) {//通过输入地址获取地址的信息
            ModelJsonResult jsonResult = ModelJsonResult.fromJson(json);
            if (jsonResult != null) {
                List<ModelArea> modelAreas = jsonResult.getResult(List.class, ModelArea.class);
                if (!ListUtils.isEmpty(modelAreas)) {
                    // The first matching area is used; an empty list leaves cityIds[1] unchanged,
                    // but getData still runs.
                    cityIds[1] = "" + modelAreas.get(0).getId();
                    cityLocationId = cityIds[1];//请求成功之后赋值给cityLocationId
                }
                // If the response does not parse, no home load starts from this branch.
                getData();//当请求地址获取到ID之后,然后重新获取广告和首页的数据....
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 291) {
            // Cancelled or failed picks change nothing.
            if (resultCode == getActivity().RESULT_OK) {
                if (data != null) {
                    String city = data.getStringExtra("city");
                    if (StringUtils.isNotBlank(city)) {
                        Long cityId = data.getLongExtra("cityId", 0L);
                        cityIds[1] = cityId.toString();//输入城市列表获取城市ID之后.....然后重新请求首页数据
                        setText(view, R.id.tv_location_city, city);
                        getData();
                    }
                } else {
                    //点击其他条目或者关闭的时候....默认的是当前所在的城市
                    cityIds[1] = cityLocationId;
                    setText(view, R.id.tv_location_city, cityLocation);
                    getData();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        //EventBus反注册
        EventBus.getDefault().unregister(this);
        // A client still waiting for a fix with a city would keep scanning after the tab is gone.
        if (mLocationClient != null)
            mLocationClient.stop();
        // Cancelling the countdown keeps it from updating the adapter after the fragment is
        // destroyed.
        if (downer != null)
            downer.cancel();
        super.onDestroy();
    }

    /**
     * Climbs getParentFragment() until it reaches a fragment without a parent and returns that
     * outermost one.
     */
    private Fragment getRootFragment() {
        Fragment parentFragment = getParentFragment();//得到父类....
        while (parentFragment.getParentFragment() != null) {
            parentFragment = parentFragment.getParentFragment();//得到父类....
        }
        return parentFragment;
    }

}
