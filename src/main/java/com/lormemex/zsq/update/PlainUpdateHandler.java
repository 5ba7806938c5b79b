/*
 * Runs on the looper of the thread that created it. On code 2 it gives PlainUpdateDialog the apk
 * path, built from ApkDownloader.downloadDir, the package name and xinsp.apk.
 */
package com.lormemex.zsq.update;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.appbase.util.AppContextHolder;

/** PlainUpdateDialog's download result: 1 failed, 2 done (install the apk it downloaded). */
class PlainUpdateHandler extends Handler {
	final PlainUpdateDialog owner;

	PlainUpdateHandler(PlainUpdateDialog owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			Toast.makeText(AppContextHolder.getContext(), "下载失败-请尝试手动升级", Toast.LENGTH_SHORT).show();
		} else if (msg.what == 2) {
			// This path only finds the file if the download was started with the name xinsp.apk.
			owner.installApk(ApkDownloader.downloadDir + owner.context.getPackageName() + "/xinsp.apk");
		}
	}
}
