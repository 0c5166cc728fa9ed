/*
 * Callback that reports a clicked row by its list position.
 */
package com.caldetro.sanqu.crowfunding.home.ctrl;

public interface ItemClick {
    void onItemClick(int position);
}
