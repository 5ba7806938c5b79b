/*
 * Static accessors over the signed-in user's session, which PrefsStore keeps as JSON text, plus
 * helpers that tie push-service account binding and tags to that session. Each getter reads and
 * parses the stored text again on every call, so a value written by setUserInfo or saveSession
 * shows up at once and nothing is cached. Most user fields sit in a nested "user" object. When
 * that object is missing or unparsable, the getter catches the JSONException and returns its
 * default. The push helpers remember the last bound phone and tag in PrefsStore so they can undo
 * or skip calls to XGPushManager.
 */
package com.lormemex.zsq.net.account;

import android.net.Uri;

import com.appbase.util.AppContextHolder;
import com.lormemex.zsq.record.UriRecorder;
import com.lormemex.zsqdlb.util.PrefsStore;
import com.lormemex.zsqdlb.util.RandomUtil;
import com.im.AccountLogout;
import com.tencent.android.tpush.XGPushManager;

import org.json.JSONException;
import org.json.JSONObject;

import com.lormemex.zsq.net.ApiConfig;

public class UserSession {

    /**
     * This never returns null. Text that fails to parse yields a fresh empty object, so later
     * getJSONObject calls throw JSONException and callers fall back to their defaults.
     */
    public static JSONObject getSession() {
        JSONObject obj = null;
        try {
            obj = new JSONObject(PrefsStore.read("", ""));
        } catch (JSONException e) {
            e.printStackTrace();
            obj = new JSONObject();
        }

        return obj;
    }

    public static String getToken() {
        // optString gives an empty string when there is no token, which isLoggedIn treats as
        // signed out.
        return getSession().optString("token");
    }

