// Stand-in for youth banner 1.x (com.youth.banner): banner settings.
package com.youth.banner;

public class BannerConfig {
    /** Indicator gravity: dots centred at the bottom. */
    public static final int CENTER = 6;
}
