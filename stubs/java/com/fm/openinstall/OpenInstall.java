// Stands in for the OpenInstall SDK's wake-up: hands the intent's link data to the adapter, and nothing when there is none.
package com.fm.openinstall;

import android.content.Intent;
import android.net.Uri;

import com.fm.openinstall.listener.AppWakeUpAdapter;

public class OpenInstall {

    public static void getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
        Uri data = intent.getData();
        if (data != null) {
            adapter.onWakeUp(data);
        }
    }
}
