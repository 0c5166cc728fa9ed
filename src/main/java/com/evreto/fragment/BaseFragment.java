/*
 * Base support Fragment for screens that load data over the network. Network code posts Messages
 * to netHandler. A NET_ERROR message shows its text as a toast and calls fail, which closes the
 * loading dialog. Any other what goes to the subclass's praseJson along with the payload as a
 * string. The class also offers view lookups by id, toasts on ApplicationCache.context, activity
 * launches with optional transitions and one reused loading dialog. Its setUserVisibleHint calls
 * onFraVisible, and so lazyLoad, or onFraInvisible.
 */
package com.evreto.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.evreto.andbaselibrary.R;
import com.evreto.comp.dialog.LoadingProgressDialog;
import com.evreto.comp.toast.ToastUtils;
import com.evreto.interfaces.BaseFragmentMethods;
import com.evreto.storage.ApplicationCache;
import com.evreto.util.net.NetOpenUtils;

public abstract class BaseFragment extends Fragment implements BaseFragmentMethods {
    /**
     * Keys accepted by openActivtyByAnim; any other value starts the activity with the default
     * transition.
     */
    protected static final String R2L = "animation_rightToLeft";
    protected static final String B2T = "animation_btmToUp";
    protected Activity mAct;//获得activity
    /**
     * Created by the first showProgressDialog call and reused after that.
     */
    protected LoadingProgressDialog dialog;//加载框