    public static String getNickname() {

        String nickname = "";
        try {
            // optString returns an empty string for a missing or empty nickname, which triggers
            // the phone number fallback below.
            nickname = getSession().getJSONObject("user").optString("nickname");

            if (nickname.length() == 0) {
                nickname = getPhone();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return nickname;
    }

    /**
     * Same lookup as getNickname but without the phone fallback, so an unset nickname comes back
     * as an empty string.
     */
    public static String getRawNickname() {
        String nickname = "";
        try {
            nickname = getSession().getJSONObject("user").optString("nickname");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return nickname;
    }

    public static String getRealName() {
        String real_name = "";
        try {
            // getString throws for a missing key, so an absent real_name returns the empty
            // default, just as an absent user object does.
            real_name = getSession().getJSONObject("user").getString("real_name").toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return real_name;
    }

    public static String getAvatarUrl() {
        String avatar;
        try {
            avatar = getSession().getJSONObject("user").getString("avatar");

            // relative avatar paths are resolved against the API host
            if (!avatar.startsWith("http")) {
                avatar = ApiConfig.getBaseUrl("") + avatar;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Any failure, including a missing avatar key, falls back to a bundled drawable
            // reference instead of a network address.
            avatar = "drawable://2130837739";
        }

        return avatar;
    }

    public static String getAlipayUserId() {
        String alipay_userid = "";
        try {
            alipay_userid = getSession().getJSONObject("user").getString("alipay_userid").toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return alipay_userid;
    }

    public static String getAlipayUsername() {
        String alipay_username = "";
        try {
            alipay_username = getSession().getJSONObject("user").getString("alipay_username").toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return alipay_username;
    }

    public static String getAlipayAccount() {
        String alipay_account = "";
        try {
            alipay_account = getSession().getJSONObject("user").getString("alipay_account").toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return alipay_account;
    }

    public static String getPhone() {
        String ph = "";
        try {
            ph = getSession().getJSONObject("user").optString("phone");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ph;
    }

    /**
     * The selected code wins when present; only an empty selected code falls back to a field read
     * directly from the user object.
     */
    public static String getInvitationCode() {

        String result_code = "";
        String code = "";
        try {
            code = getSelectedCodeValue();
            if (code.length() == 0) {
                result_code = getSession().getJSONObject("user").optString("");
            } else {
                result_code = code;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result_code;
    }

    public static String getSelectedCodeValue() {
        String code = "";
        try {
            // Both user and selected_code must be objects, otherwise the empty default is
            // returned.
            code = getSession().getJSONObject("user").getJSONObject("selected_code").optString("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return code;
    }

    public static boolean isSelectedCodeTypeOne() {
        boolean b = false;
        try {
            // optInt yields 0 for a missing or non-numeric type, so only an explicit 1 returns
            // true.
            int type = getSession().getJSONObject("user").getJSONObject("selected_code").optInt("type");
            if (type == 1) {
                b = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return b;
    }

    public static boolean isCustomCodeOpen() {
        boolean b = false;
        try {
            int open = getSession().getJSONObject("user").optInt("custom_code_is_open");

            // Any non-zero value counts as open, e.g. 2 as well as 1.
            if (open != 0) {
                b = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return b;
    }

    public static String getFromCode() {
        String result_code = "";
        try {
            result_code = getSession().getJSONObject("user").optString("from_code");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result_code;
    }

    /**
     * Replaces the whole user object inside the stored session and writes the session back. If
     * json doesn't parse, the stored session is left untouched.
     */
    public static void setUserInfo(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            JSONObject all = getSession();
            all.put("user", obj);
            PrefsStore.write("", "", all.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static String getFansCount() {
        String fans = "";
        try {
            fans = getSession().getJSONObject("user").optString("fans");
        } catch (JSONException e) {
            // A missing fans key gives an empty string, but a missing user object gives "0".
            fans = "0";
            e.printStackTrace();
        }

        return fans;
    }

    public static String getPid() {
        String pid = "";
        try {
            pid = getSession().getJSONObject("user").optString("pid");
            if (pid.length() == 0) {
                pid = "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return pid;
    }

    public static String getWxUnionId() {
        String wx_union_id = "";
        try {
            wx_union_id = getSession().getJSONObject("user").getString("wx_union_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return wx_union_id;
    }

    public static String getEnableQuota() {
        String enbale_quota = "0";
        try {
            // The "0" default holds only when the user object is missing; a missing key inside it
            // yields an empty string.
            enbale_quota = getSession().getJSONObject("user").optString("enbale_quota");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return enbale_quota;
    }

    public static String getDrawMoneyTime() {
        String time = "25";

        try {
            // getString throws when draw_money_time is absent, so the catch supplies the default.
            time = getConfig().getString("draw_money_time");
        } catch (JSONException e) {
            time = "25";
            e.printStackTrace();
        }

        return time;
    }

    public static String getMinShow() {
        String time = "25";

        try {
            time = getConfig().getString("min_show");
        } catch (JSONException e) {
            time = "2";
            e.printStackTrace();
        }

        return time;
    }


    public static double getUnionTaxPoint() {
        double r = 0.12;
        try {
            // optDouble gives NaN when union_taxpoint is missing or not a number, and NaN is
            // mapped back to 0.12. An infinite value fails isFinite and also keeps 0.12, while a
            // value such as 0.1 is returned as is.
            double t = getConfig().optDouble("union_taxpoint");
            if (Double.isNaN(t)) {
                t = 0.12;
            }
            if (Double.isFinite(t)) {
                r = t;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return r;
    }


    public static String getName() {
        String name = "";
        try {
            name = getSession().getJSONObject("user").optString("name");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return name;
    }

    public static String getRoleName() {
        String role_name = "";
        try {
            role_name = getSession().getJSONObject("user").optString("role_name");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return role_name;
    }

    public static boolean hasMessageHighlight() {
        boolean b = false;
        try {
            // Any non-zero msg_highlight means true; a missing key reads as 0 and gives false.
            b = getSession().getJSONObject("user").optInt("msg_highlight") != 0;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return b;
    }

    public static boolean isExtendedMode() {
        boolean b = false;
        try {
            b = getSession().getJSONObject("user").optInt("extended") != 0;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return b;
    }

    public static String getTbNick() {
        String tb_nick = "";
        try {
            tb_nick = getSession().getJSONObject("user").getString("tb_nick").toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return tb_nick;
    }

    public static String getRelationId() {
        String relation_id = "";
        try {
            relation_id = getSession().getJSONObject("user").optString("relation_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return relation_id;
    }

    public static String getPidValue() {
        String pid = "";
        try {
            pid = getSession().getJSONObject("user").optString("pid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pid;
    }

    public static int getOrder() {
        int order = 0;
        try {
            // A missing order reads as 0, which setPushTag turns into the tag tablei0.
            order = getSession().getJSONObject("user").optInt("order");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return order;
    }

    public static boolean isLoggedIn() {
        return hasTokenAndPhone();
    }

    /**
     * Signed in means the session holds both a non-empty token and a non-empty phone.
     */
    public static boolean hasTokenAndPhone() {
        return getToken().length() > 0 && UserSession.getPhone().length() > 0;
    }

    /**
     * Binds the push account to the current phone. It first removes the previously recorded phone
     * if that differs, then records and binds the new one. It does nothing when no phone is
     * stored.
     */
    public static void bindPushAccount() {
        if (UserSession.getPhone().length() > 0) {
            // unbind the previously bound phone number if it differs from the current one
            if (PrefsStore.readString("peizhi", "lishishoujihaotsd", "").length() > 0 && !PrefsStore.readString("peizhi", "lishishoujihaotsd", "").equals(UserSession.getPhone()))
                XGPushManager.delAccount(AppContextHolder.getContext(), PrefsStore.readString("peizhi", "lishishoujihaotsd", ""));
            // Recording the phone before binding lets the next call detect a change. With 111
            // recorded and 222 current, 111 was deleted above and 222 now replaces it.
            PrefsStore.write("peizhi", "lishishoujihaotsd", UserSession.getPhone());
            XGPushManager.bindAccount(AppContextHolder.getContext(), UserSession.getPhone());

        }
    }

    public static void unbindPushAccount() {
        if (UserSession.getPhone().length() > 0) {
            // The recorded phone is cleared so a later bindPushAccount won't try to delete it
            // again.
            PrefsStore.write("peizhi", "lishishoujihaotsd", "");
            XGPushManager.delAccount(AppContextHolder.getContext(), UserSession.getPhone());
        }
    }

    public static void setPushTag() {
        int type = UserSession.getOrder();
        String newTag = "tablei" + type;
        // setTag is skipped when the stored tag already matches, e.g. order 2 with tablei2 stored.
        // The stored tag defaults to tablei0, so order 0 on a fresh store never calls setTag. The
        // tag is written either way.
        if (!PrefsStore.readString("peizhi", "xingeleibie", "tablei0").equals(newTag)) {
            XGPushManager.setTag(AppContextHolder.getContext(), newTag);
        }

        PrefsStore.write("peizhi", "xingeleibie", newTag);
    }

    public static void deletePushTag() {
        // Deletes whatever tag setPushTag last recorded, falling back to tablei0 when none is
        // recorded.
        String oldTag = PrefsStore.readString("peizhi", "xingeleibie", "tablei0");
        XGPushManager.deleteTag(AppContextHolder.getContext(), oldTag);

        PrefsStore.write("peizhi", "xingeleibie", "");
    }

    /**
     * Parses the stored configuration text. Like getSession it returns an empty object on a parse
     * failure, so getters that use getString fall into their catch blocks.
     */
    public static JSONObject getConfig() {
        JSONObject obj = null;
        try {
            obj = new JSONObject(PrefsStore.read("", ""));
        } catch (JSONException e) {
            e.printStackTrace();
            obj = new JSONObject();
        }

        return obj;

    }

    public static String getExpireTimeHint() {
        String time = "";
        try {
            String time_exp = getSession().getJSONObject("user").optString("expire_time");
            if (time_exp.length() > 4) time = "";
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return time;
    }

    public static String getExpireTimeFormatted() {
        String time = "";
        try {
            // A value of four characters or fewer, including a missing expire_time, leaves the
            // result empty. A ten-digit seconds value gains three zeros before formatting.
            String time_exp = getSession().getJSONObject("user").optString("expire_time");
            // expire_time is stored in seconds, the formatter expects milliseconds
            if (time_exp.length() > 4)
                time += RandomUtil.formatTime(getSession().getJSONObject("user").optString("expire_time") + "000");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return time;
    }

    public static String getContactWay() {
        String contact_way = "";
        try {
            contact_way = getSession().getJSONObject("user").getString("contact_way").toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return contact_way;
    }

    /**
     * Writes first and logs out only when the new session text is empty, so the logout runs after
     * the stored session is already cleared.
     */
    public static void saveSessionOrLogout(String json) {
        PrefsStore.write("", "", json);
        if (json.length() == 0) {

            AccountLogout.logout();
        }
    }

    public static void saveSession(String json) {
        PrefsStore.write("", "", json);
    }

    public static void saveSessionJson(String value) {
        PrefsStore.write("", "", value);
    }

    public static JSONObject getSettings() {
        JSONObject obj = null;

        try {
            obj = new JSONObject(PrefsStore.read("", ""));
        } catch (JSONException e) {
            e.printStackTrace();
            obj = new JSONObject();
        }

        return obj;

    }

    /**
     * Stored as a boolean under its own preference key; isRewardEnabled reads it back with false
     * as the default.
     */
    public static void setRewardEnabled(boolean enabled) {
        PrefsStore.write("peizhi", "jiangjiala", enabled);

    }

    public static boolean isRewardEnabled() {

        return PrefsStore.readBoolean("peizhi", "jiangjiala", false);
    }

    public static String getUserText() {
        String userid = "";
        try {
            userid = getSession().getJSONObject("user").optString("");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return userid;
    }

    /**
     * The flag is inverted: a non-zero upgrade_notice disables the notice. A missing or
     * non-integer value throws inside getInt and leaves the notice enabled.
     */
    public static boolean isUpgradeNoticeEnabled() {
        boolean can = true;
        try {
            JSONObject json = getSettings();

            if (json.getInt("upgrade_notice") != 0) {
                can = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return can;
    }

    /**
     * Works like isUpgradeNoticeEnabled: a non-zero order_notice means disabled, a missing one
     * means enabled.
     */
    public static boolean isOrderNoticeEnabled() {
        boolean can = true;
        try {
            JSONObject json = getSettings();

            if (json.getInt("order_notice") != 0) {
                can = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return can;
    }

    /**
     * Same rule for fans_notice: non-zero disables, missing enables.
     */
    public static boolean isFansNoticeEnabled() {
        boolean can = true;
        try {
            JSONObject json = getSettings();
            if (json.getInt("fans_notice") != 0) {
                can = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return can;
    }

    public static void recordUriVisit(String url) {
        try {
            Uri uri = Uri.parse(url);
            // The key mixes the session token into the hash, so the same address visited under
            // another token normally records a different key. Hash collisions can still merge
            // distinct entries.
            int key = (getToken() + UriRecorder.getInstance(AppContextHolder.getContext()).buildKey(uri, url)).hashCode();
            UriRecorder.getInstance(AppContextHolder.getContext()).save(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
