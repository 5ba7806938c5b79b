/*
 * Exercises Caotao, which turns popups (extras "leixing" and "neirong") and custom-scheme links
 * into other screens, plus the detail and list screens it reaches. The helpers open activities and
 * read the next started intent, either at once (intent) or by waiting on StandIn (next). next
 * condenses that intent to "SimpleClassName detail", where detail is the data URI, the json2
 * extra, or leixing followed by sousuo. Some tests start StandIn and sign users in first.
 */
package com.lormemex.shop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.df.hzn.R;
import com.lormemex.StandIn;
import com.lormemex.zsq.keshi.GoodsListView;
import com.lormemex.zsq.net.ApiConfig;
import com.lormemex.zsq.net.account.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class CaotaoTest {
    static Activity open(Class c, Intent i) {
        return (Activity) Robolectric.buildActivity(c, i).setup().get();
    }

    static Caotao link(String uri) {
        return (Caotao) open(Caotao.class, new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    /**
     * leixing 1 gives the goods popup with JSON content, and 2 gives the text popup, as the tests
     * below show.
     */
    static Caotao popup(int type, String s) {
        return (Caotao) open(Caotao.class, new Intent().putExtra("leixing", type).putExtra("neirong", s));
    }

    static Intent intent() {
        // Reads the application-wide queue, which catches starts made from any activity, and
        // consumes one intent per call.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String next() {
        Intent[] i = new Intent[1];
        StandIn.await(() -> (i[0] = intent()) != null);
        // Example: a search from the text popup gives "Sousuo 1" plus the keyword, from leixing
        // followed by sousuo.
        return i[0].getComponent().getClassName().replaceAll(".*\\.", "") + " " + (i[0].getData() != null ? i[0].getData()
                : i[0].hasExtra("json2") ? i[0].getStringExtra("json2") : i[0].getIntExtra("leixing", 0) + i[0].getStringExtra("sousuo"));
    }

    static String text(Activity a, int... ids) {
        String s = "";
        for (int id : ids) s += ((TextView) a.findViewById(id)).getText();
        return s;
    }

    @Test
    public void goodsPopupAndLinksOpenTheirDetail() throws Exception {
        StandIn.start();
        StandIn.signIn("13800000001");
        String[] ids = {"601001", "701001", "801001"}, screens = {"okxiangqing {", "okxiangqingjd {", "okxiangqingpdd {"};
        for (int t = 0; t < 3; t++) {
            // The content is lenient JSON with unquoted keys. good_type 0, 1 and 2 pick the three
            // detail screens in the order of the screens array.
            Caotao c = popup(1, "{good_title:T,good_type:" + t + ",good_item_id:" + ids[t] + "}");
            assertEquals("T打开", text(c, R.id.biaoti, R.id.dakai));
            c.openButton.performClick();
            String got = next();
            // The popup finishes itself once it has handed on.
            assertTrue(got, got.startsWith(screens[t]) && got.contains(ids[t]) && c.isFinishing());
            // Each detail screen also opens from its own link scheme carrying spid.
            link(new String[]{"hznsp", "hznspjd", "hznsppdd"}[t] + "://x?spid=" + ids[t]);
            assertTrue(next().startsWith(screens[t]));
        }
        // ly sets source; a non-numeric ly leaves source at 0 and the screen stays open.
        assertEquals(2, link("hznim://x?id=5&ly=2").source);
        Caotao c = link("hznim://x?id=5&ly=b");
        assertFalse(c.source != 0 || c.isFinishing());
        // Malformed JSON, type 0 and an empty intent each make Caotao finish at once.
        assertTrue(popup(1, "{bad").isFinishing() && popup(0, "x").isFinishing() && open(Caotao.class, new Intent()).isFinishing());
        // the Taobao authorisation prompt: signed out it opens the login, which no result comes back from
        UserSession.saveSession("");
        // checkActivities(true) makes starting an unresolvable activity throw, so every intent
        // started from here must match a declared activity.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Caotao p = popup(1, "{good_item_id:601001}");
        p.openButton.performClick();
        StandIn.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        while (intent() != null | shadowOf(p).getNextStartedActivityForResult() != null) ;
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(next().startsWith("Denglu "));
        // Request code -1 marks a plain startActivity, so no result is expected back.
        assertEquals(-1, shadowOf(p).getNextStartedActivityForResult().requestCode);
        // signed in without a Taobao relation it opens the stand-in's authorisation page in the browser
        StandIn.signIn("13800000002");
        popup(1, "{good_item_id:601001}").openButton.performClick();
        StandIn.await(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] browser = new Intent[1];
        StandIn.await(() -> (browser[0] = intent()) != null);
        String page = browser[0].getStringExtra("url");
        assertTrue(page, page.startsWith(ApiConfig.getBaseUrl("") + "/auth?relation_id="));
        assertEquals(page, shadowOf(((Liulanqi) open(Liulanqi.class, browser[0])).webView).getLastLoadedUrl());
        // The page is fetched over HTTP from StandIn, which checks that it is served and not only
        // requested.
        try (Scanner in = new Scanner(new URL(page).openStream(), "UTF-8")) {
            assertTrue(in.useDelimiter("\\A").next().contains("<h1>淘宝授权</h1>"));
        }
    }

    @Test
    public void textPopupSearchesOnEachTab() {
        // Type 2 uses the content as search text.
        Caotao c = popup(2, "坚果");
        assertEquals("坚果搜券", text(c, R.id.biaoti, R.id.dakai));
        int[] ids = {R.id.dakai, R.id.taobao, R.id.pinduoduo, R.id.jingdong};
        for (int i = 0; i < 4; i++) {
            c.findViewById(ids[i]).performClick();
            // The buttons map to search types 1, 1, 2, 3: the open button and the next tab share
            // type 1.
            assertEquals("Sousuo " + Math.max(i, 1) + "坚果", next());
        }
        (c = popup(2, "x")).findViewById(R.id.guanbi).performClick();
        assertTrue(c.isFinishing());
    }

    @Test
    public void linksWithoutSession() {
        link("hznllqs://a/p");
        // Without a session, the browser link passes through unchanged as the data URI.
        assertEquals("Liulanqi hznllqs://a/p", next());
        link("hznllqtps://a/p.png");
        // The image link becomes an https URL, the first entry of the img list for the image
        // viewer.
        assertEquals("https://a/p.png", intent().getStringArrayListExtra("img").get(0));
        // Both of these links need a session; without one they finish with the toast checked next.
        assertTrue(link("hznalisdk://x").isFinishing() && link("hznim://x?id=1").isFinishing());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        link("hzngn://x?gn=NEW");
        // An unknown gn code only shows a toast.
        assertEquals("无法识别标识，请更新至最新版", ShadowToast.getTextOfLatestToast());
        Zhuye.appActive = true;
        // With Zhuye active, the code link starts an intent carrying the code and then Yindaotu;
        // the five-character code is refused and the screen finishes.
        link("hznzc://x?code=ABC123");
        assertEquals("ABC123", intent().getStringExtra("code"));
        assertTrue(next().startsWith("Yindaotu") && link("hznzc://x?code=ABC12").isFinishing());
        Caotao c = link("l1pgps://x?code=XYZ789");
        // This scheme first asks for permissions; the result callback, called here with code 12345
        // and null arrays, then passes the code on.
        assertTrue(intent().getAction().endsWith("REQUEST_PERMISSIONS"));
        c.onRequestPermissionsResult(12345, null, null);
        assertEquals("XYZ789", intent().getStringExtra("code"));
        c = link("hznsp://x?spid=1&yhjd=Y&qhjid=Q&ms=3");
        Caotao d = link("hznsp://x?spid=1&qhjid=Q&ms=a");
        // Trace: c has couponId Y and priority 3. d has no yhjd, so couponId takes qhjid Q, and
        // the non-numeric ms gives 0. The jd link keeps qhjid Q, giving "Y3" + "Q0" + "Q".
        assertEquals("Y3Q0Q", c.couponId + c.priority + d.couponId + d.priority + link("hznspjd://x?spid=1&qhjid=Q").qhjId);
        // A goods link with no spid finishes.
        assertTrue(link("hznsp://x?qhjid=Q").isFinishing());
    }

    @Test
    public void detailScreensShowAndBuy() {
        // The JSON is left open, so the loop can append coupon_url for the last screen before
        // closing it.
        String goods = "{good_title:T,good_price:'59.90',good_coupon:10,good_actual_amount:'49.90',good_url:'https://mobile.yangkeduo.com/g'";
        Class[] screens = {okxiangqingpdd.class, okxiangqingjd.class, okxiangqing.class};
        String[] opened = {"pinduoduo://com.xunmeng.pinduoduo/g", "openapp.jdmobile:.*yangkeduo.*", "tbopen:.*uland.*"};
        for (int i = 0; i < 3; i++) {
            Activity a = open(screens[i], new Intent().putExtra("json2", goods + (i == 2 ? ",coupon_url:'https://uland.taobao.com/c'}" : "}")));
            assertEquals("T¥49.90  原价¥59.9010元券", text(a, R.id.biaoti, R.id.jiage, R.id.quan));
            a.findViewById(R.id.goumai).performClick();
            // Buying launches the platform app by URI: either a direct scheme, or app schemes that
            // wrap the goods or coupon URL.
            assertTrue(intent().getDataString().matches(opened[i]));
        }
    }

    @Test
    public void platformScreensListGoodsPageByPage() throws Exception {
        StandIn.start();
        String[] codes = {"DQ抖券", "PP品牌特卖", "MRBJ每日半价", "DDQ咚咚抢", "JD京东", "PDD拼多多", "CD超低价", "JRZSZ今日折上折", "JKJBY9块9包邮"};
        for (int i = 0; i < 9; i++) {
            // The code is the leading run of capitals, e.g. "JKJBY9..." gives "JKJBY" because the
            // digit ends the run; the rest must equal the screen title.
            String code = codes[i].replaceAll("[^A-Z].*", "");
            link("hzngn://x?gn=" + code);
            Intent intent = intent();
            Activity a = open(Class.forName(intent.getComponent().getClassName()), intent);
            assertEquals(codes[i], code + text(a, R.id.biaoti));
            ViewGroup root = (ViewGroup) a.findViewById(R.id.root);
            // The goods list is the root's last child.
            GoodsListView list = (GoodsListView) root.getChildAt(root.getChildCount() - 1);
            StandIn.await(() -> list.items.length() > 0);
            // The first four screens page: selecting the last item and laying out triggers the
            // next load, until 30 items are held.
            if (i < 4) {
                list.setSelection(list.items.length() - 1);
                // 480 | 1 << 30 is a MeasureSpec of mode EXACTLY with size 480.
                list.measure(480 | 1 << 30, 800 | 1 << 30);
                list.layout(0, 0, 480, 800);
                StandIn.await(() -> list.items.length() == 30);
            }
            a.findViewById(R.id.houtui).performClick();
            assertTrue(a.isFinishing());
        }
        // SSFQB hands on to Activityssfqb rather than to a list screen.
        link("hzngn://x?gn=SSFQB");
        assertTrue(next().startsWith("Activityssfqb"));
    }
}
