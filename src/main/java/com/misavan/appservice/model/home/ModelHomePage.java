/*
 * Serializable home-page payload holding two lists of ModelGoodsSimple: the recommended goods and
 * the goods shown as likely to please the user.
 */
package com.misavan.appservice.model.home;

import com.misavan.appservice.model.product.ModelGoodsSimple;

import java.io.Serializable;
import java.util.List;

/**
 * 首页推荐的商品和活动
 * 
 *
 */
public class ModelHomePage implements Serializable {

    /**
     * Fixed serialization id; changing it makes previously serialized home pages fail to
     * deserialize.
     */
    private static final long serialVersionUID = 9117102634145335942L;
    
    /**
     * 推荐的商品
     */
    private List<ModelGoodsSimple> recommendGoodses;
    /**
     *猜你喜欢的商品
     */
    private List<ModelGoodsSimple> likeGoodses;
    /**
     * Both lists stay null until set, so callers must handle a page where either list is absent.
     */
    public List<ModelGoodsSimple> getRecommendGoodses() {
        return recommendGoodses;
    }

    
    public void setRecommendGoodses(List<ModelGoodsSimple> recommendGoodses) {
        this.recommendGoodses = recommendGoodses;
    }


    
    public List<ModelGoodsSimple> getLikeGoodses() {
        return likeGoodses;
    }
    
    
    public void setLikeGoodses(List<ModelGoodsSimple> likeGoodses) {
        this.likeGoodses = likeGoodses;
    }
    
}
