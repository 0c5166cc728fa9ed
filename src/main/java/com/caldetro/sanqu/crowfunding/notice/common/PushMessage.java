/*
 * Serializable carrier for a push notice: a push type string, a source id string and a MyDetail
 * value, each stored and returned by plain getters and setters with no checks or defaults.
 */
package com.caldetro.sanqu.crowfunding.notice.common;

import java.io.Serializable;

public class PushMessage implements Serializable {

    String pushType;
    String sourceId;
    MyDetail mdetail;

    public MyDetail getMdetail() {
        return mdetail;
    }

    public void setMdetail(MyDetail mdetail) {
        this.mdetail = mdetail;
    }

    public String getPushType() {
        return pushType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }
}
