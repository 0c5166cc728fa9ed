/*
 * Shows the user's recharge records as a paged list with pull-to-refresh. onCreate requests page
 * 1, then binds the top bar and the refresh view. Each reply arrives in praseJson, which appends
 * that page's rows to modelAuthRechargeRecordsAll and creates or refreshes the list adapter. A
 * header pull empties the list and reloads from page 1, and a footer pull raises curPage and
 * requests the next page; the footer is hidden once a page looks like the last one. The top bar's
 * right button opens InRechargeActivity, and a RESULT_OK return from it triggers the same reload
 * as a header pull.
 */
package com.caldetro.sanqu.crowfunding.mine.view.incharge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.evreto.activity.BaseActivity;
import com.evreto.comp.refreshview.PullToRefreshView;
import com.evreto.comp.toast.ToastUtils;
import com.evreto.util.net.NetReqId;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.mine.ctrl.InChargeRecordAdapter;
import com.caldetro.sanqu.crowfunding.mine.model.server.RecordServer;
import com.caldetro.sanqu.crowfunding.utils.PageTopView;
import com.misavan.appservice.model.product.ModelAuthRechargeRecord;
import com.misavan.util.page.PageRows;
import com.misavan.webcommon.model.ModelJsonResult;

import java.util.ArrayList;
import java.util.List;

public class InChargeRecordActivity extends BaseActivity implements View.OnClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

    private RecordServer recordServer = new RecordServer();
    private PullToRefreshView mPullToRefreshView;
    private InChargeRecordAdapter inChargeRecordAdapter;
    /**
     * Rows from every loaded page in load order; the adapter is built over this list, and only
     * onHeaderRefresh empties it.
     */
    private List<ModelAuthRechargeRecord> modelAuthRechargeRecordsAll = new ArrayList<>();
    /**
     * One-based page of the latest request: set back to 1 by onHeaderRefresh and raised by one in
     * onFooterRefresh before each request.
     */
    private int curPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_simple_with_lv);
        // The request goes out before initRefreshView runs; its reply is handled later in
        // praseJson.
        getData();
        initTopView();
        initRefreshView();
    }

    /**
     * 获取数据
     */
    private void getData() {
        showProgressDialog();
        recordServer.getRechargeRecordServer(curPage,netHandler);
    }

    private void initTopView() {
        PageTopView pt = (PageTopView) findViewById(R.id.pt);
        pt.initTop("充值记录", "充值", this);
    }

    private void initListView() {
        // The adapter is created on the first non-empty page only; later pages just notify it so
        // the ListView redraws the grown list.
        if (inChargeRecordAdapter == null) {
            ListView lv_content = (ListView) findViewById(R.id.lv_content);
            inChargeRecordAdapter = new InChargeRecordAdapter(modelAuthRechargeRecordsAll, R.layout.adapter_incharge_record);
            lv_content.setAdapter(inChargeRecordAdapter);
        } else {
            inChargeRecordAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_pt_right:
                openInRechargeActivity();
                break;
            default:
                break;
        }
    }

    private void openInRechargeActivity() {
        Intent intent = new Intent(this,InRechargeActivity.class);
        // 273 is the request code that onActivityResult checks before reloading.
        startActivityForResult(intent, 273);
    }

    @Override
    protected void praseJson(int reqId, String json) {
        dismissProgressDialog();
        // Page 1 shows the footer again after an earlier last page hid it.
        if (curPage == 1) {
            mPullToRefreshView.setFooterVisility(View.VISIBLE);
        }
        // Both indicators are completed whichever pull started the request.
        mPullToRefreshView.onFooterRefreshComplete();
        mPullToRefreshView.onHeaderRefreshComplete();
        if (reqId == NetReqId.ID_RECHARGE_RECORD) {
            ModelJsonResult jsonResult = ModelJsonResult.fromJson(json);
            if (jsonResult != null) {
                PageRows<ModelAuthRechargeRecord> modelAuthRechargeRecordPageRows = jsonResult.getResult(PageRows.class, ModelAuthRechargeRecord.class);
                if (modelAuthRechargeRecordPageRows != null) {
                    List<ModelAuthRechargeRecord> modelAuthRechargeRecords = modelAuthRechargeRecordPageRows.getRows();
                    if (modelAuthRechargeRecords != null) {
                        if (modelAuthRechargeRecords.size() > 0) {
                            modelAuthRechargeRecordsAll.addAll(modelAuthRechargeRecords);
                            // A page with fewer than 10 rows is taken as the last one: for
                            // example, 7 rows are appended and the footer is hidden, so no further
                            // page can be pulled.
                            if (modelAuthRechargeRecords.size() < 10) {
                                mPullToRefreshView.setFooterVisility(View.GONE);
                            }
                            initListView();
                        } else {
                            // An empty page, missing rows, a missing page result or an unparsable
                            // reply all end the same way: the footer is hidden, a toast shows, and
                            // rows already loaded stay in the list.
                            mPullToRefreshView.setFooterVisility(View.GONE);
                            ToastUtils.showToast("无充值信息");
                        }
                    } else {
                        mPullToRefreshView.setFooterVisility(View.GONE);
                        ToastUtils.showToast("无充值信息");
                    }
                } else {
                    mPullToRefreshView.setFooterVisility(View.GONE);
                    ToastUtils.showToast("无充值信息");
                }
            } else {
                mPullToRefreshView.setFooterVisility(View.GONE);
                ToastUtils.showToast("无充值信息");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 充值成功后重新加载充值记录
        if (requestCode == 273 && resultCode == RESULT_OK) {
            onHeaderRefresh(mPullToRefreshView);
        }
    }

    /**********************
     * Refresh
     ********************************************************************************/

    /**
     * 初始化RefreshView
     */
    private void initRefreshView() {
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.refresh_view);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Asks for the page after the last one requested; its rows are appended in praseJson.
        curPage++;
        getData();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Clearing first keeps page 1 from being appended after old rows; for example, with 20
        // rows from two pages shown, the list drops to 0 and then refills with up to 10 rows.
        modelAuthRechargeRecordsAll.clear();
        if (inChargeRecordAdapter != null) {
            inChargeRecordAdapter.notifyDataSetChanged();
        }
        curPage = 1;
        getData();
    }
}
