/*
 * Entity that the MDL annotations map to the city_search_history table, with one row per searched
 * city name tagged with a user id.
 */
package com.caldetro.sanqu.crowfunding.home.view.search.model.domain;

import com.galmetra.android.mdl.annotation.Column;
import com.galmetra.android.mdl.annotation.Id;
import com.galmetra.android.mdl.annotation.Table;

/**
 * 城市搜索历史，每个用户各自的记录
 */
@Table("city_search_history")
public class CitySearchHistory {

	/**
	 * Integer rather than int, so a row that has not been saved can carry a null id; the class has
	 * no setter for it.
	 */
	@Id
	private Integer id;

	@Column("user_id")
	private String userId;

	@Column("name")
	private String name;

	public Integer getId() {
		return id;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
