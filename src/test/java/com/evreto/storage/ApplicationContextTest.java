/*
 * Exercises BaseCtrl's screen and dialog helpers and SharedPreferencesUtils under Robolectric
 * while ApplicationCache.context is the Application, not an Activity. setUp resets that context
 * and the static preferences field before each test so nothing carries over between tests. Midway
 * through, the dialog test swaps in a built Activity to compare the two cases.
 */
package com.evreto.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.evreto.base.BaseCtrl;
import com.evreto.comp.dialog.MProgressDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The shared helpers while ApplicationCache.context is still the application, before any screen. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationContextTest {
    private final BaseCtrl ctrl = new BaseCtrl();

    @Before
    public void setUp() {
        ApplicationCache.context = RuntimeEnvironment.getApplication();
        SharedPreferencesUtils.sharedPreferences = null;
    }

    @Test
    public void screensOpenInANewTask() {
        // Four launches go through the openActivty overloads; the loop below pops them one by one
        // from the application's queue of started activities.
        ctrl.openActivty(Activity.class);
        ctrl.openActivty(Activity.class, "7");
        ctrl.openActivtyByAnim(Activity.class, "animation_rightToLeft");
        ctrl.openActivty(Activity.class, new Bundle());
        for (int i = 0; i < 4; i++) {
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Activity.class.getName(), opened.getComponent().getClassName());
            // Android requires FLAG_ACTIVITY_NEW_TASK when an Activity is started from a
            // non-Activity context, so each of the four intents must carry it.
            assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
    }

    @Test
    public void progressDialogsShowOnlyOnAScreenAndCanBeDismissed() {
        ctrl.showProgressDialog("正在载入");
        // With only the application as context, the call is expected to show no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
        ApplicationCache.context = Robolectric.buildActivity(Activity.class).setup().get();
        // Once a live Activity is the context, getProgressDialog is expected to give a dialog that
        // is showing.
        ProgressDialog dialog = MProgressDialog.getProgressDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void storingAValueReportsSuccess() {
        // Both a String and an int are expected to report true, and the read-back with an empty
        // default confirms the string was really stored.
        assertTrue(SharedPreferencesUtils.setMemorySP("phone", "13812345678"));
        assertTrue(SharedPreferencesUtils.setMemorySP("beans", 1000));
        assertEquals("13812345678", SharedPreferencesUtils.getMemorySP("phone", "", String.class));
    }
}
