/*
 * Tests the Zhuye home activity and the Yindaotu launcher that leads to it. The areas covered are
 * bottom tabs, the category panel, back-key handling, the start-up update check with its dialog
 * queue, the history-check timer, session expiry and listener registration. start() builds Zhuye
 * to the resumed state and advances the main looper two seconds, so delayed start-up work runs.
 * Tests then read fields such as items, locks and the panel views directly. The update answers are
 * detected through two PrefsStore entries under gengxin; a test clears them before starting again
 * to force a new check.
 */
package com.lormemex.shop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.df.hzn.R;
import com.lormemex.StandIn;
import com.lormemex.zsq.keshi.GoodsListView;
import com.lormemex.zsq.net.account.UserSession;
import com.lormemex.zsqdlb.keshi.Qieliekeshi;
import com.lormemex.zsqdlb.util.PrefsStore;
import com.lormemex.zsqdlb.util.RandomUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZhuyeTest {
    ActivityController<Zhuye> controller;
    Zhuye zhuye;

    @Before
    public void server() {
        StandIn.start();
    }

    void start() {
        controller = Robolectric.buildActivity(Zhuye.class).setup();
        zhuye = controller.get();
        // Two seconds of looper time lets start-up work posted with a delay run before any
        // assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    void awaitUpdateAnswers() {
        // The product of the two lengths is positive only when both entries are non-empty.
        StandIn.await(() -> PrefsStore.read("gengxin", "hzn_app").length() * PrefsStore.read("gengxin", "hzn_app_notice").length() > 0);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Removes and returns the next started activity's class name; it throws NullPointerException
     * when nothing was started.
     */
    static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    Qieliekeshi tab(int i) {
        return zhuye.items.get(i);
    }

    void back() {
        zhuye.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    static void shows(View shown, View hidden) {
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals(View.GONE, hidden.getVisibility());
    }

    static void close(Dialog d) {
        d.dismiss();
        idle();
    }

    static String text(Dialog d) {
        return texts(d.getWindow().getDecorView());
    }

    static String texts(View view) {
        // Collects text depth-first with a | after each entry, so a dialog's title, message and
        // button labels all land in one string.
        String s = view instanceof TextView ? ((TextView) view).getText() + "|" : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) s += texts(((ViewGroup) view).getChildAt(i));
        return s;
    }

    int color(int tab) {
        // Each tab view holds its icon as child 0 and its label as child 1.
        return ((TextView) tab(tab).getChildAt(1)).getCurrentTextColor();
    }

    int icon(int tab) {
        return shadowOf(((ImageView) tab(tab).getChildAt(0)).getDrawable()).getCreatedFromResId();
    }

    void assertTab(int selected, int selectedIcon) {
        // Only the selected tab may use #FF3B3B; the loop requires #999999 on the other four.
        for (int i = 0; i < 5; i++) assertEquals(Color.parseColor(i == selected ? "#FF3B3B" : "#999999"), color(i));
        assertEquals(selectedIcon, icon(selected));
    }

    @Test
    public void launcherShowsTheGuideOnce() {
        Context context = RuntimeEnvironment.getApplication();
        // Launches Yindaotu with the package's launcher intent.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Yindaotu guide = Robolectric.buildActivity(Yindaotu.class, launch).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0);
        // Clicking child 1 of the content root starts Zhuye and stores shouciyindao as 1; a second
        // launch then goes straight to Zhuye and finishes at once.
        root.getChildAt(1).performClick();
        assertEquals(Zhuye.class.getName(), started(guide));
        assertEquals(1, PrefsStore.getInt("peizhi", "shouciyindao", 0));
        Yindaotu again = Robolectric.buildActivity(Yindaotu.class, launch).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(Zhuye.class.getName(), started(again));
    }

    @Test
    public void bottomTabs() {
        start();
        assertTab(0, R.mipmap.di_shou1);
        tab(2).performClick();
        // Signed out, tab 2 starts an activity for result with request code 601, and tab 4 opens
        // Denglu for result.
        assertEquals(601, shadowOf(zhuye).getNextStartedActivityForResult().requestCode);
        tab(4).performClick();
        assertEquals(Denglu.class.getName(), shadowOf(zhuye).getNextStartedActivityForResult().intent.getComponent().getClassName());
        StandIn.signIn("13800000001");
        // Pausing and resuming after sign-in makes the activity show the mine view with tab 4
        // selected.
        controller.pause().resume();
        shows(zhuye.mineView, zhuye.homeView);
        assertTab(4, R.mipmap.di_wo1);
        tab(2).performClick();
        // Signed in, tab 2 opens a URL containing /vip? that ends with the session token.
        String url = shadowOf(zhuye).getNextStartedActivity().getStringExtra("url");
        assertTrue(url, url.contains("/vip?") && url.endsWith("&token=" + UserSession.getToken()));
        tab(1).performClick();
        shows(zhuye.categoryView, zhuye.mineView);
        assertTab(1, R.mipmap.di_jkj1);
        tab(3).performClick();
        shows(zhuye.discoverView, zhuye.categoryView);
        assertTab(3, R.mipmap.di_fa1);
        tab(0).performClick();
        shows(zhuye.homeView, zhuye.discoverView);
        assertTab(0, R.mipmap.di_shou1);
    }

    @Test
    public void updateTabsWithFiveOrOtherCounts() throws Exception {
        start();
        JSONArray tabs = new JSONArray();
        // Five entries set each tab's color and select_color, so the selected tab 0 turns blue and
        // the others green.
        for (int i = 0; i < 5; i++) tabs.put(new JSONObject().put("color", "#00FF00").put("select_color", "#0000FF"));
        zhuye.updateTabs(tabs);
        assertEquals(Color.BLUE, color(0));
        assertEquals(Color.GREEN, color(4));
        // With four entries the default colors and icons come back, and tab 4 shows di_wo0 again.
        tabs.remove(4);
        zhuye.updateTabs(tabs);
        assertTab(0, R.mipmap.di_shou1);
        assertEquals(R.mipmap.di_wo0, icon(4));
    }

    @Test
    public void categoryPanel() {
        start();
        zhuye.categoryNames = new String[]{"女装", "食品"};
        zhuye.categoryIds = new int[]{2, 3};
        zhuye.setupCategoryGrid();
        // setupCategoryGrid appends a grid as the last child of categoryContainer, with one cell
        // per name.
        GridView grid = (GridView) zhuye.categoryContainer.getChildAt(zhuye.categoryContainer.getChildCount() - 1);
        assertEquals(2, grid.getAdapter().getCount());
        zhuye.categoryPanel.setVisibility(View.VISIBLE);
        // Clicking position 1 hides the panel and reloads the home list for id 3; the wait passes
        // once no item's category starts with anything but 3.
        grid.performItemClick(null, 1, 1);
        assertEquals(View.GONE, zhuye.categoryPanel.getVisibility());
        GoodsListView list = (GoodsListView) zhuye.homeView.getChildAt(3);
        StandIn.await(() -> list.items.length() > 0 && !list.items.toString().matches(".*\"category\":\"[^3].*"));
        zhuye.categoryPanel.setVisibility(View.VISIBLE);
        // A touch-down on categoryPlaceholder2 also hides the panel.
        zhuye.categoryPlaceholder2.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.GONE, zhuye.categoryPanel.getVisibility());
    }

    @Test
    public void backKey() {
        start();
        zhuye.categoryPanel.setVisibility(View.VISIBLE);
        zhuye.selectTab(3);
        // Back first closes the open category panel, then returns from another tab to home, and
        // only on home shows the exit toast.
        back();
        shows(zhuye.discoverView, zhuye.categoryPanel);
        back();
        shows(zhuye.homeView, zhuye.discoverView);
        assertFalse(ShadowToast.showedToast("再按一次退出程序"));
        back();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Moving lastBack 2100 ms into the past makes the next press count as a first press, so it
        // shows the toast instead of finishing; the press right after it finishes.
        ReflectionHelpers.setField(zhuye, "lastBack", System.currentTimeMillis() - 2100);
        back();
        assertFalse(zhuye.isFinishing());
        back();
        assertTrue(zhuye.isFinishing());
    }

    @Test
    public void startUpUpdateCheckThroughTheDialogQueue() {
        start();
        awaitUpdateAnswers();
        // Two locks are held while the update dialog and the notice dialog are pending.
        assertEquals(2, zhuye.locks.size());
        Dialog first = ShadowDialog.getLatestDialog();
        String shown = text(first);
        Dialog forced = new Dialog(zhuye);
        // A dialog enqueued while others are pending does not show; each dismissal shows the next
        // one, and this one stays up on a back press.
        zhuye.enqueueDialog(forced, false);
        assertFalse(forced.isShowing());
        close(first);
        Dialog second = ShadowDialog.getLatestDialog();
        shown += text(second);
        // Between them, the first two dialogs carry new version 1.5 and the maintenance notice, in
        // either order.
        assertTrue(shown, shown.contains("发现新版本 1.5") && shown.contains("本周六凌晨2点系统维护"));
        close(second);
        assertTrue(forced.isShowing());
        forced.onBackPressed();
        assertTrue(forced.isShowing());
        close(forced);
        // Every lock is released once the queue is empty.
        assertTrue(zhuye.locks.isEmpty());

        // the same version: only the notice shows
        PrefsStore.write("gengxin", "hzn_app", "");
        PrefsStore.write("gengxin", "hzn_app_notice", "");
        // With the installed version set to 1.5 only one lock is taken, and the dialog shown is an
        // AlertDialog.
        shadowOf(zhuye.getPackageManager()).getInternalMutablePackageInfo(zhuye.getPackageName()).versionName = "1.5";
        start();
        awaitUpdateAnswers();
        assertEquals(1, zhuye.locks.size());
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void historyCheckDueAfter7200s() {
        start();
        // now is read from the same clock that the stored lishijiance value is compared against.
        int now = Integer.parseInt(RandomUtil.generate(2));
        PrefsStore.putInt("peizhi", "lishijiance", 0);
        // A stored 0 is not due, and asking twice still gives false.
        assertFalse(zhuye.isHistoryCheckDue());
        assertFalse(zhuye.isHistoryCheckDue());
        PrefsStore.putInt("peizhi", "lishijiance", now - 7000);
        // An age of 7000 is under the 7200 limit and 7300 is over it.
        assertFalse(zhuye.isHistoryCheckDue());
        PrefsStore.putInt("peizhi", "lishijiance", now - 7300);
        assertTrue(zhuye.isHistoryCheckDue());
        awaitUpdateAnswers();
        PrefsStore.write("gengxin", "hzn_app", "");
        PrefsStore.putInt("peizhi", "lishijiance", now - 7300);
        // Resuming while the check is due runs the update request again, which refills hzn_app.
        controller.pause().resume();
        StandIn.await(() -> PrefsStore.read("gengxin", "hzn_app").length() > 0);
    }

    @Test
    public void expiredSessionPromptsForLogin() throws Exception {
        StandIn.signIn("13800000001");
        // An expire_at of 1 makes the session count as expired at start, which raises a prompt
        // whose positive button opens Denglu for result.
        UserSession.saveSession(UserSession.getSession().put("expire_at", 1).toString());
        start();
        AlertDialog prompt = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (text(d).contains("登录已失效")) prompt = (AlertDialog) d;
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Denglu.class.getName(), shadowOf(zhuye).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void noticeStatusAndStateListener() throws Exception {
        StandIn.signIn("13800000001");
        // An upgrade_notice of 1 makes start-up enable the upgrade notice and start
        // DownloadService.
        UserSession.saveSession(UserSession.getSession().put("upgrade_notice", 1).toString());
        start();
        StandIn.await(UserSession::isUpgradeNoticeEnabled);
        // Reads the application's private listeners list by reflection; finish() removes
        // zhuye.stateListener from it.
        List<?> listeners = ReflectionHelpers.getField(RuntimeEnvironment.getApplication(), "listeners");
        assertTrue(listeners.contains(zhuye.stateListener));
        assertEquals("com.qmqjyuxuan.DownloadService", shadowOf(zhuye).getNextStartedService().getComponent().getClassName());
        zhuye.finish();
        assertFalse(listeners.contains(zhuye.stateListener));
    }
}
