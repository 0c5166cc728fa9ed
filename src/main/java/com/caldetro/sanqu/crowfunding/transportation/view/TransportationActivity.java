/*
 * Reads the goods object and two strings from the intent that started it, then writes them into
 * text and image views. A placeholder word is shown when a string is absent.
 */
package com.caldetro.sanqu.crowfunding.transportation.view;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evreto.activity.BaseActivity;
import com.evreto.util.ListUtils;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.utils.PageTopView;
import com.misavan.appservice.model.product.ModelGoodsMin;

/**
 * 快递追踪：显示传入的商品、快递公司(shipperCode)和物流单号(logisticCode)，不发请求。
 */
public class TransportationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_transportation);
        ((PageTopView) findViewById(R.id.pt)).initTop("物流信息");
        // A missing goods extra gives null, which initGoodsView skips, so the layout's default
        // texts stay.
        initGoodsView((ModelGoodsMin) getIntent().getSerializableExtra("goods"));
        // shipperCode只有在有配送类型时才传，logisticCode可能为null
        String shipperCode = getIntent().getStringExtra("shipperCode");
        String logisticCode = getIntent().getStringExtra("logisticCode");
        // A null extra shows 暂无 after the label; an empty string shows the label alone.
        setText(R.id.tv_shipper, "快递：" + (shipperCode != null ? shipperCode : "暂无"));
        setText(R.id.tv_logistic_code, "物流单号：" + (logisticCode != null ? logisticCode : "暂无"));
    }

    private void initGoodsView(ModelGoodsMin goods) {
        if (goods != null) {
            setText(R.id.tv_title, goods.getName());
            setText(R.id.tv_money, "￥" + goods.getCurrentPrice());
            // Only the first banner icon is loaded; if Glide fails, the default icon is shown
            // instead.
            if (!ListUtils.isEmpty(goods.getBannerImageIcons())) {
                Glide.with(this).load(goods.getBannerImageIcons().get(0).getIcon())
                        .error(R.mipmap.icon_default).into((ImageView) findViewById(R.id.img_head_photo));
            }
        }
    }

    /**
     * The page makes no requests, so there is nothing to parse.
     */
    @Override
    protected void praseJson(int reqId, String json) {

    }
}
