/*
 * Hosts the app's main tabbed screen, where five fragments are switched by a radio group through
 * FragmentTabAdapterWithLogin and two of the tabs require a login. On creation it registers with
 * the event bus, finds the cart badge views and builds the tabs. For a logged-in user it also
 * registers for push from the cached profile JSON, then starts a background update check. Events
 * arriving on the main thread then show the update dialog, set the cart badge count or show a push
 * message dialog. The back key finishes the activity only on a second press within two seconds.
 */
package com.caldetro.sanqu.crowfunding.home;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evreto.activity.fragment.BaseFragmentActivity;
import com.evreto.comp.toast.ToastUtils;
import com.evreto.util.jar.EBUtils;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.home.view.TabHomeAllFm;
import com.caldetro.sanqu.crowfunding.home.view.TabHomeFm;
import com.caldetro.sanqu.crowfunding.login.ctrl.LoginUtils;
import com.caldetro.sanqu.crowfunding.login.view.LoginActivity;
import com.caldetro.sanqu.crowfunding.mine.view.TabMineFm;
import com.caldetro.sanqu.crowfunding.newproduct.view.TabNewProductFm;
import com.caldetro.sanqu.crowfunding.notice.SuccessDialog;
import com.caldetro.sanqu.crowfunding.notice.common.PushMessage;
import com.caldetro.sanqu.crowfunding.shopcar.view.TabShopCarFm;
import com.caldetro.sanqu.crowfunding.transportation.model.DBHelper;
import com.caldetro.sanqu.crowfunding.update.UpdateManager;
import com.caldetro.sanqu.crowfunding.utils.AppContext;
import com.caldetro.sanqu.crowfunding.utils.EventMsg;
import com.caldetro.sanqu.crowfunding.utils.FragmentTabAdapterWithLogin;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.misavan.appservice.model.account.ModelProfile;
import com.misavan.webcommon.model.ModelJsonResult;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * Event bus callbacks reach this activity through onEventMainThread only after EBUtils.register in
 * onCreate.
 */
public class HomeActivity extends BaseFragmentActivity {
    @Override
    protected void praseJson(int resultID, String msg) {

    }
    private static final String TAG = "HomeActivity";
    MaterialDialog mMaterialDialog;
    UpdateManager myUpdataManager;
    public RadioGroup rgs;
    private FrameLayout fra_number;
    private TextView tv_shopcar_number;

    /**
     * The list is filled in tab order, so each fragment's index in it lines up with its place in
     * the radio group.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private TabHomeFm tabHomeFm = new TabHomeFm();
    private TabNewProductFm tabNewProductFm = new TabNewProductFm();
    private TabHomeAllFm tabAllProductFm = new TabHomeAllFm();
    private TabShopCarFm tabShopCarFm = new TabShopCarFm();
    public TabMineFm tabMineFm = new TabMineFm();

    public FragmentTabAdapterWithLogin tabAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_home);
        mMaterialDialog = new MaterialDialog(this);
        // Registering before the views exist is fine here, because onEventMainThread runs on the
        // main thread and cannot run until onCreate returns.
        EBUtils.register(this);
        myUpdataManager = new UpdateManager(this);
        initShopcarView();
        initView();
        // Push is registered only for a logged-in user, and only when the cached user info parses
        // into a result with a profile; either parse failure shows the same toast and skips push.
        if (LoginUtils.isLogin()) {
            ModelJsonResult mjr = ModelJsonResult.fromJson(AppContext.getUerInfo());
            ModelProfile profile = null;
            if (mjr != null) {
                profile = mjr.getResult(ModelProfile.class);
                if (profile != null) {
                    initPush(profile);
                } else {
                    ToastUtils.showToast("获取信息失败");
                }
            } else {
                ToastUtils.showToast("获取信息失败");
            }
        }

        // The check runs on a background thread because isUpdate is called from doInBackground;
        // nothing is returned to the UI thread.
        new checkNew().execute();
    }

    private void initPush(final ModelProfile modelProfile) {
        XGPushConfig.enableDebug(this, true);
        // The push account string is the fixed prefix joined to the user id, so each user is
        // registered under a separate account.
        XGPushManager.registerPush(getApplicationContext(), "sanqu@JF_" + modelProfile.getUserId(), new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.e("TPush", "注册成功，设备token为：" + data + "用户:sanqu@JF_" + modelProfile.getUserId());
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.e("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
            }
        });

        Log.e("21", "initPush: 123");
    }

    /**
     * This must run before any cart count event, because modifyShopcarMsg uses both views without
     * a null check.
     */
    private void initShopcarView() {
        fra_number = (FrameLayout) findViewById(R.id.fra_number);
        tv_shopcar_number = (TextView) findViewById(R.id.tv_shopcar_number);
    }

