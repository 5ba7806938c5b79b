/*
 * Tests the update flow in two parts. The first part checks that UpdateDialog's OK button
 * downloads UpdateChecker.apkUrl and starts an install activity on the saved file, or shows a
 * failure toast. The second part feeds UpdateChecker live answers and hand-made ones through
 * onBytes and onResponse, each tagged with a what code. Every callback appends one string to seen,
 * and the assertions compare the exact sequence.
 */
package com.lormemex.zsq.update;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import com.lormemex.StandIn;
import com.lormemex.zsq.net.ApiConfig;
import com.lormemex.zsqdlb.util.PrefsStore;
import java.io.File;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	List<String> seen = new ArrayList<>();
	/**
	 * Strings recorded: "forced version" for an update, "none", the notice text, the mark, and
	 * "mark url" for a group link.
	 */
	UpdateChecker checker = new UpdateChecker(activity, new DataCallback() {
		public void onUpdateAvailable(boolean f, String v, String l, String u) { seen.add(f + " " + v); }
		public void onNoUpdate() { seen.add("none"); }
		public void onNotice(String n) { seen.add(n); }
		public void onMarkLoaded(String m) { seen.add(m); }
		public void onGroupLink(String m, String u) { seen.add(m + " " + u); }
	});

	/**
	 * Builds a single-quoted JSON answer, which org.json accepts. Its remark holds a nested JSON
	 * string with gengxin, and the result goes to onBytes under the given what code.
	 */
	void answer(int code, String version, String gengxin) {
		checker.onBytes(("{'data':{'version':'" + version + "','url':'u','log':'l','remark':\"{'gengxin':'" + gengxin
				+ "','gonggao':''}\",'mark':'m'}}").getBytes(), "m", code);
	}

	@Test
	public void dialogsDownloadThenInstall() {
		StandIn.start();
		UpdateChecker.apkUrl = ApiConfig.getBaseUrl("") + "/apk/hzn-1.5.apk";
		new UpdateDialog(activity).okButton.performClick();
		StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		// The install intent points at the downloaded file, which must hold the full 256 KiB body.
		assertEquals(256 * 1024, new File(shadowOf(activity).getNextStartedActivity().getData().getPath()).length());
		UpdateChecker.apkUrl = ApiConfig.getBaseUrl("") + "/apk-missing";
		new UpdateDialog(activity).okButton.performClick();
		StandIn.await(() -> "下载失败-请尝试手动升级".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(activity).getNextStartedActivity());
		ShadowToast.reset();
		UpdateChecker.apkUrl = "http://127.0.0.1:1/";
		new UpdateDialog(activity).okButton.performClick();
		StandIn.await(() -> "下载失败-请尝试手动升级".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void checkerAnswersAndVersionFloor() {
		StandIn.start();
		checker.checkVersion("hzn_app");
		checker.checkVersion("hzn_app_notice");
		checker.checkGroupLink("hzn_app");
		// Three requests yield five callbacks in total; containsAll is used because they can
		// arrive in any order.
		StandIn.await(() -> seen.size() == 5);
		assertTrue(seen.containsAll(Arrays.asList("false 1.5", "hzn_app", "本周六凌晨2点系统维护", "hzn_app_notice", "hzn_app " + ApiConfig.getBaseUrl("") + "/faq")));
		assertTrue(PrefsStore.read("gengxin", "hzn_app").contains("gengxin"));
		seen.clear();
		// 207 with gengxin 1 gives "true 1.6", and 307 with 1.4 gives "none". The page text at 901
		// gives "false 1.7". The empty version, 1.5.1 and 1.7.2 answers add nothing.
		answer(207, "1.6", "1");
		answer(307, "1.4", "0");
		answer(306, "1.6", "0");
		checker.onBytes("{'data':{'url':'g'}}".getBytes(), "m", 308);
		checker.onResponse("x window.AppInfoData={'appDetail':{'newFeature':'n','versionName':'1.7','apkUrl':'a'}}; y", "", 901);
		answer(207, "", "0");
		answer(306, "1.5.1", "0");
		checker.onResponse("window.AppInfoData={'appDetail':{'versionName':'1.7.2'}};", "", 901);
		assertEquals(Arrays.asList("true 1.6", "none", "false 1.6", "m", "m g", "false 1.7"), seen);
		seen.clear();
		// With the installed version set to 1.0, a 1.2 answer gives "none" while 1.31 gives "false
		// 1.31".
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "1.0";
		answer(207, "1.2", "0");
		answer(207, "1.31", "0");
		assertEquals(Arrays.asList("none", "false 1.31"), seen);
	}
}
