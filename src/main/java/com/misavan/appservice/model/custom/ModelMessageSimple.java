/*
 * Holds one notification's subject, body and send time for display.
 */
package com.misavan.appservice.model.custom;

import java.io.Serializable;
import java.util.Date;

/**
 * 消息通知
 */
public class ModelMessageSimple implements Serializable {
    private static final long serialVersionUID = 1L;

    private String subject;//标题
    private String content;//内容
    /**
     * The getter returns this same Date, so changing it changes the message; read through
     * ModelJsonResult it must arrive as yyyy-MM-dd HH:mm:ss.SSS.
     */
    private Date sendTime;//发送时间

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getSendTime() {
        return sendTime;
    }

    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }
}
