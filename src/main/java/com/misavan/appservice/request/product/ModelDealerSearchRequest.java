package com.misavan.appservice.request.product;

import com.misavan.appservice.request.AbstractPageModelJsonRequestData;

/**
 * 经销商列表
 */
public class ModelDealerSearchRequest extends AbstractPageModelJsonRequestData {

	/**
	 * All filters are wrapper types, so null means not sent. The three classify levels and the
	 * province, city and county IDs are stored independently, and nothing here keeps them
	 * consistent with each other.
	 */
	private static final long serialVersionUID = 368962312414427379L;


	/**
     * 经销商名称（选填）
     */
    private String name;
    /**
     * 一级商品分类ID（选填）
     */
    private Long rootClassifyId;
    /**
     * 二级商品分类ID（选填）
     */
    private Long parentClassifyId;
    /**
     * 商品分类ID（选填）
     */
    private Long classifyId;
    /**
     * 省ID（选填）
     */
    private Long province;
    /**
     * 市ID（选填）
     */
    private Long city;
    /**
     * 县ID（选填）
     */
    private Long county;
    /**
     * 距离（选填）（为空则为不限制）
     */
    private Double range;
    /**
     * 排序方式01 
     * 		ASC 优惠方式
     * 		DESC 时间
     * （选填）（为空则不限制）
     */
    private String sortOrder01;
    /**
     * 排序方式02
     * 		ASC 降序
     * 		DESC 升序
     * （选填）（为空为不限制）
     */
    private String sortOrder02;


    /**
     * 经销商名称（选填）
     */
    public String getName() {
        return name;
    }

    /**
     * 经销商名称（选填）
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 一级商品分类ID（选填）
     */
    public Long getRootClassifyId() {
        return rootClassifyId;
    }

    /**
     * 一级商品分类ID（选填）
     */
    public void setRootClassifyId(Long rootClassifyId) {
        this.rootClassifyId = rootClassifyId;
    }

    /**
     * 二级商品分类ID（选填）
     */
    public Long getParentClassifyId() {
        return parentClassifyId;
    }

    /**
     * 二级商品分类ID（选填）
     */
    public void setParentClassifyId(Long parentClassifyId) {
        this.parentClassifyId = parentClassifyId;
    }

    /**
     * 商品分类ID（选填）
     */
    public Long getClassifyId() {
        return classifyId;
    }

    /**
     * 商品分类ID（选填）
     */
    public void setClassifyId(Long classifyId) {
        this.classifyId = classifyId;
    }

    /**
     * 省ID（选填）
     */
    public Long getProvince() {
        return province;
    }

    /**
     * 省ID（选填）
     */
    public void setProvince(Long province) {
        this.province = province;
    }

    /**
     * 市ID（选填）
     */
    public Long getCity() {
        return city;
    }

    /**
     * 市ID（选填）
     */
    public void setCity(Long city) {
        this.city = city;
    }

    /**
     * 县ID（选填）
     */
    public Long getCounty() {
        return county;
    }

    /**
     * 县ID（选填）
     */
    public void setCounty(Long county) {
        this.county = county;
    }

	/**
	 * 距离（选填）（为空则为不限制）
	 */
	public Double getRange() {
		// Null and 0 are different here: null means no limit, and 0 is returned as an actual
		// value.
		return range;
	}

	/**
	 * 距离（选填）（为空则为不限制）
	 */
	public void setRange(Double range) {
		this.range = range;
	}

	/**
	 * 排序方式01 
	 * 		ASC 优惠方式
	 * 		DESC 时间
	 * （选填）（为空则不限制）
	 */
	public String getSortOrder01() {
		// Any string is stored; values other than ASC or DESC are not rejected in this class.
		return sortOrder01;
	}

	/**
	 * 排序方式01 
	 * 		ASC 优惠方式
	 * 		DESC 时间
	 * （选填）（为空则不限制）
	 */
	public void setSortOrder01(String sortOrder01) {
		this.sortOrder01 = sortOrder01;
	}

	/**
	 * 排序方式02
	 * 		ASC 降序
	 * 		DESC 升序
	 * （选填）（为空为不限制）
	 */
	public String getSortOrder02() {
		// Any string is stored; values other than ASC or DESC are not rejected in this class.
		return sortOrder02;
	}

	/**
	 * 排序方式02
	 * 		ASC 降序
	 * 		DESC 升序
	 * （选填）（为空为不限制）
	 */
	public void setSortOrder02(String sortOrder02) {
		this.sortOrder02 = sortOrder02;
	}
}
