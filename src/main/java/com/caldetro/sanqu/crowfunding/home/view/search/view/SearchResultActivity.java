/*
 * Hosts the search results as fixed tabs, one for each entry in title, fed by
 * SearchResultFragmentPagerAdapter. The search text, city ids and filter result are read from the
 * launching intent and handed to the adapter when it is built, so getIntentData must run before
 * initViewPager. praseJson handles only ID_KIND_FILTER replies, storing the categories in the
 * public modelClassifyList.
 */
package com.caldetro.sanqu.crowfunding.home.view.search.view;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.evreto.activity.fragment.BaseFragmentActivity;
import com.evreto.comp.toast.ToastUtils;
import com.evreto.util.net.NetReqId;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.home.view.search.ctrl.SearchResultFragmentPagerAdapter;
import com.caldetro.sanqu.crowfunding.utils.PageTopView;
import com.misavan.appservice.model.product.ModelClassify;
import com.misavan.webcommon.model.ModelJsonResult;

import java.util.List;

/**
 * 首页搜索结果列表页
 */
public class SearchResultActivity extends BaseFragmentActivity {

    /**
     * Passed to the pager adapter as the tab titles.
     */
    private String [] title={"商品","商家"};

    /**
     * Public and filled only by praseJson. It stays null until an ID_KIND_FILTER reply arrives.
     */
    public List<ModelClassify> modelClassifyList;

    private String content;

    private ModelJsonResult jsonResultFilter;

    /**
     * The default of three nulls is replaced by the intent extra, which is null when the extra is
     * absent.
     */
    private String [] cityIds=new String[]{null,null,null};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_tab_vp);
        getIntentData();
        initView();

    }

    private void getIntentData() {
        content= getIntent().getStringExtra("content");
        cityIds=getIntent().getStringArrayExtra("cityIds");
        // This is null when the intent carries no "home_filter" extra. The value is passed on to
        // the pager adapter.
        jsonResultFilter= (ModelJsonResult) getIntent().getSerializableExtra("home_filter");
        getFilterServerData();
    }

    private void getFilterServerData() {
    }

    private  void  initView(){
        initTopView();
        initViewPager();
    }

    private void initTopView() {
        PageTopView pageTopView = (PageTopView) findViewById(R.id.pt);
        pageTopView.initTop("搜索结果列表");
    }

    private void initViewPager() {

        SearchResultFragmentPagerAdapter adapter = new SearchResultFragmentPagerAdapter(getSupportFragmentManager(), title,content,jsonResultFilter,cityIds);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        tabLayout.setupWithViewPager(viewPager);
        // MODE_FIXED lays the tabs out side by side in equal widths, with no scrolling.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    protected void praseJson(int reqId, String json) {
        //筛选信息
        if (reqId== NetReqId.ID_KIND_FILTER){
            dismissProgressDialog();
            ModelJsonResult jsonResult=ModelJsonResult.fromJson(json);
            if (jsonResult!=null){
                modelClassifyList=jsonResult.getResult(List.class,ModelClassify.class);
                // An empty or null category list only produces a toast. Nothing else changes.
                if (modelClassifyList==null||modelClassifyList.size()==0){
                    ToastUtils.showToast("无筛选信息");
                }

            }
        }


    }
}
