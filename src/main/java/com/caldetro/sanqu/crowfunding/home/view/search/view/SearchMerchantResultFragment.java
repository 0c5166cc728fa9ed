/*
 * Shows paged search results in a grid and lets the user narrow them with four popup filter bars.
 * The arguments set in newInstance carry the search text, the city ids and a serialized filter
 * result. onCreateView reads them, builds the category popup items and sends the first page
 * request through merchatServer. Replies arrive in praseJson, which appends rows to
 * modelGoodsWithActivitiesAll and creates or refreshes a grid adapter over that same list. Each
 * filter choice and each header pull set curPage back to 1 and clear the list before requesting
 * again, while a footer pull only advances curPage, so the new rows are appended.
 */
package com.caldetro.sanqu.crowfunding.home.view.search.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.evreto.comp.refreshview.PullToRefreshView;
import com.evreto.comp.toast.ToastUtils;
import com.evreto.fragment.BaseFragment;
import com.evreto.userage.domain.BaseSimpleItem;
import com.evreto.util.net.NetReqId;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.home.ctrl.HomeBaseGetAdapter;
import com.caldetro.sanqu.crowfunding.home.ctrl.ItemClick;
import com.caldetro.sanqu.crowfunding.home.view.MerchartDetailActiivty;
import com.caldetro.sanqu.crowfunding.newproduct.model.server.MerchatServer;
import com.caldetro.sanqu.crowfunding.shopcar.ctrl.ShopCarCtrl;
import com.caldetro.sanqu.crowfunding.utils.PopContentCtrl;
import com.caldetro.sanqu.crowfunding.utils.PopwindowCtrl;
import com.misavan.appservice.model.product.ModelClassify;
import com.misavan.appservice.model.product.ModelGoodsWithActivity;
import com.misavan.util.page.PageRows;
import com.misavan.webcommon.model.ModelJsonResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果
 */
public class SearchMerchantResultFragment extends BaseFragment implements View.OnClickListener,PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener{
    private PullToRefreshView mPullToRefreshView;

    /**
     * view holds the inflated root, and every findViewById in this class searches it, so the init
     * methods work only after onCreateView has assigned it.
     */
    private View view_second_top, view;
    //筛选栏字体
    private TextView tv_title_a, tv_title_b, tv_title_c, tv_title_d;
    //请求用的cityid
    private String[] cityIds = new String[]{null, null, null};

    /**
     * The search text from the arguments, sent unchanged with every list request.
     */
    private String content;

    //商品数据
    private MerchatServer merchatServer = new MerchatServer(netHandler);

    //筛选栏数据
    private ModelJsonResult jsonResultFilter;
    //分类数据
    private  List<ModelClassify>modelClassifyList= new ArrayList<>();
    //分类数据
    private List<BaseSimpleItem>classfyStrings=new ArrayList<>();
    //距离数据
    private List<BaseSimpleItem> list_distance;
    //排序数据
    private List<BaseSimpleItem> list_order;
    //次数时间数据
    private List<BaseSimpleItem> list_time_numbers;
    //距离数据获取传参
    private String meters = "";
    //一级二级三级分类id
    private Long[] classifyId = new Long[3];
    //排序数据获取传参
    private String sortOrder01 = "";
    //时间次数传参
    private String filter = "";

    /**
     * Stays null until the first list reply. initGridView uses null to decide between creating the
     * adapter and only notifying it.
     */
    private  HomeBaseGetAdapter homeBaseGetAdapter = null;
    //所有商品
    private List<ModelGoodsWithActivity> modelGoodsWithActivitiesAll =new ArrayList<>();
    //下拉刷新，上啦加载的页码
    private int curPage = 1;



    /**
     * 首页--搜索结果页-item商家列表
     */
    public static SearchMerchantResultFragment newInstance(String content, ModelJsonResult jsonResultFilter,String[] cityIds) {
        // The Bundle keys written here must match the keys that getServerData and getFilterString
        // read back.
        SearchMerchantResultFragment fragment = new SearchMerchantResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putStringArray("cityIds", cityIds);
        bundle.putSerializable("home_filter", jsonResultFilter);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // With a null parent, the layout params of the layout's root element are not resolved
        // against the container.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fra_search_merchant, null);
        // Data setup and the first request come before initView. initView then wires the filter
        // bars and the refresh view that praseJson later updates.
        getServerData();
        initView();
        return view;
    }
    /**
     * The three popup lists come from PopContentCtrl. content and cityIds replace the field
     * defaults with the argument values.
     */
    private  void  getServerData(){
        //获取距离
        list_distance = PopContentCtrl.getDistance();
        //排序
        list_order = PopContentCtrl.getOrderType();
        //次数时间
        list_time_numbers = PopContentCtrl.getNumberTimesType();
        content=getArguments().getString("content");
        cityIds = getArguments().getStringArray("cityIds");
        //筛选栏数据
        getFilterString();
        //获取业务服务器商家列表数据
        getMerchantListData();
    }