    private void initView() {
        fragments.add(tabHomeFm);
        fragments.add(tabNewProductFm);
        fragments.add(tabAllProductFm);
        fragments.add(tabShopCarFm);
        fragments.add(tabMineFm);
        rgs = (RadioGroup) findViewById(R.id.tabs_rg);

        // The adapter needs the fragments list already filled, so the add calls above must stay
        // first.
        tabAdapter = new FragmentTabAdapterWithLogin(this, fragments, R.id.tab_content, rgs);
        tabAdapter.setOnRgsExtraCheckedChangedListener(new FragmentTabAdapterWithLogin.OnRgsExtraCheckedChangedListener() {
            @Override
            public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index) {
                // Choosing either tab_rb_d or tab_rb_e while logged out opens LoginActivity, using
                // 547 as the request code that onActivityResult matches.
                if ((checkedId == R.id.tab_rb_d || checkedId == R.id.tab_rb_e) && !LoginUtils.isLogin()) {
                    Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                    startActivityForResult(intent, 547);
                }
            }
        });
    }

    @Override
    public void onEventMainThread(Object obj) {
        super.onEventMainThread(obj);
        if (obj instanceof Integer) {
            if (((Integer) obj).intValue() == 100) {
                showDialog();
            }
        } else if (obj instanceof EventMsg) {
            EventMsg eventMsg = (EventMsg) obj;
            if (eventMsg != null && eventMsg.getMsgCode() == 101) {
                modifyShopcarMsg((Integer) eventMsg.getMsgContent());
            }
        } else if (obj instanceof PushMessage) {
            PushMessage mypush = (PushMessage)obj;
            SuccessDialog build = new SuccessDialog(this, mypush);
            build.show(getFragmentManager(),"");
            build.startAnimat();

        }
    }

    /**
     * Confirming dismisses the dialog and asks UpdateManager to install the downloaded package;
     * the negative button only dismisses, so the dialog can appear again on the next event 100.
     */
    private void showDialog() {
        mMaterialDialog.setTitle("软件更新")
                .setMessage("修改了很多BUG\n1.优化主界面\n2.修复很多闪退")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMaterialDialog.dismiss();
                        myUpdataManager.installApk();
                    }
                })
                .setNegativeButton("忽略本次", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMaterialDialog.dismiss();
                    }
                });
        mMaterialDialog.show();
    }

    /**
     * A count above zero shows the badge with that number; zero or a negative count hides it. For
     * example, 3 shows "3" and 0 hides the badge.
     */
    private void modifyShopcarMsg(int number) {
        if (number > 0) {
            if (fra_number.getVisibility() == View.GONE) {
                fra_number.setVisibility(View.VISIBLE);
            }
            tv_shopcar_number.setText(number + "");
        } else {
            fra_number.setVisibility(View.GONE);
        }
    }

    /**
     * Time in milliseconds of the last back press that showed the exit hint; starting at 0 means
     * the first press always shows the hint.
     */
    private long exitTime = 0;

    @Override
    public void onBackPressed() {
        exit();
    }

    /**
     * 双击返回退出程序
     */
    public void exit() {
        // The exit window is 2000 ms. If the first press comes at time t, a second press at t+1500
        // finishes the activity, while one at t+2500 shows the hint again and restarts the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtils.showToast("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult: ");
        // When the login screen started from a gated tab closes with either cancel or OK, the
        // first tab is selected again; any other result code leaves the selection as it is.
        if (requestCode == 547) {
            if (resultCode == Activity.RESULT_CANCELED) {
                ((RadioButton) rgs.getChildAt(0)).setChecked(true);
            } else if (resultCode == Activity.RESULT_OK) {
                ((RadioButton) rgs.getChildAt(0)).setChecked(true);
            }
        }
    }

    private DBHelper dbHelper;


    /**
     * doInBackground returns null and the task has no onPostExecute, so whatever isUpdate finds is
     * not handed back through this task.
     */
    class checkNew extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            myUpdataManager.isUpdate();
            return null;
        }
    }
}
