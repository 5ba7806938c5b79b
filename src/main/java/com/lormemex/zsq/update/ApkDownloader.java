/*
 * Starts an asynchronous OkHttp download whose response goes to a FileDownloadCallback, which is
 * given this downloader and the file name; handler is public so that callback can reach it.
 */
package com.lormemex.zsq.update;

import android.content.Context;
import android.os.Handler;

import java.io.File;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Downloads to downloadDir/<package>/<name> (an empty name: the file downloadDir/<package>); FileDownloadCallback tells the handler. */
public class ApkDownloader {
	public static String downloadDir = "";
	public Handler handler;
	Context context;

	public ApkDownloader(Context context) {
		this.context = context;
		// downloadDir is static, so every new downloader resets it to the app's cache folder, and
		// PlainUpdateHandler reads it to find the finished apk.
		downloadDir = context.getCacheDir().getPath() + "/";
	}

	public void download(String url, String name) {
		// Creates the folders above the target file before the request starts.
		new File(downloadDir + context.getPackageName() + "/" + name).getParentFile().mkdirs();
		new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new FileDownloadCallback(this, name));
	}
}