    private void getMerchantListData() {
        // praseJson dismisses this dialog when an ID_MERCHANT or ID_SHOPCAR_ADD reply arrives.
        showProgressDialog();
        // Sends the search text, the three-slot classifyId, the city ids, the sort key and the
        // current page. The null and true arguments are always passed as fixed values.
        merchatServer.getMerchatServer(content, classifyId, cityIds, sortOrder01, null, true, curPage);
    }

    /**
     * With no "home_filter" argument, or one without a result, modelClassifyList stays empty and
     * the category popup has no items. Positions in classfyStrings match modelClassifyList one to
     * one, and the ll_b handler relies on that.
     */
    private void getFilterString() {
        jsonResultFilter = (ModelJsonResult) getArguments().getSerializable("home_filter");
        if (jsonResultFilter != null && jsonResultFilter.getResult() != null) {
            modelClassifyList = jsonResultFilter.getResult(List.class, ModelClassify.class);
        }
        for (int i = 0; i < modelClassifyList.size(); i++) {
            ModelClassify modelClassify = modelClassifyList.get(i);
            BaseSimpleItem baseSimpleItem = new BaseSimpleItem();
            baseSimpleItem.setTitle(modelClassify.getName());
            // The numeric id becomes a String by concatenation, so 42 becomes "42".
            baseSimpleItem.setId(modelClassify.getId() + "");
            classfyStrings.add(baseSimpleItem);
        }
    }

    private void initView() {
        view_second_top = view.findViewById(R.id.view_second_top);
        initSecondTopView();
        initRefreshView();
    }

    private void initSecondTopView() {

        setListener(view,R.id.ll_a,this);
        setListener(view,R.id.ll_b,this);
        setListener(view,R.id.ll_c,this);
        setListener(view,R.id.ll_d,this);
        //筛选栏字体
        tv_title_a = (TextView) view.findViewById(R.id.tv_title_a);
        tv_title_b = (TextView) view.findViewById(R.id.tv_title_b);
        tv_title_c = (TextView) view.findViewById(R.id.tv_title_c);
        tv_title_d = (TextView) view.findViewById(R.id.tv_title_d);
    }


