/*
 * Calls the data-binding mapper directly. Each of three layouts, inflated under the app theme,
 * must map to its generated binding class, with every view field pointing at the view of the
 * expected id and the binding registered on the root view. A root with no tag, or with a tag
 * belonging to another layout, must raise an error whose message names the layout. A layout the
 * mapper does not know yields null.
 */
package com.samsung.android.appbooster;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import databinding.ActivityHomeBinding;
import databinding.ActivityTipsBinding;
import databinding.LayoutCheckingBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {
    /**
     * Layouts are inflated under the app theme so that themed attributes resolve as they do in the
     * app.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AppBooster);
    private final DataBinderMapperImpl mapper = new DataBinderMapperImpl();

    private View inflate(int layout) {
        return LayoutInflater.from(context).inflate(layout, null);
    }

    /**
     * Pairs each view with the id at the same index; the message names the index, so a mismatch
     * points at one field.
     */
    private static void assertIds(View[] views, int... ids) {
        for (int i = 0; i < ids.length; i++) {
            assertEquals("view " + i, ids[i], views[i].getId());
        }
    }

    @Test
    public void bindsTheViewsOfTheThreeLayouts() {
        View home = inflate(R.layout.activity_home);
        ActivityHomeBinding h = (ActivityHomeBinding) mapper.getDataBinder(null, home, R.layout.activity_home);
        assertIds(new View[] {h.cardA, h.recommendLayout, h.statusButton, h.collapsingToolbar, h.leftPanel,
                        h.compilingLayout.getRoot(), h.contentLayout, h.optimizeButton, h.rightPanel, h.progressBar,
                        h.recyclerView, h.scrollView, h.recentOnlyCheckBox, h.cardB, h.toolbar, h.statusText},
                R.id.card_a, R.id.recommend_layout, R.id.statusButton, R.id.collapsing_toolbar, R.id.left_panel,
                R.id.compiling_layout, R.id.content_layout, R.id.optimize_button, R.id.right_panel, R.id.progress_bar,
                R.id.recycler_view, R.id.scroll_view, R.id.recent_only_check_box, R.id.card_b, R.id.toolbar, R.id.status_text);
        // headerLayout is checked through its child rather than by id.
        assertSame(h.statusText.getParent(), h.headerLayout);
        assertSame(h, DataBindingUtil.getBinding(home));
        // Once bound, the root no longer carries its layout tag.
        assertNull(home.getTag());

        View tips = inflate(R.layout.activity_tips);
        assertTrue(mapper.getDataBinder(null, tips, R.layout.activity_tips) instanceof ActivityTipsBinding);

        View checking = inflate(R.layout.layout_checking);
        LayoutCheckingBinding c = (LayoutCheckingBinding) mapper.getDataBinder(null, checking, R.layout.layout_checking);
        assertIds(new View[] {c.compilingIcon, c.compilingImage, c.progressView, c.compilingContainer, c.ripple,
                        c.rippleMarginView, c.countText, c.countLabel},
                R.id.compiling_icon, R.id.compiling_image, R.id.progress_view, R.id.compiling_container, R.id.ripple,
                R.id.ripple_margin_view, R.id.count_text, R.id.count_label);
        // In layout_checking the root view itself is the compilingFrame field.
        assertSame(checking, c.compilingFrame);
        assertSame(c, DataBindingUtil.getBinding(checking));
    }

    @Test
    public void rejectsAMissingOrWrongTagAndLeavesOtherLayouts() {
        View view = new View(context);
        // A plain View has no tag, which the mapper reports with a RuntimeException before looking
        // at the layout.
        assertEquals("view must have a tag", assertThrows(RuntimeException.class,
                () -> mapper.getDataBinder(null, view, R.layout.activity_home)).getMessage());
        view.setTag("layout/other_0");
        // For each known layout, a foreign tag raises an IllegalArgumentException whose message
        // names the layout by its resource entry name and echoes the tag.
        for (int layout : new int[] {R.layout.activity_home, R.layout.activity_tips, R.layout.layout_checking}) {
            String name = context.getResources().getResourceEntryName(layout);
            assertEquals("The tag for " + name + " is invalid. Received: layout/other_0",
                    assertThrows(IllegalArgumentException.class, () -> mapper.getDataBinder(null, view, layout)).getMessage());
        }
        // An unknown layout id yields null rather than an exception, even though the view has a
        // tag.
        assertNull(mapper.getDataBinder(null, view, R.layout.item_recent_app));
    }
}
