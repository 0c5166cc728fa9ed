/*
 * Switches which fragment of a fixed list is shown in one container. On its first visit,
 * showNewPage adds the target fragment. It calls onPause on the current fragment and onResume on a
 * target that is already added. It then shows the target and hides the rest. The fields
 * current_page and new_page choose the slide direction of every transaction.
 */
package com.evreto.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.evreto.andbaselibrary.R;

import java.util.List;

public class NewFragmentShowUtils {
    private List<Fragment> list_frag;
    private int current_page = 0;//当前显示的页面的索引
    private int new_page = 0;//新切换到的页面的索引
    private boolean isShowAnimations = true; //Fragment跳转是否显示动画
    private int layoutId;//Fragment要添加到的Layout的资源id
    private FragmentActivity fragmentActivity = null;//碎片所在activity

    /**
     * 初始化参数
     *
     * @param layoutId         Fragment要添加到的Layout的资源id
     * @param list_frag        Fragment集合
     * @param fragmentActivity 碎片所在activity
     */
    public NewFragmentShowUtils(int layoutId, List<Fragment> list_frag, FragmentActivity fragmentActivity) {
        this.layoutId = layoutId;
        this.list_frag = list_frag;
        this.fragmentActivity = fragmentActivity;
    }

    /**
     * <p>Description:切换到页面</p>
     *
     * @param new_page 要切换到的索引
     */
    public void showNewPage(int new_page) {
        this.new_page = new_page;
        // new_page is stored before this loop, but only an index inside the list matches; a
        // negative or too large index changes nothing else.
        for (int i = 0; i < list_frag.size(); i++) {
            if (i != new_page) {
                continue;
            }
            //从集合中获取当前索引的Fragment，已添加则恢复，未添加则添加到Fragment管理器中显示
            Fragment fragment = list_frag.get(new_page);
            FragmentTransaction ft = obtainFragmentTransaction();
            // These lifecycle methods are invoked directly, outside the FragmentManager.
            getCurrentFragment().onPause(); // 停掉当前的fragment
            if (fragment.isAdded()) {
                fragment.onResume(); //启动目标tab的onResume()
            } else {
                ft.add(layoutId, fragment);
            }
            showTab(); // 显示目标tab
            // The add is committed after the show and hide transactions that showTab has already
            // committed.
            ft.commit();
            break;
        }
    }

    /**
     * <p>Description:获取当前页面的碎片</p>
     */
    public Fragment getCurrentFragment() {
        // current_page starts at 0, so the list must hold at least one fragment.
        return list_frag.get(current_page);
    }

    /**
     * <p>Description:显示索引的页面</p>
     */
    private void showTab() {
        for (int i = 0; i < list_frag.size(); i++) {
            Fragment fragment = list_frag.get(i);
            FragmentTransaction ft = obtainFragmentTransaction();
            if (new_page == i) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
            ft.commit();
        }
        // Updated only after all transactions are built, so their animations still compare against
        // the previous page.
        current_page = new_page;
    }

    /**
     * <p>Description:设置动画</p>
     */
    private FragmentTransaction obtainFragmentTransaction() {
        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
        if (isShowAnimations) {
            // From page 1 to page 3 the target slides in from the right; from 3 to 1, or to the
            // same page, it slides in from the left.
            if (new_page > current_page) {
                ft.setCustomAnimations(R.anim.anim_right_in, R.anim.anim_left_out);
            } else {
                ft.setCustomAnimations(R.anim.anim_left_in, R.anim.anim_right_out);
            }
        }
        return ft;
    }

    /**
     * <p>Description:初始化时指定是否带动画切换</p>
     *
     * @param isShowAnimations
     */
    public void setIsShowAnimations(boolean isShowAnimations) {
        this.isShowAnimations = isShowAnimations;
    }
}
