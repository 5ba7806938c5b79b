/*
 * Checks two pieces of app-wide state. Listeners added with application.addStateListener hear the
 * jump state once per return to the foreground, and the state then reads 0. ActivityRegistry.clear
 * finishes every activity still registered, even when one of them calls clear again from its own
 * finish.
 */
package com.lormemex.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lormemex.dftb.sousuo.AppStateListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    /** Calls clear() from finish(), as Zhuye does. */
    public static class ClearingActivity extends Activity {
        @Override
        public void finish() {
            super.finish();
            // This nested clear runs while the outer clear is still looping, and the test passes
            // only if the other registered activities are still finished.
            ActivityRegistry.getInstance().clear();
        }
    }

    @Test
    public void listenersAreToldOnReturnToForeground() {
        final List<Integer> told = new ArrayList<>();
        // The values the listener receives are collected in order.
        AppStateListener listener = told::add;
        application.addStateListener(listener);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // The first start is not a return to the foreground, so nothing is reported.
        assertTrue(told.isEmpty());

        application.setJumpState(1);
        controller.pause().stop().restart().resume();
        assertEquals(Arrays.asList(1), told);
        // the jump was reported: a later return without a jump tells 0
        controller.pause().stop().restart().resume();
        assertEquals(Arrays.asList(1, 0), told);

        application.removeStateListener(listener);
        controller.pause().stop().restart().resume();
        // After removal, the third return adds nothing.
        assertEquals(2, told.size());
    }

    @Test
    public void clearFinishesEveryRegisteredActivity() {
        ActivityRegistry registry = ActivityRegistry.getInstance();
        Activity a = Robolectric.buildActivity(ClearingActivity.class).setup().get();
        Activity b = Robolectric.buildActivity(Activity.class).setup().get();
        Activity c = Robolectric.buildActivity(Activity.class).setup().get();
        // The count is read first because other activities may already be registered.
        int count = registry.count;
        registry.add("a", a);
        registry.add("b", b);
        registry.add("c", c);
        assertEquals(count + 3, registry.count);
        // c is removed before clear, so it stays unfinished.
        registry.remove("c");

        registry.clear();
        assertTrue(a.isFinishing());
        assertTrue(b.isFinishing());
        assertFalse(c.isFinishing());
    }
}
