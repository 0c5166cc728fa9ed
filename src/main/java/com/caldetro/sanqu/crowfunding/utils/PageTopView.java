/*
 * Inflates the shared title bar into this layout and makes the back text finish the hosting
 * Activity. After inflation a caller picks one overload: each sets the title, the text and icon
 * forms also show and bind one right-hand control, and the WithoutBack forms then hide the back
 * control. Right-hand controls keep the layout's visibility until an overload shows them.
 */
package com.caldetro.sanqu.crowfunding.utils;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldetro.sanqu.crowfunding.R;

/**
 * The title bar of every screen: a back button that finishes the screen, the title, and a right
 * action (text with id txt_pt_right, or an icon) with the caller's click listener.
 */
public class PageTopView extends RelativeLayout {

    private TextView txt_pt_back, txt_pt_title, txt_pt_right;
    private ImageView img_pt_right;

    public PageTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bar's children are inflated into this view itself, which lets the findViewById calls
        // below find them.
        LayoutInflater.from(context).inflate(R.layout.view_page_top, this);
        setBackgroundResource(R.color.app_theme);
        txt_pt_title = (TextView) findViewById(R.id.txt_pt_title);
        txt_pt_right = (TextView) findViewById(R.id.txt_pt_right);
        txt_pt_back = (TextView) findViewById(R.id.txt_pt_back);
        img_pt_right = (ImageView) findViewById(R.id.img_pt_right);
        // The cast assumes the view was inflated with an Activity context; any other Context makes
        // a back tap throw ClassCastException.
        txt_pt_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });
    }

    public void initTop(String title) {
        txt_pt_title.setText(title);
    }

    public void initTop(String title, String right, OnClickListener listener) {
        initTop(title);
        txt_pt_right.setText(right);
        // Visibility is only ever set to VISIBLE here, so calling the icon overload afterwards
        // leaves this text showing as well.
        txt_pt_right.setVisibility(VISIBLE);
        txt_pt_right.setOnClickListener(listener);
    }

    public void initTop(String title, int rightIcon, OnClickListener listener) {
        initTop(title);
        img_pt_right.setImageResource(rightIcon);
        img_pt_right.setVisibility(VISIBLE);
        img_pt_right.setOnClickListener(listener);
    }

    public void initTopWithoutBack(String title) {
        initTop(title);
        txt_pt_back.setVisibility(GONE);
    }

    public void initTopWithoutBack(String title, String right, OnClickListener listener) {
        initTop(title, right, listener);
        txt_pt_back.setVisibility(GONE);
    }
}
