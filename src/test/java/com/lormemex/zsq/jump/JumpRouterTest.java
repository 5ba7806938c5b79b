/*
 * Checks how JumpRouter maps jump JSON, URLs and link codes to started activities, toasts and
 * dialogs. next() removes the application's next started activity and renders it as the simple
 * class name, the data URI or url extra, and the zulian extra, joined by |. It returns null when
 * nothing was started. Tests compare either prefixes or whole strings in that form.
 */
package com.lormemex.zsq.jump;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lormemex.StandIn;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JumpRouterTest {
    Activity a = Robolectric.buildActivity(Activity.class).setup().get();

    static String next() {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // An intent without a component, such as one for an external scheme, gives an empty class
        // part, as in |tbopen:.
        return i == null ? null : (i.getComponent() == null ? "" : i.getComponent().getClassName().replaceAll(".*\\.", ""))
                + "|" + (i.getData() != null ? i.getData() : i.getStringExtra("url")) + "|" + i.getIntExtra("zulian", 0);
    }

    String jump(String json) throws Exception {
        // The argument is spliced in after jump_type:, so "4,good_id:60100,quan_id:q" becomes
        // {jump_type:4,good_id:60100,quan_id:q}.
        JumpRouter.handleJumpJson(new JSONObject("{jump_type:" + json + "}"), a);
        return String.valueOf(next());
    }

    @Test
    public void jumpTypesSignedOut() throws Exception {
        String[] t = {"0,jump_url:JD", "Jingdongyh|null", "0,jump_url:'zsqllq://a'", "Caotao|hznllq://a|",
                "1,jump_url:'https://a'", "Liulanqi|https://a|1", "1,jump_url:'http://'", "null", "2,jump_url:u", "Liulanqi|u|5",
                "3,jump_url:u", "Liulanqi|u|3", "4,good_id:60100,quan_id:q", "Caotao|hznsp://xslsp?spid=60100&qhjid=q|",
                "5,jump_url:u", "|tbopen:", "6", "Denglu|", "9", "Denglu|", "12", "Denglu|",
                "7,good_id:70100,quan_id:'a&b'", "Caotao|hznspjd://dftbspjd?spid=70100&qhjid=a%26b|",
                "8,jump_url:u", "|openapp.jdmobile:", "10,good_id:80100", "Caotao|hznsppdd://xslsppdd?spid=80100|",
                "11,jump_url:u", "Liulanqi|u|0"};
        for (int i = 0; i < t.length; i += 2) assertTrue(t[i], jump(t[i]).startsWith(t[i + 1]));
        // An unknown type shows the update-prompt toast.
        jump("99");
        assertEquals("无法识别标识，请更新至最新版", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void authJumpsSignedIn() throws Exception {
        StandIn.start();
        StandIn.signIn("13800000001");
        int type = 6;
        // Signed in, types 6, 9 and 12 each open their app scheme with relation_id in the URL; the
        // intent arrives asynchronously, hence the wait.
        for (String opened : new String[]{"tbopen:", "openapp.jdmobile:", "pinduoduo:"}) {
            jump(type + ",jump_url:'https://mobile.yangkeduo.com/g'");
            type += 3;
            StandIn.await(() -> String.valueOf(next()).matches("\\|" + opened + ".*relation_id.*"));
        }
    }

    @Test
    public void openUrlAndBrowserFallbacks() {
        String[] urls = {"xslsp://x", "Caotao|hznsp://x|0", "dftbgn://x", "Caotao|hzngn://x|0", "http://a", "Liulanqi|http://a|1",
                "alipays://x", "|alipays://x|0", "", null};
        for (int i = 0; i < urls.length; i += 2) {
            JumpRouter.openUrl(urls[i], a);
            assertEquals(urls[i + 1], next());
        }
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("支付宝"));
        // checkActivities(true) makes unresolvable intents fail, so the scheme openers fall back
        // to Liulanqi; next() returns the latest start first, so the expected string runs in
        // reverse call order.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        JumpRouter.openUrlWithFallback(a, "t");
        JumpRouter.openJd(a, "j");
        JumpRouter.openPinduoduo(a, "p", "https://mobile.yangkeduo.com/g");
        assertTrue(JumpRouter.openInBrowser(a, "v"));
        JumpRouter.openLink("PP", a);
        assertEquals("Activitypinpai|null|0Liulanqi|v|0Liulanqi|p|0Liulanqi|j|0Liulanqi|t|0",
                next() + next() + next() + next() + next());
        // An unknown link code shows the update-prompt toast, and getNick returns an empty string
        // here.
        JumpRouter.openLink("NEW", a);
        assertEquals("无法识别标识，请更新至最新版", ShadowToast.getTextOfLatestToast());
        assertEquals("", JumpRouter.getNick());
    }
}