    private void initGridView() {

        // The first call binds the adapter to modelGoodsWithActivitiesAll. Later calls only
        // notify, which works because that list is changed in place with addAll and clear and
        // never replaced.
        if (homeBaseGetAdapter == null) {
            GridView myGridView = (GridView) view.findViewById(R.id.gv_content);


            homeBaseGetAdapter = new HomeBaseGetAdapter(modelGoodsWithActivitiesAll, R.layout.adapter_home_new_show_btm, new HomeBaseGetAdapter.onItemClick() {
                @Override
                public void onItemClick(long goodId) {
                    // The grid item's button adds the goods to the cart. The reply comes back to
                    // praseJson as ID_SHOPCAR_ADD.
                    ShopCarCtrl.addInShopCar(netHandler, goodId);
                }
            });
            myGridView.setAdapter(homeBaseGetAdapter);


            myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes the same list the adapter displays, so both must stay in
                    // step.
                    openMerchantDetailActivity(modelGoodsWithActivitiesAll.get(position));
                }
            });
        } else {
            homeBaseGetAdapter.notifyDataSetChanged();
        }


    }

    /**
     * Passes the goods id and the activity id of the tapped entry to the detail screen, with
     * is_from_activity set to false.
     */
    private void openMerchantDetailActivity(ModelGoodsWithActivity modelGoodsWithActivity) {
        Intent intent = new Intent(getActivity(), MerchartDetailActiivty.class);
        intent.putExtra("is_from_activity", false);
        intent.putExtra("goods_id", modelGoodsWithActivity.getGoods().getGoodsId());
        intent.putExtra("activity_id", modelGoodsWithActivity.getActivity().getActivityId());
        startActivity(intent);
    }
    /**
     * Every reply, including a cart add, ends both the header and the footer refresh animations
     * before the request id is checked.
     */
    @Override
    protected void praseJson(int reqId, String json) {

        // On page 1 the footer is shown again, because an earlier short or empty page may have
        // hidden it.
        if (curPage == 1){
            mPullToRefreshView.setFooterVisility(View.VISIBLE);
        }
        mPullToRefreshView.onFooterRefreshComplete();
        mPullToRefreshView.onHeaderRefreshComplete();

        if (reqId == NetReqId.ID_MERCHANT) {//商家列表
            dismissProgressDialog();
            ModelJsonResult jsonResult = ModelJsonResult.fromJson(json);
            if (jsonResult != null) {
                PageRows<ModelGoodsWithActivity> modelGoodsWithActivityPageRows = jsonResult.getResult(PageRows.class, ModelGoodsWithActivity.class);
                if (modelGoodsWithActivityPageRows != null) {
                    List<ModelGoodsWithActivity> modelGoodsWithActivities = modelGoodsWithActivityPageRows.getRows();
                    if (modelGoodsWithActivities != null && modelGoodsWithActivities.size() > 0) {
                        // New rows are appended, so after a footer pull the grid holds all pages
                        // loaded so far.
                        modelGoodsWithActivitiesAll.addAll(modelGoodsWithActivities);
                        // A page with fewer than 10 rows counts as the last one and hides the
                        // footer. For example, 7 rows on page 3 hide it, while exactly 10 rows
                        // keep it visible.
                        if (modelGoodsWithActivities.size() < 10) {
                            mPullToRefreshView.setFooterVisility(View.GONE);
                        }
                        initGridView();
                    } else {
                        // initGridView still runs on an empty result, so a list just cleared by a
                        // filter change is shown as empty.
                        initGridView();
                        mPullToRefreshView.setFooterVisility(View.GONE);
                        ToastUtils.showToast("暂无相关商品");
                    }
                } else {
                    initGridView();
                    mPullToRefreshView.setFooterVisility(View.GONE);
                    ToastUtils.showToast("暂无相关商品");
                }

            } else {
                initGridView();
                mPullToRefreshView.setFooterVisility(View.GONE);
                ToastUtils.showToast("暂无相关商品");
            }
        }else if (reqId == NetReqId.ID_SHOPCAR_ADD){
            dismissProgressDialog();
            // ShopCarCtrl processes the cart reply before the success toast is shown.
            ShopCarCtrl.addShopCarSuccess(json);
            ToastUtils.showToast("加入购物车成功");
        }

    }

    @Override
    public void onClick(View v) {
        // Each bar opens its popup anchored under view_second_top. A selection resets paging,
        // clears the rows, updates that bar's label and requests page 1.
        switch (v.getId()){
            case R.id.ll_a:
                PopwindowCtrl.showFilterPopupWindow(getActivity(), view_second_top, list_distance, new ItemClick() {
                    @Override
                    public void onItemClick(int position) {
                        curPage = 1;
                        modelGoodsWithActivitiesAll.clear();
                        tv_title_a.setText(list_distance.get(position).getTitle());
                        // Strips the "米" unit from the title to get the distance value, so a title
                        // "500米" gives "500".
                        meters = list_distance.get(position).getTitle().replace("米", "");
                        getMerchantListData();
                    }
                });
                break;
            case R.id.ll_b:
                PopwindowCtrl.showFilterPopupWindow(getActivity(), view_second_top, classfyStrings, new ItemClick() {
                    @Override
                    public void onItemClick(int position) {
                        curPage = 1;
                        modelGoodsWithActivitiesAll.clear();
                        tv_title_b.setText(classfyStrings.get(position).getTitle());
                        // Uses the same position in modelClassifyList, relying on getFilterString
                        // having built classfyStrings in matching order. Only the first-level slot
                        // of classifyId is set.
                        classifyId[0] = modelClassifyList.get(position).getId();
                        getMerchantListData();
                    }
                });
                break;
            case R.id.ll_c:
                PopwindowCtrl.showFilterPopupWindow(getActivity(), view_second_top, list_order, new ItemClick() {
                    @Override
                    public void onItemClick(int position) {
                        curPage = 1;
                        modelGoodsWithActivitiesAll.clear();
                        tv_title_c.setText(list_order.get(position).getTitle());
                        // The chosen item's id, not its title, becomes the sort parameter sent
                        // with the request.
                        sortOrder01 = list_order.get(position).getId();
                        getMerchantListData();

                    }
                });
                break;
            case R.id.ll_d:
                PopwindowCtrl.showFilterPopupWindow(getActivity(), view_second_top, list_time_numbers, new ItemClick() {
                    @Override
                    public void onItemClick(int position) {
                        curPage = 1;
                        modelGoodsWithActivitiesAll.clear();
                        tv_title_d.setText(list_time_numbers.get(position).getTitle());
                        getMerchantListData();
                    }
                });
                break;
        }
    }

    private void initRefreshView() {
        // The listeners registered here route pulls to onHeaderRefresh and onFooterRefresh below.
        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.refresh_view);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // curPage stays advanced, so repeated pulls request pages 2, 3 and so on.
        curPage++;
        getMerchantListData();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Reloads from page 1 with the current filters, which stay as last chosen.
        curPage = 1;
        modelGoodsWithActivitiesAll.clear();
        // The grid learns of the emptied list before page 1 comes back.
        initGridView();
        getMerchantListData();
    }
}
