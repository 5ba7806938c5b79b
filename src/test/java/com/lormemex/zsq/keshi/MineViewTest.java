/*
 * Tests MineView against saved sessions and a signed-in user. It checks the profile texts,
 * clipboard copy, income after reload, menu navigation and tool long-press. It then checks how
 * many menu and tool entries each grade gets, the unread badge, and the income text when there is
 * no data.
 */
package com.lormemex.zsq.keshi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import com.lormemex.StandIn;
import com.lormemex.shop.*;
import com.lormemex.zsq.net.account.UserSession;
import com.nostra13.universalimageloader.utils.StorageUtils;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MineViewTest {
	/**
	 * JUnit makes a new instance for each test method, so each test gets its own activity.
	 */
	Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * Saves a session whose user.order is grade and refreshes a new MineView. It returns
	 * "menu/tool" entry counts; for example, grade 1 gives "2/6".
	 */
	String sizes(int grade) {
		UserSession.saveSession("{\"user\":{\"order\":" + grade + "}}");
		MineView mine = new MineView(activity);
		mine.refresh();
		return mine.menuAdapter.items.size() + "/" + mine.toolAdapter.items.size();
	}

	@Test
	public void signedInProfileIncomeEntriesAndLongPress() throws Exception {
		StandIn.start();
		StandIn.signIn("13800000001");
		MineView mine = new MineView(activity);
		mine.refresh();
		assertEquals("小明 HZ1001 超级会员", mine.nameView.getText() + " " + mine.invitationCodeView.getText() + " " + mine.identityView.getText());
		mine.copyView.performClick();
		assertEquals("HZ1001", activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
		mine.reload();
		StandIn.await(() -> mine.todayAmountView.getText().toString().equals("¥3.20"));
		mine.menuGrid.performItemClick(null, 2, 0);
		assertEquals(Ziwo.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		AdapterView.OnItemLongClickListener press = mine.toolGrid.getOnItemLongClickListener();
		// The long press on tool 0 is refused until Httpcs.db exists in the image loader's own
		// cache folder under appDirName/Cache. Once it exists, the press is accepted and opens a
		// dialog.
		assertFalse(press.onItemLongClick(null, null, 0, 0));
		File log = new File(StorageUtils.getOwnCacheDirectory(activity, application.appDirName + "/Cache"), "Httpcs.db");
		log.getParentFile().mkdirs();
		log.createNewFile();
		assertTrue(press.onItemLongClick(null, null, 0, 0));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The upgrade entry is found by its biaoti title rather than a fixed position, and its
		// dialog title is awaited because it fills in asynchronously.
		for (int i = 0; i < mine.toolAdapter.items.size(); i++)
			if ("在线升级".equals(mine.toolAdapter.items.get(i).get("biaoti"))) mine.toolGrid.performItemClick(null, i, 0);
		StandIn.await(() -> ShadowDialog.getLatestDialog().findViewById(com.df.hzn.R.id.tv_title) != null);
		assertEquals("发现新版本 1.5", ((TextView) ShadowDialog.getLatestDialog().findViewById(com.df.hzn.R.id.tv_title)).getText().toString());
	}

	@Test
	public void gradesUnreadBadgeAndIncomeWithoutData() {
		assertEquals("2/6 6/7 6/7 6/8", sizes(1) + " " + sizes(2) + " " + sizes(3) + " " + sizes(4));
		UserSession.saveSession("{\"user\":{\"extended\":1}}");
		MineView mine = new MineView(activity);
		String seen = "";
		for (long n : new long[]{0, 5, 120}) {
			mine.set未读(n);
			seen += mine.unreadBadgeView.getVisibility() + ":" + mine.unreadBadgeView.getText() + " ";
		}
		// At 0 the badge is GONE. At 5 it is shown (VISIBLE is 0) with "5". At 120 it is capped at
		// "99".
		assertEquals(View.GONE + ":0 0:5 0:99 ", seen);
		// With nothing loaded, prepare followed by updateIncomeText shows "¥0".
		mine.incomeRequest.prepare();
		mine.updateIncomeText();
		assertEquals("¥0", mine.todayAmountView.getText().toString());
	}
}
