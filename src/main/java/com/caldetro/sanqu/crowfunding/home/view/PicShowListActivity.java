/*
 * Shows a product's picture-and-text detail page from the ModelGoodsDetail passed as the "goods"
 * extra. initData reads that object once and hands it to the view setup, which fills the title
 * bar, a ListView of the product's image entries and a WebView showing the product's HTML body
 * text, in that order. No request is sent, so praseJson has nothing to do.
 */
package com.caldetro.sanqu.crowfunding.home.view;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.widget.ListView;

import com.evreto.activity.BaseActivity;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.home.ctrl.PicShowListAdapter;
import com.caldetro.sanqu.crowfunding.utils.PageTopView;
import com.misavan.appservice.model.product.ModelGoodsDetail;
import com.misavan.webcommon.model.image.ModelGoodsImage;

import java.util.List;

//图文列表
public class PicShowListActivity extends BaseActivity {
    /**
     * Image entries taken from the goods extra; initListView passes this list to the adapter, so
     * initData must assign it first.
     */
    private List<ModelGoodsImage> imageIcons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_pic_show_list);
        initData();
    }

    private void initData() {
        ModelGoodsDetail modelGoodsDetail= (ModelGoodsDetail) getIntent().getSerializableExtra("goods");
        imageIcons = modelGoodsDetail.getImageIcons();
        initView(modelGoodsDetail);
    }

    private void initView(ModelGoodsDetail modelGoodsDetail) {
        initTopView();
        initListView();
        initBtmView(modelGoodsDetail);
    }

    private void initTopView() {
        PageTopView pt = (PageTopView) findViewById(R.id.pt);
        pt.initTop("图文详情");
    }

    private void initListView() {
        ListView lv_content = (ListView) findViewById(R.id.lv_content);
        PicShowListAdapter picShowListAdapter = new PicShowListAdapter(imageIcons, R.layout.adapter_pic_all);
        lv_content.setAdapter(picShowListAdapter);
    }

    private void initBtmView(ModelGoodsDetail modelGoodsDetail) {
        WebView wb_btm = (WebView) findViewById(R.id.wb_btm);
        Log.e("initBtmView","initBtmView: "+modelGoodsDetail.getBodyText());
        // The body text is rendered as an HTML string with an empty base URL and UTF-8 encoding,
        // not fetched from a URL.
        wb_btm.loadDataWithBaseURL("", modelGoodsDetail.getBodyText(), "text/html", "utf-8", null);
    }

    @Override
    protected void praseJson(int reqId, String json) {

    }
}
