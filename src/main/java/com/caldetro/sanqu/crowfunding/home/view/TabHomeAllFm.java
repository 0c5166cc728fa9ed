/*
 * Builds the home page's all-goods tab: an advert banner at the top, a grid of latest-revealed
 * goods with a countdown, a paged grid of categories and four tabbed pages below. Loading is a
 * chain of three network requests, each started from praseJson when the one before it answers:
 * adverts, then latest goods, then category filter data. Both onCreateView and pull-to-refresh
 * start the chain at the advert request, and only the last step closes the progress dialog and the
 * refresh spinner. The filter result is kept in a field and passed on to the search and category
 * screens.
 */
package com.caldetro.sanqu.crowfunding.home.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.evreto.activity.fragment.BaseFragment;
import com.evreto.comp.toast.ToastUtils;
import com.evreto.util.StringUtils;
import com.evreto.util.net.NetReqId;
import com.evreto.util.viewutils.ViewUtils;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.comp.InsideViewPager;
import com.caldetro.sanqu.crowfunding.comp.MyGridView;
import com.caldetro.sanqu.crowfunding.home.HomeActivity;
import com.caldetro.sanqu.crowfunding.home.ctrl.HomeFragmentPagerAdapterAll;
import com.caldetro.sanqu.crowfunding.home.ctrl.HomeNewShowAdapter;
import com.caldetro.sanqu.crowfunding.home.view.search.model.server.ShopperServer;
import com.caldetro.sanqu.crowfunding.home.view.search.view.SearchResultActivity;
import com.caldetro.sanqu.crowfunding.newproduct.model.server.MerchatServer;
import com.caldetro.sanqu.crowfunding.utils.autogridview.AutoMaticPagerGridView;
import com.caldetro.sanqu.crowfunding.utils.autogridview.MyAutoMaticPageAdapter;
import com.caldetro.sanqu.crowfunding.utils.count.TxCountDowner;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;
import com.misavan.appservice.model.company.ModelAdvertBodyText;
import com.misavan.appservice.model.company.ModelCompanyAdvert;
import com.misavan.appservice.model.product.ModelClassify;
import com.misavan.appservice.model.product.ModelGoodsWithActivity;
import com.misavan.util.page.PageRows;
import com.misavan.webcommon.model.ModelJsonResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页，全部页面
 */

