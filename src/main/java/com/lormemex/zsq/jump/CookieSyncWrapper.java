/*
 * Wraps the deprecated CookieSyncManager: create or the Context constructor calls createInstance,
 * and only after that can the no-argument constructor fetch the same manager via getInstance. sync
 * forwards to that manager.
 */
package com.lormemex.zsq.jump;

import android.content.Context;
import android.webkit.CookieSyncManager;

public class CookieSyncWrapper
{
    CookieSyncManager manager;

    public static CookieSyncWrapper create(Context context)
    {
        return new CookieSyncWrapper(context);
    }

    @SuppressWarnings("deprecation")
    public CookieSyncWrapper(Context context)
    {
        manager = CookieSyncManager.createInstance(context);
    }

    @SuppressWarnings("deprecation")
    public CookieSyncWrapper()
    {
        manager = CookieSyncManager.getInstance();
    }

    public void sync()
    {
        manager.sync();
    }
}
