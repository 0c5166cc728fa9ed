/*
 * Runs a 60-second resend countdown on a TextView. A background thread posts a message each second
 * to a Handler, which relabels the view, and at zero the handler restores the label, re-enables
 * the view and ends the loop. startCountDown disables the view and starts a thread only when none
 * is running.
 */
package com.caldetro.sanqu.crowfunding.login.ctrl;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.evreto.base.BaseCtrl;

/**
 * 获取验证码后倒计时的逻辑
 *
 */
public class CountDownCtrl extends BaseCtrl {

    private static final int seconds = 60;//倒计时时间
    private int recLen = seconds;
    private boolean alive = true;
    MyThread thread;
    private TextView txt_getVerify_code;//倒计时textview


    public CountDownCtrl() {

    }

    public CountDownCtrl(TextView txt_getVerify_code_) {
        this.txt_getVerify_code = txt_getVerify_code_;
    }

    /**
     * Handler() binds to the looper of the thread that creates this controller, so the text
     * changes run there, not on MyThread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 160://接收

                    txt_getVerify_code.setText("重新发送(" + recLen + ")");
                    break;
                case 161://停止计时

                    recLen = seconds;
                    alive = false;
                    txt_getVerify_code.setText("重新发送");
                    txt_getVerify_code.setEnabled(true);
                    break;
                case 0://开始计时

                    startCountDown();
                    break;
            }
        }

    };

    public void startCountDown() {

        recLen = seconds;
        txt_getVerify_code.setEnabled(false);
        alive = true;
        // A second call while the thread is running only resets recLen to 60 and keeps that
        // thread.
        if (thread == null || !(thread.isAlive())) {
            thread = new MyThread();
            thread.start();
        }

    }

    class MyThread extends Thread {

        @Override
        public void run() {
            while (alive == true) {
                Message msg = handler.obtainMessage();
                // Example: starting from 60, the loop sends 160 for 60 down to 1, then sends 161
                // when recLen reaches 0.
                if (recLen > 0) {
                    msg.what = 160;
                    msg.arg1 = recLen;
                } else {
                    msg.what = 161;
                }
                handler.sendMessage(msg);    // 将Message对象发送出去
                recLen--;
                try {

                    sleep(1000);    // sleep 1000ms
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }

    }

}
