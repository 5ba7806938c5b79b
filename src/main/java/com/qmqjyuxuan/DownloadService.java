package com.qmqjyuxuan;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by Zhuye at start-up. Nothing in the app hands it a download (the apk downloads run in
 * ApkDownloader), so it stops again at once.
 */
public class DownloadService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
