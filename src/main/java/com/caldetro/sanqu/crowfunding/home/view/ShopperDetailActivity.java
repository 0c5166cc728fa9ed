/*
 * Dealer detail screen. onCreate sends a dealer-detail request for the "dealer_id" extra and sets
 * up the title and buy button. When praseJson gets the ID_DEALER_DETAIL response it stores the
 * parsed ModelDealerDetail, and initContentView fills the name, address, phone, discount text and
 * optional description, wires the map and phone icons, and loads a HomeBaseGetFragment for this
 * dealer into the recommendation area. The buy button opens ShoperBuyOrderActivity with the
 * dealer's id, name and discount.
 */
package com.caldetro.sanqu.crowfunding.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evreto.activity.fragment.BaseFragmentActivity;
import com.evreto.storage.ApplicationCache;
import com.evreto.util.StringUtils;
import com.evreto.util.UriUtils;
import com.evreto.util.net.NetReqId;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.home.model.domain.BaiduResult;
import com.caldetro.sanqu.crowfunding.newproduct.model.server.MerchatServer;
import com.caldetro.sanqu.crowfunding.utils.PageTopView;
import com.misavan.appservice.model.dealer.ModelDealerDetail;
import com.misavan.webcommon.model.ModelJsonResult;

public class ShopperDetailActivity extends BaseFragmentActivity implements View.OnClickListener {

    private long dealerId;
    private MerchatServer merchatServer = new MerchatServer(netHandler);
    /**
     * Null until the detail response is parsed; the buy button checks it, and the map and phone
     * icons only get listeners once it is set.
     */
    private ModelDealerDetail modelDealerDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_shopper_detail);
        getIntent().getDoubleExtra("zk", 0);
        getServerData();
        initView();
    }

    private void initNewView() {

    }

    private void getServerData() {
        dealerId = getIntent().getLongExtra("dealer_id", 0);
        showProgressDialog();
        merchatServer.getDealerDetailServer(dealerId);
    }

    private void initView() {
        setListener(R.id.btn_buy_order, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openShoperBuyOrderActivity();
            }
        });
        initTopView();
    }

    private void openShoperBuyOrderActivity() {
        // Taps before the detail has loaded are ignored.
        if (modelDealerDetail == null)
            return;
        Intent intent = new Intent(this, ShoperBuyOrderActivity.class);
        intent.putExtra("dealerId", modelDealerDetail.getDealerId());
        intent.putExtra("dealerName", modelDealerDetail.getName());
        // The stored discount is divided by 10 to give the rating the order form expects, e.g. 85
        // becomes 8.5, which that form turns into 0.85.
        intent.putExtra("zk", modelDealerDetail.getDiscount() / 10.0);
        startActivity(intent);
    }

    private void initRecommendView() {
        // replace swaps out any fragment already in ll_recommend rather than adding a second one.
        getSupportFragmentManager().beginTransaction().replace(R.id.ll_recommend, HomeBaseGetFragment.newInstance(-1, dealerId)).commit();
    }

    private void initTopView() {
        PageTopView pt = (PageTopView) findViewById(R.id.pt);
        pt.initTop("商家详情");
    }

    private void initContentView(ModelDealerDetail modelDealerDetail) {
        setText(R.id.txt_title, modelDealerDetail.getName());
        setText(R.id.tv_location, modelDealerDetail.getCompanyAddress());
        setText(R.id.tv_phone, modelDealerDetail.getCompanyPhone());
        // Same scaling as the order form: a discount of 85 reads as 8.5折.
        setText(R.id.txt_info, "三趣网会员到店" + (modelDealerDetail.getDiscount() / 10.0) + "折优惠");

        // The description block is hidden when the description is blank and shown with its text
        // otherwise.
        if (StringUtils.isBlank(modelDealerDetail.getDealerDesc()))
            setVisibility(R.id.ll_merchant_detail, View.GONE);
        else {
            setVisibility(R.id.ll_merchant_detail, View.VISIBLE);
            setText(R.id.tv_merchant_detail, modelDealerDetail.getDealerDesc());
        }
        initClickView();
        initRecommendView();
    }

    private void initClickView() {
        setListener(R.id.img_location, this);
        setListener(R.id.img_phone, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_location) {
            //地点
            Intent intent = new Intent(ApplicationCache.context, BaiduMapActivity.class);
            BaiduResult baiduResult = new BaiduResult();
            baiduResult.setLatitude(modelDealerDetail.getLati());
            baiduResult.setLongitude(modelDealerDetail.getLongi());
            baiduResult.setName(modelDealerDetail.getName());
            intent.putExtra("baiduResult", baiduResult);
            ApplicationCache.context.startActivity(intent);

        } else if (v.getId() == R.id.img_phone) {
            UriUtils.callPhone(modelDealerDetail.getCompanyPhone());
        }
    }

    @Override
    protected void praseJson(int reqId, String json) {
        if (reqId == NetReqId.ID_DEALER_DETAIL) {
            dismissProgressDialog();
            ModelJsonResult jsonResult = ModelJsonResult.fromJson(json);
            // An unparseable response leaves the screen without content; the progress dialog has
            // already been dismissed above.
            if (jsonResult == null) {
                return;
            }
            modelDealerDetail = jsonResult.getResult(ModelDealerDetail.class);
            if (modelDealerDetail != null) {
                initContentView(modelDealerDetail);
            }
        }
    }


}
