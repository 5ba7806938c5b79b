/*
 * Checks the Ziwo team-picks page: its title, loading favoritesList from the server, clearing and
 * reloading when a started activity returns RESULT_OK, and ActivityRegistry bookkeeping on close.
 */
package com.lormemex.shop;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.df.hzn.R;
import com.lormemex.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZiwoTest {

    @Test
    public void teamPicksLoadRefreshOnResultAndClose() throws Exception {
        StandIn.start();
        Ziwo a = Robolectric.buildActivity(Ziwo.class, new Intent()).setup().get();
        assertEquals("团队精选", ((TextView) a.findViewById(R.id.biaoti)).getText().toString());
        StandIn.await(() -> a.favoritesList.items.length() > 0);
        assertTrue(a.favoritesList.items.optJSONObject(0).optString("lists").contains("ziwo"));

        Intent detail = new Intent(a, okxiangqing.class);
        a.startActivityForResult(detail, 1);
        // A RESULT_OK result empties the list at once, and a fresh load then fills it again.
        shadowOf(a).receiveResult(detail, Activity.RESULT_OK, null);
        assertEquals(0, a.favoritesList.items.length());
        StandIn.await(() -> a.favoritesList.items.length() > 0);

        // The registry's private activities map is read by reflection, to show the page is held
        // under pageTag while open and removed once houtui finishes it.
        Field f = ActivityRegistry.class.getDeclaredField("activities");
        f.setAccessible(true);
        Map<?, ?> open = (Map<?, ?>) f.get(ActivityRegistry.getInstance());
        assertTrue(open.containsKey(a.pageTag));
        a.findViewById(R.id.houtui).performClick();
        assertTrue(a.isFinishing());
        assertFalse(open.containsKey(a.pageTag));
    }
}
