/*
 * Wraps the adverts of one ad slot in a single list.
 */
package com.misavan.appservice.model.company;

import java.io.Serializable;
import java.util.List;

/**
 * 广告位
 */
public class ModelCompanyAdvert implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<ModelAdvertBodyText> advertBodyTexts;//广告列表

    public List<ModelAdvertBodyText> getAdvertBodyTexts() {
        return advertBodyTexts;
    }

    /**
     * Keeps the caller's list itself, not a copy, and it stays null until set.
     */
    public void setAdvertBodyTexts(List<ModelAdvertBodyText> advertBodyTexts) {
        this.advertBodyTexts = advertBodyTexts;
    }
}
