/*
 * Declares a Retrofit GET call to group/users that yields a list of BaseSimpleItem.
 */
package com.evreto.jar;

import com.evreto.userage.domain.BaseSimpleItem;

import java.util.List;

import retrofit.Call;
import retrofit.http.GET;

interface GitHubService {
    @GET("group/users")
    Call<List<BaseSimpleItem>> groupList(String id);
}