    /**
     * Handler 用来接受并处理 勿进行数据处理;
     * <p>
     * handleMessage 方法中返回 勿处理
     */
    @SuppressLint("HandlerLeak")
    protected Handler netHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // what NET_ERROR marks a failure whose obj is the toast text. Every other what passes
            // obj.toString() to praseJson, so obj must be set.
            if (msg.what == NetOpenUtils.NET_ERROR) {
                // obj must be a String here, or the cast throws.
                ToastUtils.showToast((String) msg.obj);
                fail();
            } else {
                praseJsonMsg(msg);
            }
        }
    };

    /**
     * what is passed on unchanged, so praseJson can branch on it.
     */
    private void praseJsonMsg(Message msg) {
        praseJson(msg.what, msg.obj.toString());

    }

    protected abstract void praseJson(int what, String jsonMsg);

    /**
     * <p>Description:失败</p>
     */
    protected void fail() {
        // Overrides should call super so the dialog still closes on failure.
        dismissProgressDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mAct stays null until this runs. The Fragment base returns null here, so subclasses
        // supply the view themselves and must call super or assign mAct.
        mAct = getActivity();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 设置文本
     *
     * @param praentView 父view
     * @param viewId     要加载的的view
     * @param str        要显示的文本
     */
    public void setText(View praentView, int viewId, final String str) {
        // viewId must name a TextView inside praentView, or the cast or the call on a null lookup
        // throws.
        TextView view = (TextView) praentView.findViewById(viewId);
        // A null str clears the view's text.
        if (str != null) {
            view.setText(str);
        } else {
            view.setText("");
        }
    }

    /**
     * 设置监听事件
     *
     * @param praentView 父view
     * @param viewId        要加载的的view
     * @param clickListener 监听事件
     */
    public void setListener(View praentView, int viewId, final View.OnClickListener clickListener) {
        View view = praentView.findViewById(viewId);
        view.setOnClickListener(clickListener);
    }


    /**
     * 设置显示还是隐藏
     *
     * @param praentView 父view
     * @param viewId     要加载的的view
     * @param visibility 是否显示
     */
    public void setVisibility(View praentView, int viewId, int visibility) {
        View view = praentView.findViewById(viewId);
        view.setVisibility(visibility);
    }


    /**
     * 短时间显示Toast
     *
     * @param content 内容
     */
    public void showToast(String content) {
        // Uses whatever ApplicationCache.context holds, not this fragment's activity.
        Toast.makeText(ApplicationCache.context, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * 短时间显示Toast
     *
     * @param resId 内容
     */
    public void showToast(int resId) {
        Toast.makeText(ApplicationCache.context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 长时间显示Toast
     *
     * @param content 内容
     */
    public void showLongToast(String content) {
        Toast.makeText(ApplicationCache.context, content, Toast.LENGTH_LONG).show();
    }

    /**
     * 长时间显示Toast
     *
     * @param resId 内容
     */
    public void showLongToast(int resId) {
        Toast.makeText(ApplicationCache.context, resId, Toast.LENGTH_LONG).show();
    }

    public void openActivty(Class<?> zClass) {
        // getActivity() is null once the fragment is detached, so call this only while it is
        // attached.
        startActivity(new Intent(getActivity(), zClass));
    }


    /**
     * @param zClass
     * @param mid    传递的消息
     */
    public void openActivty(Class<?> zClass, String mid) {
        // Starts from ApplicationCache.context rather than from the fragment, and puts mid under
        // the key "mid".
        Intent intent = new Intent(ApplicationCache.context, zClass);
        intent.putExtra("mid", mid);
        ApplicationCache.context.startActivity(intent);
    }

    public void openActivty(Class<?> zClass, Bundle bundle) {
        Intent intent = new Intent(getActivity(), zClass);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void openActivty(Class<?> zClass, int[] animation) {
        Intent intent = new Intent(getActivity(), zClass);
        startActivity(intent);
        // animation holds the enter and exit animation ids. It is applied right after
        // startActivity, which is when overridePendingTransition takes effect.
        getActivity().overridePendingTransition(animation[0], animation[1]);

    }

    @Override
    public void openActivtyByAnim(Class<?> zClass, String animationType) {
        Intent intent = new Intent(getActivity(), zClass);
        startActivity(intent);
        // animationType must be non-null; unknown values keep the default transition.
        if (animationType.equals(B2T)) {
            getActivity().overridePendingTransition(R.anim.anim_btm2top, R.anim.anim_still);
        } else if (animationType.equals(R2L)) {
            getActivity().overridePendingTransition(R.anim.anim_right_in, R.anim.anim_still);
        }

    }

    /**
     * 通过点击view跳转
     *
     * @param presentView
     * @param viewId
     * @param zClass
     */
    public void openActivtyByViewId(View presentView, int viewId, final Class<?> zClass) {
        View objectiveView = presentView.findViewById(viewId);
        // Each click calls openActivty(zClass), so the captured class is started every time.
        objectiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivty(zClass);
            }
        });
    }

    /**
     * 通过点击view跳转
     *
     * @param presentView
     * @param viewId
     * @param zClass
     */
    public void openActivtyByViewId(View presentView, int viewId, final Class<?> zClass, final int[] animation) {
        View objectiveView = presentView.findViewById(viewId);
        objectiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivty(zClass, animation);
            }
        });
    }

    /**
     * 设置多个view的显示内容
     *
     * @param presentView
     * @param viewIds
     * @param strs
     */
    public void setText(View presentView, int[] viewIds, String[] strs) {
        // Pairs by index, so strs needs at least viewIds.length entries: ids {a, b} with {"x",
        // "y"} put x in a and y in b.
        for (int i = 0, len = viewIds.length; i < len; i++) {
            setText(presentView, viewIds[i], strs[i]);
        }
    }

    /**
     * 设置文本和点击
     *
     * @param presentView   父Viw
     * @param viewId        本Viw
     * @param str           显示的文本
     * @param clickListener 点击事件
     */
    public void setText(View presentView, int viewId, final String str, final View.OnClickListener clickListener) {
        TextView objectiveView = (TextView) presentView.findViewById(viewId);
        objectiveView.setOnClickListener(clickListener);
        if (str != null) {
            objectiveView.setText(str);
        } else {
            objectiveView.setText("");
        }
    }


    /**
     * <p>Description:显示进度框</p>
     *
     * @param content
     */
    public void showProgressDialog(String... content) {
        if (dialog == null) {
            // Built with getActivity(), so the first call has to happen while the fragment is
            // attached.
            dialog = new LoadingProgressDialog(getActivity(), R.style.MyDialog);
        }
        // With no arguments a default loading text is shown. With arguments content[1] is shown,
        // or content[0] when it is the only one.
        if (content == null || content.length == 0) {
            dialog.show();
            dialog.setContent("正在载入...");
        } else {
            dialog.show();
            dialog.setContent(content[content.length > 1 ? 1 : 0]);
        }
    }

    /**
     * <p>Description:取消进度框</p>
     */
    public void dismissProgressDialog() {
        // Does nothing when the dialog was never created.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 初始化返回键
     *
     * @param finshBtnId 需要使点击可以返回的控件id
     */
    public void initBackBtn(int finshBtnId) {
    }


    /**
     * <p>Description:接收消息</p>
     */
    @Override
    public void onEventMainThread(Object msg) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each call runs one of the two hooks, so setting the hint to true twice runs lazyLoad
        // twice. The call may also arrive before onCreateView, when no views exist yet.
        if (getUserVisibleHint()) {
            onFraVisible();
        } else {
            onFraInvisible();
        }
    }


    /**
     * <p>Description:页面可见</p>
     */
    protected void onFraVisible() {
        // Overrides that call super keep getting lazyLoad on every switch to visible.
        lazyLoad();
    }

    //载入数据
    protected void lazyLoad() {

    }

    /**
     * <p>Description:页面不可见</p>
     */
    protected void onFraInvisible() {

    }
}
