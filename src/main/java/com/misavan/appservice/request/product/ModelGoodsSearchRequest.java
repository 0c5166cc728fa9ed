/*
 * Paged goods search whose filters are all optional: the user's own region, dealer, name, three
 * levels of category, explicit province, city and county, and a sort order code. Boxed and String
 * fields stay null when omitted; userRegion is a primitive boolean and so reads as false. Area ids
 * here are Strings, while the category and dealer ids are Longs.
 */
package com.misavan.appservice.request.product;

import com.misavan.appservice.request.AbstractPageModelJsonRequestData;

/**
 * 商品搜索（筛选项选填）
 */
public class ModelGoodsSearchRequest extends AbstractPageModelJsonRequestData {
    private static final long serialVersionUID = 1L;

    /**
     * Can be sent together with province, city and county; this class only carries both and does
     * not choose between them.
     */
    private boolean userRegion;//是否按用户所在地区
    private Long dealerId;//经销商ID
    private String name;//商品名称
    /**
     * The root, second-level and leaf category ids are independent fields; none is derived from
     * another here.
     */
    private Long rootClassifyId;//一级分类ID
    private Long parentClassifyId;//二级分类ID
    private Long classifyId;//分类ID
    private String province;//省ID
    private String city;//市ID
    private String county;//县ID
    /**
     * A free code string rather than an enum, so this class does not reject unknown values.
     */
    private String sortOrder01;//排序方式，如 latest.publish

    public boolean isUserRegion() {
        return userRegion;
    }

    public void setUserRegion(boolean userRegion) {
        this.userRegion = userRegion;
    }

    public Long getDealerId() {
        return dealerId;
    }

    public void setDealerId(Long dealerId) {
        this.dealerId = dealerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getRootClassifyId() {
        return rootClassifyId;
    }

    public void setRootClassifyId(Long rootClassifyId) {
        this.rootClassifyId = rootClassifyId;
    }

    public Long getParentClassifyId() {
        return parentClassifyId;
    }

    public void setParentClassifyId(Long parentClassifyId) {
        this.parentClassifyId = parentClassifyId;
    }

    public Long getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(Long classifyId) {
        this.classifyId = classifyId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getSortOrder01() {
        return sortOrder01;
    }

    public void setSortOrder01(String sortOrder01) {
        this.sortOrder01 = sortOrder01;
    }
}
