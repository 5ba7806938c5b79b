/*
 * Application class that sets up the shared context holder, the image loader with one
 * DisplayImageOptions used across screens, and JumpRouter, and registers itself for activity
 * lifecycle callbacks. It counts started activities. Once the count has fallen to 0, the next rise
 * from 0 hands the pending jumpState to every AppStateListener and resets it to 0. The static
 * listener methods reach the instance stored in onCreate, so they work only after onCreate has
 * run.
 */
package com.lormemex.shop;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Environment;

import com.appbase.util.AppContextHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.df.hzn.R;
import com.lormemex.dftb.sousuo.AppStateListener;
import com.lormemex.zsq.jump.JumpRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * The Application: sets the shared context, the image options and the trade module up, and
 * tells AppStateListeners when the app comes back to the foreground.
 */
public class application extends Application implements Application.ActivityLifecycleCallbacks {
    /** Folder name of the app's own files on storage (the log cache under it). */
    public static String appDirName = "hzn";
    /**
     * Set once when the class loads, from the primary external storage path.
     */
    public static String rootPath = Environment.getExternalStorageDirectory().getPath();
    public static DisplayImageOptions imageOptions;
    private static application instance;
    /**
     * Static, so a value set from any screen survives until the next return to the foreground
     * reads and clears it.
     */
    private static int jumpState;
    private final List<AppStateListener> listeners = new ArrayList<>();
    /**
     * Activities between onStart and onStop.
     */
    private int started;
    /**
     * Set when the count first reaches 0 and never cleared here, so every return from 0 after that
     * reports.
     */
    private boolean wasInBackground;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first, so the static add and remove methods have an instance to use.
        instance = this;
        AppContextHolder.init(this);
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_launcher)
                .showImageForEmptyUri(R.drawable.ic_launcher)
                .showImageOnFail(R.drawable.ic_launcher)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        registerActivityLifecycleCallbacks(this);
        JumpRouter.init(this);
    }

    public static boolean isNumber(String text) {
        // Needs one or more ASCII digits: "42" is true, and "", "-1" and "1.5" are false; a null
        // text throws.
        return text.matches("[0-9]+");
    }

    /** The app's tag in the names of saved images. */
    public static String getFileTag() {
        return appDirName;
    }

    /** 1 before a jump out to another app; reported (and reset) when the app comes back. */
    public static void setJumpState(int state) {
        jumpState = state;
    }

    public static void addStateListener(AppStateListener listener) {
        instance.listeners.add(listener);
    }

    public static void removeStateListener(AppStateListener listener) {
        instance.listeners.remove(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment test fires only when the count was 0. On the very first start
        // wasInBackground is still false, so launching the app reports nothing.
        if (started++ == 0 && wasInBackground) {
            int state = jumpState;
            jumpState = 0;
            // Iterates over a copy, so a listener may remove itself during the callback without
            // breaking the loop.
            for (AppStateListener listener : new ArrayList<>(listeners)) {
                listener.onAppStateChanged(state);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pre-decrement: marks the background when the last started activity stops.
        if (--started == 0) {
            wasInBackground = true;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
