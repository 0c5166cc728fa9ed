/*
 * Supplies a serializable base bean carrying a numeric id and a string objectId.
 */
package com.caldetro.sanqu.crowfunding.goodsdetail;

import java.io.Serializable;

public interface BaseEntity {
    public static class BaseBean implements Serializable{
        public long id;
        public String objectId;
    }
}
