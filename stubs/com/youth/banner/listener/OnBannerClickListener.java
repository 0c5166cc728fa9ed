// Stand-in for youth banner 1.x (com.youth.banner): a tap on a banner page, counted from 1.
package com.youth.banner.listener;

public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
