/*
 * Fills its title and content from the pushed message's detail in onCreateView, and the OK button
 * dismisses it. startAnimat needs the fragment manager and the view that onCreateView creates, so
 * it has to be called after show().
 */
package com.caldetro.sanqu.crowfunding.notice;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.notice.common.MyDetail;
import com.caldetro.sanqu.crowfunding.notice.common.PushMessage;

/**
 * 收到推送时弹出的提示框，显示推送详情的标题和内容
 */
public class SuccessDialog extends DialogFragment {
    /**
     * Kept only to load the animation in startAnimat.
     */
    private Context context;
    private PushMessage pushMessage;
    private View view;

    /**
     * The message is held in a field rather than a Bundle, so it is read directly in onCreateView.
     */
    public SuccessDialog(Context context, PushMessage pushMessage) {
        this.context = context;
        this.pushMessage = pushMessage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_success, container, false);
        // The title and content are read from this object, so a message without a detail throws
        // here.
        MyDetail myDetail = pushMessage.getMdetail();
        ((TextView) view.findViewById(R.id.tv_title)).setText(myDetail.getTitle());
        ((TextView) view.findViewById(R.id.tv_content)).setText(myDetail.getContent());
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss removes the fragment through its manager, which closes the dialog.
                dismiss();
            }
        });
        return view;
    }

    /**
     * 弹出动画。show() 只是提交了事务，这里先执行它，让对话框的界面建好
     */
    public void startAnimat() {
        getFragmentManager().executePendingTransactions();
        // view is null until onCreateView has run; the pending transactions executed above make
        // sure it has.
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_btm2top));
    }
}
