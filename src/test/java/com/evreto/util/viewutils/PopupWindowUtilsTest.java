/*
 * Checks the two getPopupWindow overloads on the view_toast layout. The single MATCH_PARENT
 * argument is expected to give MATCH_PARENT for both width and height. Two numbers are read as
 * width then height, so 300 and 200 give width 300 and height 200.
 */
package com.evreto.util.viewutils;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.evreto.andbaselibrary.R;
import com.evreto.storage.ApplicationCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PopupWindowUtilsTest {

    @Test
    public void sizesAreMatchParentOrWidthThenHeight() {
        ApplicationCache.context = RuntimeEnvironment.getApplication();
        PopupWindowUtils utils = new PopupWindowUtils();
        PopupWindow full = utils.getPopupWindow(R.layout.view_toast, PopupWindowUtils.MATCH_PARENT);
        assertEquals(LayoutParams.MATCH_PARENT, full.getWidth());
        assertEquals(LayoutParams.MATCH_PARENT, full.getHeight());

        PopupWindow sized = utils.getPopupWindow(R.layout.view_toast, 300, 200);
        assertEquals(300, sized.getWidth());
        assertEquals(200, sized.getHeight());
    }
}
