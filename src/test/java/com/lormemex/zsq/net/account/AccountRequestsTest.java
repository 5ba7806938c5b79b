package com.lormemex.zsq.net.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lormemex.StandIn;
import com.lormemex.zsq.net.ApiConfig;
import com.lormemex.zsq.net.HttpRequestTask;
import com.lormemex.zsq.net.ResponseListener;
import com.lormemex.zsqdlb.util.PrefsStore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountRequestsTest {

    static class Answer implements LoginRequest.LoginCallback, SmsLoginRequest.SmsLoginCallback, RegisterRequest.RegisterCallback,
            ForgetPasswordRequest.ForgetPasswordCallback, ResponseListener {
        String ok, error;

        public void onSuccess(String data) { ok = data; }
        public void onFailure(String mes) { error = mes; }
        public void onResponse(String text, String mark, int what) { ok = text; }
        public void onBytes(byte[] bytes, String mark, int what) { }
        boolean done() { return ok != null || error != null; }
    }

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

    static String smsCode(String phone) {
        Answer sent = new Answer();
        new HttpRequestTask(1, ApiConfig.getBaseUrl("") + "/v1/user/sendMsg", ("phone=" + phone).getBytes(), new String[0],
                new String[0], "utf-8", 10000, sent, "POST", true);
        await(sent);
        return StandIn.server.smsCode(phone);
    }

    static String other(String code) {
        return code.equals("000000") ? "111111" : "000000";
    }

    @Test
    public void loginChecksThePassword() throws Exception {
        Answer ok = new Answer(), refused = new Answer();
        new LoginRequest("13800000001", "123456", ok);
        new LoginRequest("13800000001", "654321", refused);
        JSONObject session = new JSONObject(await(ok).ok);
        assertTrue(session.getString("token").length() > 0);
        assertEquals("13800000001", session.getJSONObject("user").getString("phone"));
        assertEquals("账号或密码错误", await(refused).error);
    }

    @Test
    public void smsLoginChecksTheIssuedCode() throws Exception {
        String code = smsCode("13800000003");
        Answer wrong = new Answer(), ok = new Answer();
        new SmsLoginRequest("13800000003", other(code), wrong);
        new SmsLoginRequest("13800000003", code, ok);
        assertEquals("阿华", new JSONObject(await(ok).ok).getJSONObject("user").getString("nickname"));
        assertEquals("验证码错误", await(wrong).error);
    }

    @Test
    public void registerAddsTheUserWithItsInvitationCodes() throws Exception {
        Answer ok = new Answer(), taken = new Answer();
        new RegisterRequest("13900000009", "HZ1001", "pass99", smsCode("13900000009"), ok);
        JSONObject user = new JSONObject(await(ok).ok).getJSONObject("user");
        assertEquals("HZ1001", user.getString("from_code"));
        assertEquals("HZ1004", user.getString(""));
        new RegisterRequest("13800000002", "", "x", smsCode("13800000002"), taken);
        assertEquals("该手机号已注册", await(taken).error);
    }

    @Test
    public void forgetPasswordChangesItOnlyWithTheCode() {
        Answer wrong = new Answer(), ok = new Answer(), login = new Answer();
        String code = smsCode("13800000002");
        new ForgetPasswordRequest("13800000002", other(code), "new123", wrong);
        assertEquals("验证码错误", await(wrong).error);
        new ForgetPasswordRequest("13800000002", code, "new123", ok);
        assertEquals("密码已修改", await(ok).ok);
        new LoginRequest("13800000002", "new123", login);
        assertTrue(await(login).ok.contains("token"));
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
        request.updateStatus("upgrade_notice=1");
        StandIn.await(() -> done[0]);
        assertTrue(!UserSession.isUpgradeNoticeEnabled() && UserSession.isOrderNoticeEnabled());
    }

    @Test
    public void listRequestsPageFilterAndTakeMalformedAnswers() throws Exception {
        StandIn.signIn("13800000001");
        Pages brand = new Pages(), shop = new Pages(), amount = new Pages(), group = new Pages(), ask = new Pages(), dq = new Pages();
        BrandGoodsRequest b = new BrandGoodsRequest("三只松鼠", brand);
        ShopGoodsRequest s = new ShopGoodsRequest("s100", shop);
        GoodActualAmountRequest a = new GoodActualAmountRequest("", amount);
        GroupListRequest g = new GroupListRequest(group);
        CacheAskListRequest c = new CacheAskListRequest("category=3&", ask);
        DouquanListRequest d = new DouquanListRequest("DQ", "", dq);
        b.loadFirstPage(); b.loadPage(2); s.loadFirstPage(); s.loadPage(2); a.loadFirstPage(); a.loadPage(2);
        g.loadFirstPage(); g.loadPage(2); c.loadFirstPage(); c.loadPage(2); d.loadFirstPage(); d.loadPage(2);
        StandIn.await(() -> brand.done() && shop.done() && amount.done() && group.done() && ask.done() && dq.done());
        assertEquals(4, brand.first.length());
        assertEquals(2, shop.first.length());
        assertEquals(20, amount.first.length());
        assertEquals(10, amount.later.length());
        assertEquals("339.00", amount.first.getJSONObject(0).getString("good_actual_amount"));
        assertEquals(21, group.first.length());
        assertEquals(9, group.later.length());
        assertEquals(5, ask.first.length());
        assertEquals(0, ask.later.length());
        assertEquals("3.09", dq.first.getJSONObject(0).getString("good_brokerage")); // 4.5 at grade 4
        b.onResponse("", "", 1); s.onResponse("<html>", "", 2); a.onResponse("{}", "", 1);
        g.onResponse("", "", 2); c.onResponse("{\"data\":1}", "", 1); d.onResponse("", "", 2);
        assertEquals(0, brand.first.length() + shop.later.length() + amount.first.length() + group.later.length()
                + ask.first.length() + dq.later.length());
    }

    @Test
    public void calcBrokerageByGrade() {
        String[] expected = {"", "4.95", "7.02", "7.38"};
        for (int grade = 2; grade <= 5; grade++) {
            UserSession.saveSession("{\"union_taxpoint\":0.1,\"user\":{\"order\":" + grade + "}}");
            assertEquals(expected[grade - 2], DouquanListRequest.calcBrokerage(10));
        }
        assertEquals("", DouquanListRequest.calcBrokerage(Double.NaN));
    }

    @Test
    public void userSessionReadsTheSignedInUser() {
        StandIn.signIn("13800000001");
        assertEquals("小明", UserSession.getNickname());
        assertEquals("HZ1001", UserSession.getInvitationCode());
        assertEquals("2030-01-01", UserSession.getExpireTimeFormatted());
        StandIn.signIn("13800000002");
        assertEquals("13800000002", UserSession.getNickname());
        UserSession.bindPushAccount();
        assertEquals("13800000002", PrefsStore.readString("peizhi", "lishishoujihaotsd", ""));
        UserSession.unbindPushAccount();
        assertEquals("", PrefsStore.readString("peizhi", "lishishoujihaotsd", ""));
        StandIn.signIn("13800000003");
        assertEquals("VIP888", UserSession.getInvitationCode());
    }
}
