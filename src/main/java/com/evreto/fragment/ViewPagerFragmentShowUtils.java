/*
 * Keeps one fragment of a list visible in a container and hides the others. A call to showNewPage
 * pauses the current fragment by calling its onPause, and resumes the target or adds it on first
 * use. It then commits one show or hide transaction per fragment. These steps share the
 * current_page and new_page fields, which decide the animation direction.
 */
package com.evreto.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.evreto.andbaselibrary.R;

import java.util.List;

public class ViewPagerFragmentShowUtils {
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
    public ViewPagerFragmentShowUtils(int layoutId, List<Fragment> list_frag, FragmentActivity fragmentActivity) {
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
        // Indices outside the list match no iteration, so the call then only overwrites new_page.
        for (int i = 0; i < list_frag.size(); i++) {
            if (i != new_page) {
                continue;
            }
            //从集合中获取当前索引的Fragment，已添加则恢复，未添加则添加到Fragment管理器中显示
            Fragment fragment = list_frag.get(new_page);
            FragmentTransaction ft = obtainFragmentTransaction();
            getCurrentFragment().onPause(); // 停掉当前的fragment
            if (fragment.isAdded()) {
                fragment.onResume(); //启动目标tab的onResume()
            } else {
                // A fragment not yet added is placed into layoutId; later visits only show it.
                ft.add(layoutId, fragment);
            }
            showTab(); // 显示目标tab
            ft.commit();
            break;
        }
    }

    /**
     * <p>Description:获取当前页面的碎片</p>
     */
    public Fragment getCurrentFragment() {
        // Returns index 0 until the first successful switch; an empty list throws here.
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
        // Set last, so the animations of this switch were picked with the old page.
        current_page = new_page;
    }

    /**
     * <p>Description:设置动画</p>
     */
    private FragmentTransaction obtainFragmentTransaction() {
        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
        if (isShowAnimations) {
            // Moving to a higher index, e.g. 0 to 2, uses right-in and left-out; a lower or equal
            // index uses the reverse pair.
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
        // Only transactions built after this call see the new setting.
        this.isShowAnimations = isShowAnimations;
    }
}
