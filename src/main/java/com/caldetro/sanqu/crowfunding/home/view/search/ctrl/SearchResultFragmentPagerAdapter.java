/*
 * Supplies a two-page pager of search results. Page 0 is the merchant result fragment and page 1
 * the shopper result fragment. Both are built from the same search text, filter result and
 * three-slot area id array passed to the constructor. Page titles are read from tabTitles by
 * position.
 */
package com.caldetro.sanqu.crowfunding.home.view.search.ctrl;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.caldetro.sanqu.crowfunding.home.view.search.view.SearchMerchantResultFragment;
import com.caldetro.sanqu.crowfunding.home.view.search.view.SearchShopperResultFragment;
import com.misavan.webcommon.model.ModelJsonResult;

/**
 * 搜索结果界面
 */
public class SearchResultFragmentPagerAdapter extends FragmentPagerAdapter {
	/**
	 * This is the fixed page count: getItem builds fragments only for positions 0 and 1, and
	 * tabTitles needs at least two entries, or getPageTitle throws ArrayIndexOutOfBoundsException.
	 */
	final int PAGE_COUNT = 2;
	private String tabTitles[];
	private String content ;
	private ModelJsonResult jsonResultFilter;
	private String[] cityIds = new String[]{null, null, null};
	
    public SearchResultFragmentPagerAdapter(FragmentManager fm, String tabTitles[], String content, ModelJsonResult jsonResultFilter, String[] cityIds) {
        super(fm);
        this.tabTitles = tabTitles;
        this.content = content;
        this.cityIds = cityIds;
        this.jsonResultFilter = jsonResultFilter;
    }

    @Override
    public Fragment getItem(int position) {
    	if (position == 0) {
            return SearchMerchantResultFragment.newInstance(content, jsonResultFilter, cityIds);
    	} else if (position == 1) {
    		return SearchShopperResultFragment.newInstance(content, jsonResultFilter, cityIds);
    	} else {
    		return null;
    	}
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
    	return tabTitles[position];
    }
}
