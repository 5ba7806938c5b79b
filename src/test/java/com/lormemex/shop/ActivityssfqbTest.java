/*
 * Drives Activityssfqb against the StandIn server data. A loading dialog shows from create until
 * the categories arrive; then the tab strip and the pager get one entry per category. The tabs use
 * the activity's typeface and the selected and unselected theme colours. Only the first page loads
 * goods at once, and a tab click moves the pager and loads that page. Closing by the back button
 * or by destroy removes the activity's entry from TrackingManager.
 */
package com.lormemex.shop;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormemex.StandIn;
import com.lormemex.zsq.net.account.ThemeColors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivityssfqbTest {
    @Test
    public void rushListShowsCategoryTabsAndTheirGoods() {
        StandIn.start();
        ActivityController<Activityssfqb> c = Robolectric.buildActivity(Activityssfqb.class, new Intent()).create();
        Activityssfqb a = c.get();
        // Right after create, before start, the loading dialog is up and no tabs exist yet.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(a.tabLayout);
        c.start().resume().visible();
        StandIn.await(() -> a.tabLayout != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ViewGroup tabs = (ViewGroup) a.tabLayout.getChildAt(0);
        // The tab count and the pager's page count must match.
        assertEquals(12, tabs.getChildCount());
        assertEquals(12, a.viewPager.getAdapter().getCount());
        TextView first = (TextView) tabs.getChildAt(0), fourth = (TextView) tabs.getChildAt(3);
        assertEquals("内衣配饰", fourth.getText().toString());
        assertSame(a.typeface, fourth.getTypeface());
        assertEquals(ThemeColors.getSelectedColor(), first.getCurrentTextColor());
        assertEquals(ThemeColors.getUnselectedColor(), fourth.getCurrentTextColor());
        // Only the first page is filled at once, with 20 goods; the fourth stays empty until its
        // tab is chosen.
        StandIn.await(() -> a.pageItems.get(0).items.length() == 20);
        assertEquals("601001", a.pageItems.get(0).items.optJSONObject(0).optString("good_item_id"));
        assertEquals(0, a.pageItems.get(3).items.length());

        fourth.performClick();
        assertEquals(3, a.viewPager.getCurrentItem());
        assertEquals(ThemeColors.getSelectedColor(), fourth.getCurrentTextColor());
        StandIn.await(() -> a.pageItems.get(3).items.length() > 0);
        for (int i = 0; i < a.pageItems.get(3).items.length(); i++) {
            // Every item on the fourth page carries category "3", so each page fetches by its tab
            // index.
            assertEquals("3", a.pageItems.get(3).items.optJSONObject(i).optString("category"));
        }

        // The entry is put back by hand before each close, so both the back button and destroy are
        // checked for removing it.
        TrackingManager.getInstance().tracked.put(a.cacheKey, a);
        a.findViewById(com.df.hzn.R.id.houtui).performClick();
        assertTrue(a.isFinishing());
        assertFalse(TrackingManager.getInstance().tracked.containsKey(a.cacheKey));
        TrackingManager.getInstance().tracked.put(a.cacheKey, a);
        c.destroy();
        assertFalse(TrackingManager.getInstance().tracked.containsKey(a.cacheKey));
    }
}
