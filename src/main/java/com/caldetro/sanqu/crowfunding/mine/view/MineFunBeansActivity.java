/*
 * Shows the user's bean balance and a paged list of bean records with pull-to-refresh. onCreate
 * requests page 1 and shows the balance cached in AppContext. Each reply arrives in praseJson,
 * which appends the page's rows to one shared list and either builds the adapter or tells it the
 * data changed. Pulling the footer asks for the next page. Pulling the header clears the list and
 * starts again from page 1. The footer is hidden once a page comes back with fewer than 10 rows or
 * none.
 */
package com.caldetro.sanqu.crowfunding.mine.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.evreto.activity.BaseActivity;
import com.evreto.comp.refreshview.PullToRefreshView;
import com.evreto.comp.toast.ToastUtils;
import com.evreto.util.net.NetReqId;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.mine.ctrl.MineFunBeansAdapter;
import com.caldetro.sanqu.crowfunding.mine.model.server.MineServer;
import com.caldetro.sanqu.crowfunding.utils.AppContext;
import com.caldetro.sanqu.crowfunding.utils.PageTopView;
import com.misavan.appservice.model.product.ModelAuthRewardRecord;
import com.misavan.util.page.PageRows;
import com.misavan.webcommon.model.ModelJsonResult;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 我的趣豆
 */
public class MineFunBeansActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    private MineServer mineServer = new MineServer();                                   //服务器
    /**
     * Accumulates the rows of every page loaded since the last header refresh. It is handed to the
     * adapter when the adapter is first built, and later changes are announced with
     * notifyDataSetChanged.
     */
    private List<ModelAuthRewardRecord> modelAuthRewardRecordsAll = new ArrayList<>();  //全部趣豆列表
    private MineFunBeansAdapter mineFunBeansAdapter = null;                             //趣豆适配器
    private PullToRefreshView mPullToRefreshView;                                       //下拉刷新、上拉加载
    /**
     * One-based page number. The footer pull increments it, the header pull resets it to 1, and
     * getServerData sends it.
     */
    private int curPage = 1;                                                            //页码

    /***************************************************************************************
     **************************************** 生命周期****************************************
     **************************************************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_mine_fun);

        // The request goes out before initView runs. praseJson dereferences mPullToRefreshView, so
        // the refresh view must be set up before any reply is handled.
        getServerData();
        initView();
    }

    /**
     * 获取服务器数据
     */
    private void getServerData(){
        showProgressDialog();
        mineServer.getMyBeansServer(curPage, netHandler);
    }

    /**
     * 初始化视图
     */
    private void initView(){
        initTopView();
        initRefreshView();
        // The balance comes from the AppContext cache, not from this request, so a refresh does
        // not change it.
        setText(R.id.tv_beans_number, AppContext.getBeans() + "");
    }

    /**
     * 初始化头部
     */
    private void initTopView(){
        PageTopView pt = (PageTopView) findViewById(R.id.pt);
        pt.initTop("我的趣豆");
    }

    /**
     * 初始化列表视图
     */
    private void initListView(){
        // The adapter is created only when the first non-empty page arrives. Later pages reuse it
        // and only call notifyDataSetChanged.
        if (mineFunBeansAdapter == null){
            ListView lv_content = (ListView) findViewById(R.id.lv_content);
            mineFunBeansAdapter = new MineFunBeansAdapter(modelAuthRewardRecordsAll, R.layout.adapter_mine_fun_beans);
            lv_content.setAdapter(mineFunBeansAdapter);
        }else {
            mineFunBeansAdapter.notifyDataSetChanged();
        }
    }

    /***************************************************************************************
     *********************************** 服务器数据处理**********************************
     **************************************************************************************/
    /* 解析服务器返回的数据 */
    @Override
    protected void praseJson(int reqId, String json) {
        // The dialog and both refresh indicators are closed for every reply, whatever its id and
        // content, so the spinners stop even when a page is empty.
        dismissProgressDialog();
        mPullToRefreshView.onFooterRefreshComplete();
        mPullToRefreshView.onHeaderRefreshComplete();
        if (reqId == NetReqId.ID_MINE_RECODE_BEANS){
            ModelJsonResult jsonResult = ModelJsonResult.fromJson(json);
            if (jsonResult != null){
                if (jsonResult != null){
                    PageRows<ModelAuthRewardRecord> modelAuthRewardRecordPageRows = jsonResult.getResult(PageRows.class, ModelAuthRewardRecord.class);
                    if (modelAuthRewardRecordPageRows != null){
                        List<ModelAuthRewardRecord> modelAuthRewardRecords = modelAuthRewardRecordPageRows.getRows();
                        if (modelAuthRewardRecords != null && modelAuthRewardRecords.size() > 0){
                            // Pages are appended, not replaced. For example, page 1 with 10 rows
                            // and page 2 with 4 rows leave 14 rows and hide the footer.
                            modelAuthRewardRecordsAll.addAll(modelAuthRewardRecords);
                            //如果小于10行
                            if (modelAuthRewardRecords.size() < 10){
                                // A page shorter than 10 rows is taken as the last one. A page of
                                // exactly 10 keeps the footer, and the next pull may return an
                                // empty page, which hides it and shows the toast.
                                mPullToRefreshView.setFooterVisility(View.GONE);
                            }
                            initListView();
                        }else {
                            // An empty page also hides the footer, so further footer pulls stop.
                            mPullToRefreshView.setFooterVisility(View.GONE);
                            ToastUtils.showToast("无趣豆信息");
                        }
                    }else {
                        mPullToRefreshView.setFooterVisility(View.GONE);
                        ToastUtils.showToast("无趣豆信息");
                    }
                }else {
                    mPullToRefreshView.setFooterVisility(View.GONE);
                    ToastUtils.showToast("无趣豆信息");
                }
            }
        }
    }

    /***************************************************************************************
     **************************************** 刷新、加载模块*********************************
     **************************************************************************************/
    //初始化刷新视图
    private void initRefreshView(){
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.refresh_view);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
    }

    /* 加载 */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The page number is advanced before the request, so the reply is taken as the next page.
        curPage++;
        getServerData();
    }

    /* 下拉刷新 */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The footer is shown again because an earlier short page may have hidden it.
        mPullToRefreshView.setFooterVisility(View.VISIBLE);
        // The old rows are cleared before the page resets, so new page 1 rows are not mixed with
        // earlier pages. notifyDataSetChanged empties the list at once. The adapter is still null
        // if no page has had rows yet.
        modelAuthRewardRecordsAll.clear();
        if (mineFunBeansAdapter != null){
            mineFunBeansAdapter.notifyDataSetChanged();
        }
        curPage = 1;
        getServerData();
    }
}
