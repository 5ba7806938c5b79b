// Stands in for the OpenInstall SDK's wake-up callback type.
package com.fm.openinstall.listener;

import android.net.Uri;

public abstract class AppWakeUpAdapter {
    public abstract void onWakeUp(Uri link);
}
