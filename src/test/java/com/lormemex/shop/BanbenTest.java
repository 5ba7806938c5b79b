/*
 * Covers the about screen Banben and the Liulanqi web page. It checks the version label and three
 * rows that open pages under the API base URL. The update check against StandIn first offers 1.5,
 * then, once the installed versionName is raised to 1.5, reports nothing newer. A browser-scheme
 * link is turned into an https load.
 */
package com.lormemex.shop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;
import com.df.hzn.R;
import com.lormemex.StandIn;
import com.lormemex.zsq.net.ApiConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class BanbenTest {
	@Test
	public void rowsOpenPagesAndCheckForUpdates() {
		StandIn.start();
		Banben about = Robolectric.buildActivity(Banben.class).setup().get();
		assertEquals("当前版本：1.4", ((TextView) about.findViewById(R.id.banben)).getText().toString());
		int[] rows = {R.id.view2, R.id.view3, R.id.view4};
		String[] pages = {"/faq", "/agreement", "/policy"};
		Intent page = null;
		// The rows are clicked in reverse order, so the intent left in page is the first row's,
		// which is opened below.
		for (int i = 2; i >= 0; i--) {
			about.findViewById(rows[i]).performClick();
			page = shadowOf(about).getNextStartedActivity();
			assertEquals(ApiConfig.getBaseUrl("") + pages[i], page.getStringExtra("url"));
		}
		Liulanqi faq = Robolectric.buildActivity(Liulanqi.class, page).setup().get();
		assertEquals(ApiConfig.getBaseUrl("") + "/faq", shadowOf(faq.webView).getLastLoadedUrl());
		assertEquals("常见问题", faq.titleView.getText().toString());
		faq.findViewById(R.id.houtui).performClick();
		assertTrue(faq.isFinishing());
		about.findViewById(R.id.view1).performClick();
		StandIn.await(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals("发现新版本 1.5", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
		// Raising the shadow package's versionName makes the same server answer report nothing
		// newer.
		shadowOf(about.getPackageManager()).getInternalMutablePackageInfo(about.getPackageName()).versionName = "1.5";
		about.findViewById(R.id.view1).performClick();
		StandIn.await(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		about.findViewById(R.id.fanhui).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void browserLink() {
		// The custom scheme is swapped for https, while host, path and query stay.
		Liulanqi page = Robolectric.buildActivity(Liulanqi.class, new Intent(Intent.ACTION_VIEW, Uri.parse("hznllqs://h/a?b=1"))).setup().get();
		assertEquals("https://h/a?b=1", shadowOf(page.webView).getLastLoadedUrl());
	}
}
