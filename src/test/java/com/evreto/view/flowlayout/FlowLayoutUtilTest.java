/*
 * Drives FlowLayoutUtil on a FlowLayout built from the application context. One test draws Tag
 * objects and checks which are reported checked before and after a click. The other hands over
 * ready-made views, one tagged with a String and one with a Tag, and checks which clicks reach the
 * OnTagClickListener.
 */
package com.evreto.view.flowlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.evreto.storage.ApplicationCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FlowLayoutUtilTest {
    private FlowLayout layout;
    /**
     * Filled by the listener in the second test; JUnit builds a new instance per test, so the list
     * starts empty each time.
     */
    private final List<Tag> clicked = new ArrayList<>();

    @Before
    public void setUp() {
        ApplicationCache.context = RuntimeEnvironment.getApplication();
        // A null AttributeSet builds the layout as code would, without XML attributes.
        layout = new FlowLayout(ApplicationCache.context, null);
    }

    private static Tag tag(int id, String title, boolean checked) {
        Tag tag = new Tag();
        tag.setId(id);
        tag.setTitle(title);
        tag.setChecked(checked);
        return tag;
    }

    @Test
    public void tagsDrawnUncheckedAreNotReportedCheckedAndAClickChecksThem() {
        FlowLayoutUtil<Tag> util = new FlowLayoutUtil<>(layout);
        // The first tag is built with checked set to true, yet none is reported checked after
        // drawing, so the drawn state does not take that flag.
        util.initFlowLayout(new ArrayList<>(Arrays.asList(tag(0, "美食", true), tag(1, "数码", false))));
        assertEquals(0, util.getIsCheckedTag().size());

        // Clicking the first drawn child is expected to check its tag, which getIsCheckedTag then
        // returns.
        layout.getChildAt(0).performClick();
        assertEquals("美食", util.getIsCheckedTag().get(0).getTitle());
    }

    @Test
    public void customViewsWithTheirOwnTagsCanBeClicked() {
        FlowLayoutUtil<Tag> util = new FlowLayoutUtil<>(layout);
        util.setOnTagClickListener(new FlowLayoutUtil.OnTagClickListener() {
            @Override
            public void onTagClick(Tag tag) {
                clicked.add(tag);
            }
        });
        View named = new View(ApplicationCache.context);
        named.setTag("美食");
        View tagged = new View(ApplicationCache.context);
        Tag tag = tag(0, "数码", false);
        tagged.setTag(tag);
        util.initFlowLayoutWithView(Arrays.asList(named, tagged));

        named.performClick();
        tagged.performClick();
        // Only the view carrying a Tag reaches the listener; the click on the String-tagged view
        // reports nothing.
        assertEquals(Arrays.asList(tag), clicked);
        // A click through these views is expected to leave the tag's checked flag false.
        assertFalse(tag.isChecked());
    }
}
