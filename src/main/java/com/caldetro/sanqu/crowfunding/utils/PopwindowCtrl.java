/*
 * Builds three popup menus over an anchor view: a photo-source picker, a list filter and a share
 * panel. Each method inflates its layout, wraps it in a focusable full-width PopupWindow, wires
 * click listeners that dismiss the window and may report back through a callback, then shows it.
 * The photo picker keeps its window in the static field so its listeners can reach it, while the
 * other two capture a local final window. WeChat friend and timeline shares go through ShareUtils,
 * and QQ, Qzone and SINA go through a Umeng ShareAction whose single static listener shows a toast
 * for each outcome.
 */
package com.caldetro.sanqu.crowfunding.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evreto.storage.ApplicationCache;
import com.evreto.userage.adapter.SimpleBaseAdapter;
import com.evreto.userage.domain.BaseSimpleItem;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.home.ctrl.ItemClick;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;

import java.util.List;

public class PopwindowCtrl {
    /**
     * Holds the window from the latest showPhotoPopwindow call; the picker's listeners read this
     * field when clicked, so they dismiss whichever window was stored last.
     */
    public static PopupWindow popupWindow = null;
    /**
     * Codes passed to ClickResult.getResult: 0 when the take-photo row is tapped, 1 for the
     * choose-from-album row.
     */
    public static final int PHOTO_TYPE_TAKE = 0;
    public static final int PHOTO_TYPE_CHOOSE = 1;
    /**
     * Shows the two-option photo picker at the bottom of the window that holds viewPosition; the
     * two option rows dismiss and then report their code, while the background and the rel_c row
     * only dismiss.
     */
    public static void showPhotoPopwindow(Context context, View viewPosition,
                                          final ClickResult clickResult ) {
        //1.得到contentView
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.uc_halftrans_phone_activity, null);
        // Full parent width and wrapped height; the true focusable flag plus the non-null
        // background set below lets back presses and outside touches close the window on older
        // platform versions.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.pop_down_to_up);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        // With Gravity.BOTTOM the anchor only supplies the window token, and the y offset of -10
        // is measured from the bottom edge rather than from viewPosition.
        popupWindow.showAtLocation(viewPosition, Gravity.BOTTOM, 0, -10);