public class TabHomeAllFm extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "TabHomeAllFm";
    private View view;
    /**
     * Both servers are built with the base fragment's netHandler, and their responses come back
     * through praseJson, keyed by request id.
     */
    private MerchatServer merchatServer = new MerchatServer(netHandler);        // 获取首页广告
    /**
     * These are the four tab titles for the bottom pager; their count also matches the offscreen
     * page limit set in initBtmViewPager.
     */
    private String[] datas = {"人气", "剩余", "最新", "总需"};
    /**
     * This stays null until the filter response arrives, and it stays null if that response fails
     * to parse. Whatever it holds at the time is passed as the home_filter extra.
     */
    private ModelJsonResult jsonResultFilter;//筛选的json数据
    private ShopperServer shopperServer = new ShopperServer(netHandler);// 获取筛选json数据
    private HomeNewShowAdapter homeNewShowAdapter;
    private SwipeRefreshLayout swipe_refresh;           // 首页刷新控件
    /**
     * The countdown that drives the latest-goods adapter. It is replaced on each grid rebuild and
     * cancelled in onDestroy.
     */
    private TxCountDowner downer;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so container is not used for the root's layout
        // params.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fm_home_all, null);
        // The request is sent before initView, so the views and swipe_refresh must already be set
        // up by the time a response reaches praseJson.
        getData();
        initView();
        return view;
    }

    private void getData() {
        showProgressDialog();
        merchatServer.getHomeAdServer(null, null);
    }

    private void initView() {
        initSearchView();
        initShowAllView();
        initRefreshView();
    }

    /**
     * 刷新下拉
     */
    private void initRefreshView() {
        swipe_refresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        swipe_refresh.setColorSchemeColors(getResources().getColor(R.color.app_theme));
        swipe_refresh.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // This restarts the whole chain from the advert request. The spinner is only stopped when
        // the filter response is handled, at the end of the chain.
        merchatServer.getHomeAdServer(null, null);
    }

    /**
     * 搜索栏
     */
    private void initSearchView() {
        TextView tv_location_city = (TextView) view.findViewById(R.id.tv_location_city);
        // The city label is fixed to the nationwide text, and its icon is cleared.
        tv_location_city.setText("全国");
        tv_location_city.setCompoundDrawables(null, null, null, null);//清除到左边的图标


        openActivtyByViewId(view, R.id.tv_share, ShareOrderActivity.class);

        EditText edt_search = (EditText) view.findViewById(R.id.edt_search);
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the search action opens results. Returning false lets the editor's default
                // handling still run for every action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String content = ViewUtils.getStringOfView(v);
                    openSearchResultActivity(content);//打开搜索查询界面
                }
                return false;
            }
        });
    }

    /**
     * 搜索查询界面
     *
     * @param content 查询的内容
     */
    private void openSearchResultActivity(String content) {
        if (StringUtils.isNotBlank(content)) {
            Intent intent = new Intent(getActivity(), SearchResultActivity.class);
            intent.putExtra("content", content);
            // The filter data may still be null here if the chain has not finished yet.
            intent.putExtra("home_filter", jsonResultFilter);
            startActivity(intent);
        } else {
            ToastUtils.showToast("请输入搜索内容");
        }
    }

    /**
     * 查看全部按钮
     */
    private void initShowAllView() {
        setListener(view, R.id.rel_show_all, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This assumes the host activity is HomeActivity. Checking the radio button at
                // index 1 switches the host to its second tab.
                RadioGroup rgs_home = ((HomeActivity) getActivity()).rgs;
                ((RadioButton) rgs_home.getChildAt(1)).setChecked(true);
            }
        });
    }

    /**
     * 最新揭晓的gridView
     */
    private void initGridView(final List<ModelGoodsWithActivity> modelGoodsSimples) {
        MyGridView myGridView = (MyGridView) view.findViewById(R.id.gv_new_show);
        // A new adapter is made on every response, so a refresh replaces the grid contents rather
        // than appending to them.
        homeNewShowAdapter = new HomeNewShowAdapter(modelGoodsSimples, R.layout.adapter_home_new_show);
        myGridView.setAdapter(homeNewShowAdapter);
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list the adapter was built from, so a click maps
                // straight to that item.
                openMerchantDetailActivity(modelGoodsSimples.get(position));
            }
        });

        startCount(modelGoodsSimples);
    }

    private void startCount(List<ModelGoodsWithActivity> modelGoodsSimples) {
        // 86400000L is 24 × 60 × 60 × 1000, one day in milliseconds. A new downer is created each
        // time the grid is rebuilt, in place of the previous one, and is cancelled at destroy.
        if (downer != null)
            downer.cancel();
        downer = new TxCountDowner(86400000L, 300L, homeNewShowAdapter, modelGoodsSimples);
        downer.start();
    }


    /**
     * 打开商品详情界面
     *
     * @param modelGoodsWithActivity 商品信息
     */
    private void openMerchantDetailActivity(ModelGoodsWithActivity modelGoodsWithActivity) {
        Intent intent = new Intent(getActivity(), MerchartDetailActiivty.class);
        // Both the goods and its activity must be present, or this chain of getters has nothing to
        // read the ids from.
        intent.putExtra("goods_id", modelGoodsWithActivity.getGoods().getGoodsId());
        intent.putExtra("activity_id", modelGoodsWithActivity.getActivity().getActivityId());
        startActivity(intent);
    }

    /**
     * 首页顶部推荐广告轮播
     */
    private void initTopRecommendViewPager(ModelCompanyAdvert modelCompanyAdverts) {
        final List<ModelAdvertBodyText> list_ad = modelCompanyAdverts.getAdvertBodyTexts();
        List<String> list_recommend = new ArrayList<>();
        // If the advert has no body texts, the banner is started with an empty image list.
        if (list_ad != null && list_ad.size() > 0) {
            for (int i = 0; i < list_ad.size(); i++) {
                list_recommend.add(list_ad.get(i).getImageIcon().getOrigin());
            }
        }

        Banner banner = (Banner) view.findViewById(R.id.banner);
        banner.setImageLoader(new GlideImageLoader());//设置图片加载器
        banner.setImages(list_recommend);
        banner.isAutoPlay(true);
        banner.setDelayTime(4000);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.start();
        //横幅点击监听
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                // The reported position is reduced by one before indexing list_ad. For example, a
                // click reported as 1 opens the link of the first advert.
                intent.putExtra("url", list_ad.get(position - 1).getLinkUrl());
                intent.putExtra("title", "推荐");
                startActivity(intent);
            }
        });
    }


    private void initBtmViewPager() {
        HomeFragmentPagerAdapterAll pagerAdapter = new HomeFragmentPagerAdapterAll(
                getActivity().getSupportFragmentManager(), datas
        );
        InsideViewPager viewPager = (InsideViewPager) view.findViewById(R.id.viewpager_all);
        // A limit of 4 with four titles keeps every tab page alive once it has been created.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(pagerAdapter);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.sliding_tabs);
        // The tab labels come from the adapter's page titles, which are built from datas.
        tabLayout.setupWithViewPager(viewPager);
        // Fixed mode spreads the four tabs evenly across the width instead of scrolling.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);//标签自动填充
    }


    /**
     * 装着类别图片的GridView
     */
    private void initGvKindView(final List<ModelClassify> modelClassifyList) {
        AutoMaticPagerGridView automatic = (AutoMaticPagerGridView) view.findViewById(R.id.automatic);
        MyAutoMaticPageAdapter adapter = new MyAutoMaticPageAdapter(getActivity(), modelClassifyList);

        automatic.setAdapter(adapter);
        automatic.setOnItemClickListener(new AutoMaticPagerGridView.OnItemClickCallBack() {
            @Override
            public void OnItemClicked(int position, Object object) {
                // The position indexes the list the adapter was built from, and only the category
                // id is passed on.
                openKindActivity(modelClassifyList.get(position).getId());//打开类别界面
            }
        });
    }

    /**
     * 打开类别界面
     *
     * @param id 具体的类别id
     */
    private void openKindActivity(long id) {
        Intent intent = new Intent(getActivity(), HomeKindAcitivty.class);
        intent.putExtra("class_id", id);
        // The category screen gets the same filter data as the search screen.
        intent.putExtra("home_filter", jsonResultFilter);
        startActivity(intent);
    }


    @Override
    protected void praseJson(int reqId, String json) {
        if (reqId == NetReqId.ID_MERCHANT) {// 最新揭晓数据
            ModelJsonResult jsonResult = ModelJsonResult.fromJson(json);
            if (jsonResult != null) {
                PageRows<ModelGoodsWithActivity> modelGoodsWithActivityPageRows = jsonResult.getResult(PageRows.class, ModelGoodsWithActivity.class);
                if (modelGoodsWithActivityPageRows != null) {
                    List<ModelGoodsWithActivity> modelGoodsWithActivities = modelGoodsWithActivityPageRows.getRows();
                    if (modelGoodsWithActivities != null && modelGoodsWithActivities.size() > 0) {
                        // The request asks with trailing arguments 1 and 3, and the grid shows at
                        // most two items. For example, with three rows [a, b, c], removing index 2
                        // leaves [a, b]; one or two rows are kept as they are.
                        if (modelGoodsWithActivities.size() >= 3) {
                            modelGoodsWithActivities.remove(2);//去除第三个多余的
                        }
                        initGridView(modelGoodsWithActivities);
                    } else {
                        ToastUtils.showToast("无最新揭晓信息");
                    }
                } else {
                    ToastUtils.showToast("无最新揭晓信息");
                }
            } else {
                ToastUtils.showToast("无最新揭晓信息");
            }
            // The filter request is sent whether or not the goods parsed, so the chain always
            // reaches its final step.
            shopperServer.getKindFilterServerData(null);//请求筛选json数据
        } else if (reqId == NetReqId.ID_AD) {// 首页广告数据
            ModelJsonResult jsonResult = ModelJsonResult.fromJson(json);
            if (jsonResult != null) {
                ModelCompanyAdvert modelCompanyAdverts = jsonResult.getResult(ModelCompanyAdvert.class);
                if (modelCompanyAdverts != null) {
                    initTopRecommendViewPager(modelCompanyAdverts);
                } else {
                    ToastUtils.showToast("获取广告信息失败");
                }
            } else {
                ToastUtils.showToast("获取广告信息失败");
            }
            // The latest-goods request is sent even when the advert parse fails, so one bad
            // response does not stop the chain.
            merchatServer.getMerchatServer(null, null, null, "latest.publish", null, true, 1, 3);//获取最新揭晓数据
        } else if (reqId == NetReqId.ID_KIND_FILTER) {// 筛选数据
            // This is the last step of the chain, so the dialog from getData and the refresh
            // spinner are both cleared here.
            dismissProgressDialog();
            swipe_refresh.setRefreshing(false);

            // The parsed result is stored before it is checked, so a failed parse sets the field
            // back to null.
            jsonResultFilter = ModelJsonResult.fromJson(json);
            if (jsonResultFilter != null) {
                List<ModelClassify> modelClassifyList = jsonResultFilter.getResult(List.class, ModelClassify.class);
                if (modelClassifyList != null && modelClassifyList.size() > 0) {
                    initGvKindView(modelClassifyList);
                } else {
                    ToastUtils.showToast("无筛选信息");
                }
            }
            // The bottom pager is rebuilt on every filter response, including a failed one, so the
            // tabs appear even without categories.
            initBtmViewPager();
        }
    }


    /**
     * This is the banner's image loader. It loads each path with Glide into the given ImageView,
     * centre-cropped.
     */
    public class GlideImageLoader implements ImageLoader {
        @Override
        public void displayImage(Context context, Object path, final ImageView imageView) {
            // This uses the fragment's activity rather than the context argument, so the load is
            // tied to the fragment's host.
            Glide.with(getActivity())
                    .load(path)
                    .centerCrop()
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            imageView.setImageDrawable(resource);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                            // The image's intrinsic width and height are read only so they can be
                            // logged.
                            int w = resource.getIntrinsicWidth();
                            int h = resource.getIntrinsicHeight();
                            Log.e(TAG, "kuan: " + w);
                            Log.e(TAG, "gao: " + h);
                        }
                    });
        }
    }


    @Override
    public void onDestroy() {
        // Cancelling here stops the countdown from updating the adapter after the fragment is
        // destroyed.
        if (downer != null)
            downer.cancel();
        super.onDestroy();
    }
}
