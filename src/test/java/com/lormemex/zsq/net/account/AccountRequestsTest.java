/*
 * Tests the account and list requests against the server held in StandIn.server, restarted before
 * each test. SMS codes are requested over HTTP and then read back from that server, so a test can
 * send the right code or a deliberately wrong one. Two recorders, Answer and Pages, implement many
 * callback interfaces at once, and StandIn.await polls their done checks. Further tests cover the
 * notice flags, list paging and malformed bodies, brokerage by grade, and the UserSession getters
 * and push binding.
 */
package com.lormemex.zsq.net.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lormemex.StandIn;
import com.lormemex.zsq.net.ApiConfig;
import com.lormemex.zsq.net.HttpRequestTask;
import com.lormemex.zsq.net.ResponseListener;
import com.lormemex.zsqdlb.util.PrefsStore;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountRequestsTest {

    /**
     * A single recorder for all callbacks. onSuccess and onResponse store into ok, onFailure
     * stores into error, and bytes are dropped. It is done as soon as either field is set.
     */
    static class Answer implements SmsLoginRequest.SmsLoginCallback, RegisterRequest.RegisterCallback,
            ForgetPasswordRequest.ForgetPasswordCallback, ResponseListener {
        String ok, error;

        public void onSuccess(String data) { ok = data; }
        public void onFailure(String mes) { error = mes; }
        public void onResponse(String text, String mark, int what) { ok = text; }
        public void onBytes(byte[] bytes, String mark, int what) { }
        boolean done() { return ok != null || error != null; }
    }

    /**
     * onMoreLoaded keeps the first page and onPageLoaded keeps a later page. done needs both
     * pages.
     */
    static class Pages implements DouquanListRequest.DouquanCallback, BrandGoodsRequest.BrandGoodsCallback,
            GoodActualAmountRequest.ActualAmountCallback, GroupListRequest.GroupListCallback,
            CacheAskListRequest.CacheAskCallback, ShopGoodsRequest.ShopGoodsCallback {
        JSONArray first, later;

        public void onMoreLoaded(JSONArray datas) { first = datas; }
        public void onPageLoaded(JSONArray datas) { later = datas; }
        boolean done() { return first != null && later != null; }
    }

    @Before
    public void setUp() {
        StandIn.start();
    }

    static Answer await(Answer answer) {
        StandIn.await(answer::done);
        return answer;
    }

    /**
     * Sends the real sendMsg request and waits for its answer before reading the code. Without the
     * wait, the server may not have issued a code yet.
     */
    static String smsCode(String phone) {
        Answer sent = new Answer();
        new HttpRequestTask(1, ApiConfig.getBaseUrl("") + "/v1/user/sendMsg", ("phone=" + phone).getBytes(), new String[0],
                new String[0], "utf-8", 10000, sent, "POST", true);
        await(sent);
        return StandIn.server.smsCode(phone);
    }

    /**
     * Gives a six-digit code that never equals the one passed in: "000000" gives "111111", and any
     * other code gives "000000".
     */
    static String other(String code) {
        return code.equals("000000") ? "111111" : "000000";
    }

    /** The accepted answers go through DengluTest; here each request's refusal. */
    @Test
    public void smsRequestsRefuseAWrongCodeOrATakenPhone() {
        Answer sms = new Answer(), taken = new Answer(), forget = new Answer();
        new SmsLoginRequest("13800000003", other(smsCode("13800000003")), sms);
        // This code is correct, so the refusal can only come from 13800000001 already being
        // registered.
        new RegisterRequest("13800000001", "", "x", smsCode("13800000001"), taken);
        new ForgetPasswordRequest("13800000002", other(smsCode("13800000002")), "new123", forget);
        assertEquals("验证码错误", await(sms).error);
        assertEquals("该手机号已注册", await(taken).error);
        assertEquals("验证码错误", await(forget).error);
    }

    @Test
    public void noticeStatusLoadsAndUpdatesTheStoredRecord() {
        StandIn.signIn("13800000001");
        boolean[] done = {false};
        NoticeStatusRequest request = new NoticeStatusRequest(() -> done[0] = true);
        request.loadStatus();
        StandIn.await(() -> done[0]);
        assertTrue(UserSession.isUpgradeNoticeEnabled());
        done[0] = false;
        // After this update the test expects the upgrade notice to read as disabled while order
        // notices stay enabled.
        request.updateStatus("upgrade_notice=1");
        StandIn.await(() -> done[0]);
        assertTrue(!UserSession.isUpgradeNoticeEnabled() && UserSession.isOrderNoticeEnabled());
    }

    /** The screens page the other list requests (CaotaoTest); here the shop's goods, the brokerage of a grade and malformed answers. */
    @Test
    public void listRequestsPageAndTakeMalformedAnswers() throws Exception {
        StandIn.signIn("13800000001");
        Pages brand = new Pages(), shop = new Pages(), amount = new Pages(), group = new Pages(), ask = new Pages(), dq = new Pages();
        BrandGoodsRequest b = new BrandGoodsRequest("", brand);
        ShopGoodsRequest s = new ShopGoodsRequest("s100", shop);
        GoodActualAmountRequest a = new GoodActualAmountRequest("", amount);
        GroupListRequest g = new GroupListRequest(group);
        CacheAskListRequest c = new CacheAskListRequest("", ask);
        DouquanListRequest d = new DouquanListRequest("DQ", "", dq);
        // Only the shop and douquan requests go over the network. Shop s100 has 2 goods, so its
        // page 2 is empty.
        s.loadFirstPage(); s.loadPage(2); d.loadFirstPage(); d.loadPage(2);
        StandIn.await(() -> shop.done() && dq.done());
        assertEquals(2, shop.first.length());
        assertEquals(0, shop.later.length());
        assertEquals("3.09", dq.first.getJSONObject(0).getString("good_brokerage")); // 4.5 at grade 4
        // A what of 1 reaches onMoreLoaded and 2 reaches onPageLoaded. The bodies fed in are
        // empty, HTML, an object with no list, and non-array data. Each must still yield an empty
        // array, so the summed lengths are 0.
        b.onResponse("", "", 1); s.onResponse("<html>", "", 2); a.onResponse("{}", "", 1);
        g.onResponse("", "", 2); c.onResponse("{\"data\":1}", "", 1); d.onResponse("", "", 2);
        assertEquals(0, brand.first.length() + shop.later.length() + amount.first.length() + group.later.length()
                + ask.first.length() + dq.later.length());
    }

    @Test
    public void calcBrokerageByGrade() {
        // Index grade - 2: with union_taxpoint 0.1 and an amount of 10, grade 2 gives "", 3 gives
        // 4.95, 4 gives 7.02 and 5 gives 7.38. Order -2 gives 2.70 and NaN gives "".
        String[] expected = {"", "4.95", "7.02", "7.38"};
        for (int grade = 2; grade <= 5; grade++) {
            UserSession.saveSession("{\"union_taxpoint\":0.1,\"user\":{\"order\":" + grade + "}}");
            assertEquals(expected[grade - 2], DouquanListRequest.calcBrokerage(10));
        }
        UserSession.saveSession("{\"union_taxpoint\":0.1,\"user\":{\"order\":-2}}");
        assertEquals("2.70", DouquanListRequest.calcBrokerage(10));
        assertEquals("", DouquanListRequest.calcBrokerage(Double.NaN));
    }

    @Test
    public void userSessionReadsTheSignedInUser() {
        StandIn.signIn("13800000001");
        assertEquals("小明", UserSession.getNickname());
        assertEquals("HZ1001", UserSession.getInvitationCode());
        assertEquals("2030-01-01", UserSession.getExpireTimeFormatted());
        StandIn.signIn("13800000002");
        // For this user the nickname read back is the phone itself.
        assertEquals("13800000002", UserSession.getNickname());
        UserSession.bindPushAccount();
        // Binding stores the phone under peizhi/lishishoujihaotsd, and unbinding resets it to "".
        assertEquals("13800000002", PrefsStore.readString("peizhi", "lishishoujihaotsd", ""));
        UserSession.unbindPushAccount();
        assertEquals("", PrefsStore.readString("peizhi", "lishishoujihaotsd", ""));
        StandIn.signIn("13800000003");
        assertEquals("VIP888", UserSession.getInvitationCode());
    }
}
