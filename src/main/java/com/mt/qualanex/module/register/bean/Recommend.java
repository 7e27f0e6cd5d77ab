package com.mt.qualanex.module.register.bean;

import com.mt.qualanex.module.main.bean.UserPage;

/**
 * Today's picks (/user/recommendedlist): a page of users plus how many were recommended.
 */
public class Recommend extends UserPage {

    /**
     * Named like its JSON key, so renaming the field or its accessors changes the key that is
     * mapped.
     */
    private int recommend_count;

    public int getRecommend_count() {
        return recommend_count;
    }

    public void setRecommend_count(int recommend_count) {
        this.recommend_count = recommend_count;
    }
}
