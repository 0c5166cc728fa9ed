package com.caldetro.sanqu.crowfunding.goodsdetail;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Glide helper that loads a URL into an ImageView, tying the request to the view's own context.
 */
public class ImageUtil {

    /**
     * 加载网络图片到ImageView
     */
    public static void loadImg(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}
