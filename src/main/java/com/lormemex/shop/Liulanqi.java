/*
 * In-app browser activity: sets up a WebView with JavaScript and DOM storage, syncs cookies
 * through CookieSyncWrapper after each page finishes, and, when asked, lets the page's title
 * replace the one from the intent.
 */
package com.lormemex.shop;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.appbase.util.AppContextHolder;
import com.df.hzn.R;
import com.lormemex.zsq.jump.CookieSyncWrapper;

/**
 * The in-app browser: the "url" extra, or an hznllq(s):// link as http(s), titled by "biaoti";
 * with "zulian" set the title follows the page's own.
 */
public class Liulanqi extends Activity {
	WebView webView;
	TextView titleView;
	CookieSyncWrapper cookieSync;

	/**
	 * getPackageInfo throws NameNotFoundException for a package that is not installed, which is
	 * turned into false.
	 */
	public static boolean isAppInstalled(String packageName) {
		try {
			AppContextHolder.getContext().getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.liulanqi);
		DialogStyler.setImmersive(this, new View[] {findViewById(R.id.chenjin)});
		cookieSync = CookieSyncWrapper.create(this);
		titleView = findViewById(R.id.biaoti);
		titleView.setText(getIntent().getStringExtra("biaoti"));
		findViewById(R.id.houtui).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		webView = findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				cookieSync.sync();
			}
		});
		// Any value above zero turns on title following; without it the intent's title stays.
		if (getIntent().getIntExtra("zulian", 0) > 0) {
			webView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onReceivedTitle(WebView view, String title) {
					titleView.setText(title);
				}
			});
		}
		String url = getIntent().getStringExtra("url");
		if (getIntent().getData() != null) {
			url = getIntent().getData().toString().replaceFirst("^hznllq", "http");
		}
		webView.loadUrl(url);
	}
}