        RelativeLayout rel_a = (RelativeLayout) contentView.findViewById(R.id.rel_a);
        RelativeLayout rel_b = (RelativeLayout) contentView.findViewById(R.id.rel_b);
        RelativeLayout rel_all = (RelativeLayout) contentView.findViewById(R.id.rel_all);
        // rel_all is the outer container, so a tap on the dimmed area outside the option rows
        // closes the picker without any callback.
        rel_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });
        ((TextView) contentView.findViewById(R.id.txt_a)).setText("拍照");
        ((TextView) contentView.findViewById(R.id.txt_b)).setText("从相册");
        rel_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback keeps the popup from staying on screen if the
                // callback starts another activity.
                popupWindow.dismiss();
                clickResult.getResult(PopwindowCtrl.PHOTO_TYPE_TAKE);
            }
        });
        rel_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                clickResult.getResult(PopwindowCtrl.PHOTO_TYPE_CHOOSE);
            }
        });
         // The third row behaves as a cancel button: it closes the picker and reports nothing.
         RelativeLayout rel_c= (RelativeLayout) contentView.findViewById(R.id.rel_c);
        rel_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Shows the list as a dropdown just below viewPosition; tapping a row passes its zero-based
     * position to itemClick and then closes the window.
     */
    public static void showFilterPopupWindow(Context ctx, View viewPosition, List<BaseSimpleItem> list,
                                             final ItemClick itemClick) {
        View contentView = LayoutInflater.from(ctx).inflate(
                R.layout.pop_choose_data, null);
        // A local final window, so this listener closes its own instance and leaves the static
        // field untouched.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        ListView lv_content = (ListView) contentView.findViewById(R.id.lv_content);
        SimpleBaseAdapter simpleBaseAdapter = new SimpleBaseAdapter(list, R.layout.adapter_simple_base);
        lv_content.setAdapter(simpleBaseAdapter);
        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Here the callback runs before dismiss, the reverse of the photo picker's order.
                itemClick.onItemClick(position);
                popupWindow.dismiss();
            }
        });
        popupWindow.setContentView(contentView);
        popupWindow.update();

        // 在指定控件的下方显示pop
        popupWindow.showAsDropDown(viewPosition);
    }

    /**
     * 显示分享pop
     *
     * @param viewPosition 用于定位的控件
     */
    public static void showSharePopupWindow(Context ctx, View viewPosition,
                                            final ItemClick itemClick) {
        //1.得到contentView
        View contentView = LayoutInflater.from(ctx).inflate(
                R.layout.pop_share, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.pop_down_to_up);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        // Five platform rows and one cancel row; every row dismisses the window after starting its
        // share.
        TextView tv_share_wechat = (TextView) contentView.findViewById(R.id.tv_share_wechat);
        TextView tv_share_pengyouquan = (TextView) contentView.findViewById(R.id.tv_share_pengyouquan);
        TextView tv_share_qq = (TextView) contentView.findViewById(R.id.tv_share_qq);
        TextView tv_share_qzone = (TextView) contentView.findViewById(R.id.tv_share_qzone);
        TextView tv_share_xinlang = (TextView) contentView.findViewById(R.id.tv_share_xinlang);
        TextView tv_cancle= (TextView) contentView.findViewById(R.id.tv_cancle);

        tv_share_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // The array follows the ShareUtils order of title, description and link; flag 0
                 // sends to a WeChat chat session.
                 String[] defaultShare = {"三趣分享", "三趣分享", "http://share.example/page.html"};
                // 0: 微信好友
                ShareUtils.startShare(0,defaultShare);
                popupWindow.dismiss();
            }
        });
        tv_share_pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] defaultShare = {"三趣分享", "三趣分享", "http://share.example/page.html"};
                // 1: 朋友圈
                ShareUtils.startShare(1,defaultShare);
                popupWindow.dismiss();
            }
        });
        tv_share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // QQ, Qzone and SINA use the Umeng path in startShare, which has a fixed title and
                // link and does not read this array format.
                startShare(SHARE_MEDIA.QQ);
                popupWindow.dismiss();
            }
        });
        tv_share_qzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startShare(SHARE_MEDIA.QZONE);
                popupWindow.dismiss();
            }
        });
        tv_share_xinlang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startShare(SHARE_MEDIA.SINA);
                popupWindow.dismiss();
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setContentView(contentView);
        popupWindow.update();

        //在底部显示pop
      popupWindow.showAtLocation(viewPosition, Gravity.BOTTOM, 0, -10);
    }

    //定义pop点击接口返回结果
    public interface ClickResult {
        /**
         * Receives PHOTO_TYPE_TAKE or PHOTO_TYPE_CHOOSE from the photo picker.
         */
        void getResult(int position);
    }

    /**
     * Builds a Umeng ShareAction with a fixed title and link for the given platform and launches
     * it with the shared listener; ApplicationCache.context must be an Activity at call time or
     * the cast throws ClassCastException.
     */
    private static void startShare(SHARE_MEDIA shareMedia) {
        ShareAction shareAction = new ShareAction((Activity)ApplicationCache.context);
        shareAction.withTitle("三趣分享");
        shareAction.withTargetUrl("http://share.example/page.html");
        shareAction.setPlatform(shareMedia)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * A single listener serves every Umeng share and turns each result into a short toast that
     * names the platform.
     */
    private static UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            // WEIXIN_FAVORITE results are reported as saved to favorites, and every other platform
            // is reported as shared.
            if(platform.name().equals("WEIXIN_FAVORITE")){
                Toast.makeText(ApplicationCache.context,platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(ApplicationCache.context,platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ApplicationCache.context,platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            // The throwable may be null, so its message is logged only when one is present.
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ApplicationCache.context,platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
}
