/*
 * Boots the app under Robolectric against the StandIn API server. It picks an intent from the
 * launch system property: a URI opens Caotao, any other non-empty value names an activity class,
 * and an empty value uses the launcher intent. It then follows screens that finish after starting
 * another, prints the visible texts (an open dialog's first), and saves a PNG of the final window.
 */
package com.lormemex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not a test: surefire runs it only when asked for by name).
 * Starts the stand-in server, then the launcher activity, the activity class given in -Dlaunch, or
 * Caotao with the link given in -Dlaunch; saves the screen to target/screen.png and prints its texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {

    /**
     * Runs only when selected by name, because it asserts nothing and needs the StandIn port to be
     * free or freed within StandIn's wait.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        StandIn.start();
        Context context = RuntimeEnvironment.getApplication();
        String what = System.getProperty("launch", "");
        Intent intent;
        if (what.contains("://")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(what)).setClassName(context, "com.lormemex.shop.Caotao");
        } else if (what.length() > 0) {
            intent = new Intent().setClassName(context, what);
        } else {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }
        // The cast is unchecked: a class name that is not an Activity fails only when Robolectric
        // builds it.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Network answers arrive on server threads, so the looper must be run before the screen
        // state is read.
        settle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The loop stops at the first screen that stays open or started nothing with an explicit
        // component.
        while (activity.isFinishing() && next != null && next.getComponent() != null) {
            // a screen that hands on and closes (the guide, a link): show the one it opened
            System.out.println("== " + activity.getClass().getName() + " opened " + next.getComponent().getClassName());
            activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
            settle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
        View screen = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog still showing is printed, above the activity's texts.
        if (dialog != null && dialog.isShowing()) {
            print(dialog.getWindow().getDecorView());
            System.out.println("-- under the dialog:");
        }
        print(screen);
        if (next != null) {
            System.out.println("== started: " + next);
        }
        // Math.max keeps the bitmap at least 1x1, because createBitmap rejects a zero width or
        // height, as for a window never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen saved to target/screen.png");
    }

    /** Lets the stand-in's answers arrive and the clock move on. */
    private static void settle() throws InterruptedException {
        // 100 rounds of 50 ms advance the looper clock by 5 s, while the 20 ms sleeps (2 s of real
        // time) give the server's threads time to answer.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    private static void print(View view) {
        // Views that are invisible or gone are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts print nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
