package com.caldetro.sanqu.crowfunding.utils;

/**
 * An EventBus message: a code that tells what happened (101 cart count, 12 WeChat payment paid)
 * and its content.
 */
public class EventMsg {
    private int msgCode;
    private Object msgContent;

    public int getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(int msgCode) {
        this.msgCode = msgCode;
    }

    public Object getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(Object msgContent) {
        this.msgContent = msgContent;
    }
}
