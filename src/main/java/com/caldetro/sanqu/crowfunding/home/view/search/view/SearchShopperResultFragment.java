/*
 * Shows a pageable list of dealers that match a search text, with a distance filter and a classify
 * filter above it. newInstance packs the search text, the city ids and the serialized classify
 * result as arguments. On first visibility getData reads them, builds the filter entries and asks
 * ShopperServer for page curPage. Each response comes back through praseJson, which appends its
 * rows to modelDealerDetailsAll, sets the footer and refreshes the list. Picking a filter or
 * pulling the header restarts at page 1 with the rows cleared, and pulling the footer requests the
 * next page.
 */
package com.caldetro.sanqu.crowfunding.home.view.search.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evreto.comp.refreshview.PullToRefreshView;
import com.evreto.comp.toast.ToastUtils;
import com.evreto.fragment.BaseFragment;
import com.evreto.userage.domain.BaseSimpleItem;
import com.evreto.util.net.StringUtil;
import com.evreto.util.net.NetReqId;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.home.ctrl.ItemClick;
import com.caldetro.sanqu.crowfunding.home.view.ShopperDetailActivity;
import com.caldetro.sanqu.crowfunding.home.view.search.ctrl.SearchShopperResultAdapter;
import com.caldetro.sanqu.crowfunding.home.view.search.model.server.ShopperServer;
import com.caldetro.sanqu.crowfunding.utils.PopContentCtrl;
import com.caldetro.sanqu.crowfunding.utils.PopwindowCtrl;
import com.misavan.appservice.model.dealer.ModelDealerDetail;
import com.misavan.appservice.model.product.ModelClassify;
import com.misavan.util.page.PageRows;
import com.misavan.webcommon.model.ModelJsonResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索商家结果
 *
 */
