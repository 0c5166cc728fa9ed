/*
 * Callback through which a presenter hands any number of results to the view.
 */
package com.evreto.interfaces;

/**
 * 从Presenter将得的数据交给ui处理
 */
public interface DataToViewCallBack {
    void dataToView(Object...params);
}
