/*
 * Covers ViewUtils.isEdtNull and getEdtNull, which take several text fields and either return
 * their texts or single out the first blank one. On a blank field, isEdtNull toasts the matching
 * prompt from PROMPTS and returns null, while getEdtNull puts the blank view itself at index 0.
 * The id-based overload finds the fields in an Activity and treats an id with no view as blank.
 */
package com.evreto.util.viewutils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evreto.storage.ApplicationCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ViewUtilsTest {
    /**
     * Prompt i goes with field i, so the toast text shows which field was found blank.
     */
    private static final String[] PROMPTS = {"请输入姓名", "请输入电话"};

    @Before
    public void setUp() {
        ApplicationCache.context = RuntimeEnvironment.getApplication();
    }

    private static EditText edt(String text) {
        EditText edt = new EditText(ApplicationCache.context);
        edt.setText(text);
        return edt;
    }

    @Test
    public void isEdtNullGivesTrimmedTextsOrPromptsTheFirstBlankField() {
        // The spaces around the first name are expected to be trimmed, and success shows no toast.
        assertArrayEquals(new String[]{"张三", "13812345678"},
                ViewUtils.isEdtNull(PROMPTS, edt(" 张三 "), edt("13812345678")));
        assertEquals(0, ShadowToast.shownToastCount());

        // A field of spaces only counts as blank, so the second prompt is toasted.
        assertNull(ViewUtils.isEdtNull(PROMPTS, edt("张三"), edt("  ")));
        assertEquals("请输入电话", ShadowToast.getTextOfLatestToast());
        // Both fields are blank but only the first prompt appears, and a plain TextView is
        // accepted as well; the count of 2 means one toast per failing call.
        assertNull(ViewUtils.isEdtNull(PROMPTS, edt(""), new TextView(ApplicationCache.context)));
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void getEdtNullGivesTheTextsOrTheFirstBlankView() {
        EditText phone = edt(" ");
        assertArrayEquals(new Object[]{"张三", "13812345678"}, ViewUtils.getEdtNull(edt("张三"), edt("13812345678")));
        assertEquals(phone, ViewUtils.getEdtNull(edt("张三"), phone)[0]);
    }

    @Test
    public void isEdtNullByIdTreatsMissingViewAsBlank() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout layout = new LinearLayout(activity);
        EditText name = edt("张三");
        // Ids 1 and 2 are found through the Activity after setContentView, while id 99 matches no
        // view.
        name.setId(1);
        EditText phone = edt("");
        phone.setId(2);
        layout.addView(name);
        layout.addView(phone);
        activity.setContentView(layout);

        assertNull(ViewUtils.isEdtNull(activity, PROMPTS, 1, 2));
        assertEquals("请输入电话", ShadowToast.getTextOfLatestToast());
        phone.setText("13812345678");
        assertArrayEquals(new String[]{"张三", "13812345678"}, ViewUtils.isEdtNull(activity, PROMPTS, 1, 2));
        // The missing id 99 is expected to act like a blank field and adds the second toast; the
        // passing call before it added none.
        assertNull(ViewUtils.isEdtNull(activity, PROMPTS, 1, 99));
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