public class SearchShopperResultFragment extends BaseFragment  implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private View view;
    private View view_second_top;//筛选

    private LinearLayout ll_all;
    private TextView tv_title_a, tv_title_b;//筛选

    private String[] cityIds = new String[]{null, null, null};

    /**
     * Guards the one-time setup in onFraVisible, so becoming visible again does not reload.
     */
    private boolean isLoad = false;

    private ShopperServer shopperServer = new ShopperServer(netHandler);//获取商家列表
    private List<BaseSimpleItem> list_distance;//距离筛选
    /**
     * Distance filter text with 米 removed; while it is empty, getShopperListData sends null for
     * the distance.
     */
    private String meters = "";
    private SearchShopperResultAdapter searchShopperResultAdapter;
    /**
     * Only index 0 is ever set, by the classify filter; the other two slots stay null.
     */
    private Long[] classifyId = new Long[3];

    //下拉刷新
    private PullToRefreshView mPullToRefreshView;
    private List<ModelClassify> modelClassifyList = new ArrayList<>();
    private ModelJsonResult jsonResultFilter;
    private String content;
    private List<BaseSimpleItem> classfyStrings = new ArrayList<>();//分类筛选

    /**
     * Rows from every page loaded so far; the adapter and the item click handler are both given
     * this list.
     */
    private List<ModelDealerDetail> modelDealerDetailsAll = new ArrayList<>();

    private int curPage = 1;//当前加载的页面

    /**
     * The keys written here are the ones getData and getFilterString read back.
     */
    public static SearchShopperResultFragment newInstance(String content, ModelJsonResult jsonResultFilter, String[] cityIds) {

        SearchShopperResultFragment fra = new SearchShopperResultFragment();

        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putStringArray("cityIds", cityIds);
        bundle.putSerializable("home_filter", jsonResultFilter);
        fra.setArguments(bundle);

        return fra;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fra_search_shopper, null);
        return view;
    }

    @Override
    protected void onFraVisible() {
        super.onFraVisible();
        // praseJson uses the refresh view that initView assigns, so both must run in this first
        // pass.
        if (!isLoad) {
            ll_all = (LinearLayout) view.findViewById(R.id.ll_all);
            getData();
            initView();
            isLoad = true;
        }

    }


    /**
     * 获取筛选数据
     */
    private void getData() {

        list_distance = PopContentCtrl.getDistance();

        // The arguments are read again on every call, including header and footer refreshes, so
        // the search text and city ids never change after creation.
        content = getArguments().getString("content");
        cityIds = getArguments().getStringArray("cityIds");

        getFilterString();
        getShopperListData();
    }

    /**
     * 筛选后获取列表数据
     */

    private void getShopperListData() {
        showProgressDialog();
        // Example: meters "500" is parsed to 500.0 and sent; an empty meters sends null.
        Double d_metres = null;
        if (StringUtil.isNotEmpty(meters)) {
            d_metres = Double.parseDouble(meters);
        }
        // curPage selects which page the server returns; the result arrives in praseJson under
        // NetReqId.ID_DEALER.
        shopperServer.getShopperBySearch(content, classifyId, cityIds, d_metres, null, curPage);
    }

    /**
     * 获取筛选类型：分类
     */
    private void getFilterString() {
        jsonResultFilter = (ModelJsonResult) getArguments().getSerializable("home_filter");
        // Without a filter result, modelClassifyList keeps its earlier contents (empty at first),
        // so the classify popup has no entries.
        if (jsonResultFilter != null && jsonResultFilter.getResult() != null) {
            modelClassifyList = jsonResultFilter.getResult(List.class, ModelClassify.class);
        }
        // rebuilt on every load so the entries stay in step with modelClassifyList
        classfyStrings.clear();
        for (int i = 0; i < modelClassifyList.size(); i++) {

            ModelClassify modelClassify = modelClassifyList.get(i);
            BaseSimpleItem baseSimpleItem = new BaseSimpleItem();
            baseSimpleItem.setTitle(modelClassify.getName());
            // The classify popup does not read this id; its click takes the id from
            // modelClassifyList at the same position.
            baseSimpleItem.setId("" + modelClassify.getId());

            classfyStrings.add(baseSimpleItem);
        }
    }


    @Override
    protected void praseJson(int reqId, String json) {

        // Both indicators are completed whichever pull started the request.
        mPullToRefreshView.onFooterRefreshComplete();
        mPullToRefreshView.onHeaderRefreshComplete();

        // A new first page shows the footer again, undoing a hide left by an earlier last page.
        if (curPage == 1) {
            mPullToRefreshView.setFooterVisility(View.VISIBLE);
        }

        if (reqId == NetReqId.ID_DEALER) {
            dismissProgressDialog();
            ModelJsonResult jsonResult = ModelJsonResult.fromJson(json);
            if (jsonResult != null) {
                PageRows<ModelDealerDetail> pageRows = jsonResult.getResult(PageRows.class, ModelDealerDetail.class);
                if (pageRows != null) {
                    List<ModelDealerDetail> modelDealerDetails = pageRows.getRows();
                    if (modelDealerDetails != null && modelDealerDetails.size() > 0) {
                        modelDealerDetailsAll.addAll(modelDealerDetails);
                        // Example: a page of 7 rows hides the footer, while a page of 10 keeps it
                        // so the user can pull for more.
                        if (modelDealerDetails.size() < 10) {
                            mPullToRefreshView.setFooterVisility(View.GONE);
                        }
                    } else {
                        // An empty page hides the footer and shows the toast even on pages after
                        // the first, while the rows already loaded stay.
                        mPullToRefreshView.setFooterVisility(View.GONE);
                        ToastUtils.showToast("无搜索信息");
                    }

                } else {
                    mPullToRefreshView.setFooterVisility(View.GONE);
                    ToastUtils.showToast("无搜索信息");
                }
            } else {
                mPullToRefreshView.setFooterVisility(View.GONE);
                ToastUtils.showToast("无搜索信息");
            }
        } else {
            mPullToRefreshView.setFooterVisility(View.GONE);
            ToastUtils.showToast("无搜索信息");
        }
        // Runs on every response, so the first one creates the adapter and the later ones only
        // notify it.
        initListView();

    }

    private void initView() {
        initSecondTopView();
        initRefreshView();
    }

    /**
     * 公用的顶部状态：菜单切换
     */
    private void initSecondTopView() {
        view_second_top = view.findViewById(R.id.view_second_top);
        setListener(view, R.id.ll_a, this);
        setListener(view, R.id.ll_b, this);

        setVisibility(view, R.id.ll_c, View.GONE);
        setVisibility(view, R.id.ll_d, View.GONE);

        tv_title_a = (TextView) view.findViewById(R.id.tv_title_a);
        tv_title_b = (TextView) view.findViewById(R.id.tv_title_b);

    }


    private void initListView() {
        // The adapter is built once over modelDealerDetailsAll; later changes to that list are
        // shown through notifyDataSetChanged.
        if (searchShopperResultAdapter == null) {
            ListView lv_content = (ListView) view.findViewById(R.id.lv_content);
            searchShopperResultAdapter = new SearchShopperResultAdapter(modelDealerDetailsAll, R.layout.view_merchart_info);
            lv_content.setAdapter(searchShopperResultAdapter);
            lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(SearchShopperResultFragment.this.getActivity(), ShopperDetailActivity.class);
                    // The clicked position indexes modelDealerDetailsAll directly, the same list
                    // given to the adapter.
                    intent.putExtra("dealer_id", modelDealerDetailsAll.get(position).getDealerId());
                    startActivity(intent);
                }
            });

        } else {
            searchShopperResultAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_a:
                PopwindowCtrl.showFilterPopupWindow(getActivity(), view_second_top, list_distance, new ItemClick() {
                    @Override
                    public void onItemClick(int position) {
                        // Clearing the rows and going back to page 1 keeps results for the new
                        // distance from being appended to the old ones.
                        curPage = 1;
                        modelDealerDetailsAll.clear();
                        tv_title_a.setText(list_distance.get(position).getTitle());
                        meters = list_distance.get(position).getTitle();
                        // Example: a title of "500米" leaves meters as "500".
                        meters = meters.replace("米", "");
                        getShopperListData();
                    }
                });
                break;
            case R.id.ll_b:
                PopwindowCtrl.showFilterPopupWindow(getActivity(), view_second_top, classfyStrings, new ItemClick() {
                    @Override
                    public void onItemClick(int position) {
                        curPage = 1;
                        modelDealerDetailsAll.clear();
                        tv_title_b.setText(classfyStrings.get(position).getTitle());
                        // The position matches because classfyStrings is built from
                        // modelClassifyList in the same order.
                        classifyId[0] = modelClassifyList.get(position).getId();
                        getShopperListData();
                    }
                });
                break;
            default:
                break;
        }
    }

    private void initRefreshView() {
        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.refresh_view);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
    }


    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The rows are not cleared, so praseJson appends the next page after the ones already
        // shown.
        curPage += 1;
        getData();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Starting again at page 1 also makes praseJson show the footer again.
        curPage = 1;
        modelDealerDetailsAll.clear();
        // The list learns of the emptied rows before page 1 comes back.
        initListView();
        getData();
    }
}
