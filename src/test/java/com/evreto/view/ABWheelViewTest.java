/*
 * Puts an ABWheelView with two items in a LinearLayout and lays the parent out at 480 by 800. It
 * expects the first item to be selected and the wheel's height to be positive and equal to the
 * height in its layout params.
 */
package com.evreto.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ABWheelViewTest {

    @Test
    public void aWheelInALinearLayoutShowsItsItemsWithTheFirstSelected() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout parent = new LinearLayout(activity);
        ABWheelView wheel = new ABWheelView(activity);
        parent.addView(wheel);
        activity.setContentView(parent);

        wheel.setItems(Arrays.asList("浙江省", "江苏省"));
        // measure(0, 0) passes UNSPECIFIED specs of size 0, so the children size themselves
        // freely.
        parent.measure(0, 0);
        parent.layout(0, 0, 480, 800);

        assertEquals("浙江省", wheel.getSeletedItem());
        assertTrue(wheel.getHeight() > 0);
        assertEquals(wheel.getLayoutParams().height, wheel.getHeight());
    }
}
