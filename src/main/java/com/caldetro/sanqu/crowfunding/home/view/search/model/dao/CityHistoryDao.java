/*
 * Reads, checks and deletes the current user's rows in city_search_history through MDL.getMDL().
 * Every query binds AppContext.getUid() as a string parameter, so it touches only that user's
 * history.
 */
package com.caldetro.sanqu.crowfunding.home.view.search.model.dao;

import com.evreto.util.ListUtils;
import com.caldetro.sanqu.crowfunding.home.view.search.model.domain.CitySearchHistory;
import com.caldetro.sanqu.crowfunding.utils.AppContext;
import com.galmetra.android.mdl.core.MDL;

import java.util.List;

public class CityHistoryDao {
	public List<CitySearchHistory> getCityHistoryDao() {
        String sql = "select * from city_search_history where user_id = ?";
        String[] str = {AppContext.getUid()+""};
        return MDL.getMDL().getEntities(sql, str, CitySearchHistory.class);
    }
	
	public boolean isCityExistDao(String name) {
		String sql = "select * from city_search_history where user_id = ? and name = ?";
		String[] str = {AppContext.getUid()+"", name};
		List<CitySearchHistory> citySearchHistoryList = MDL.getMDL().getEntities(sql, str, CitySearchHistory.class);
		// True when at least one row for this user has exactly this name; LocationCityActivity
		// uses it to skip saving a duplicate.
		return !ListUtils.isEmpty(citySearchHistoryList);
	}
	
	public void clearCityHistory() {
		String sql = "delete from city_search_history where user_id = ?";
        String[] str = {AppContext.getUid()+""};
        MDL.getMDL().execSql(sql, str);
	}
}
