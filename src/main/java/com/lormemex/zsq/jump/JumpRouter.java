/*
 * Routes in-app jump requests to a destination: the Liulanqi browser activity, the Caotao activity
 * for hzn-prefixed URIs, external apps through ACTION_VIEW scheme intents, or Baichuan trade SDK
 * pages. handleJumpJson is the main entry: it reports an analytics event, then switches on
 * jump_type to openUrl, openUrlWithFallback, openJd, openPinduoduo or an AuthJumpRequest. init
 * must run first, because its callback stores the SDK init flag in PrefsStore and
 * openUrlWithFallback reads that flag to choose between the SDK and the tbopen URI. Several
 * openers catch a failed intent start and reopen the original URL in Liulanqi under the "url"
 * extra.
 */
package com.lormemex.zsq.jump;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage;
import com.alibaba.baichuan.android.trade.page.AlibcMyOrdersPage;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.analytics.event.EventReporter;
import com.appbase.util.AppContextHolder;
import com.lormemex.shop.DimensionUtil;
import com.lormemex.shop.Caotao;
import com.lormemex.shop.Denglu;
import com.lormemex.shop.Liulanqi;
import com.lormemex.shop.application;
import com.lormemex.zsq.duihua.InstallPromptDialog;
import com.lormemex.zsq.net.account.AuthJumpRequest;
import com.lormemex.zsq.net.account.UserSession;
import com.lormemex.zsqdlb.util.PrefsStore;
import com.lormemex.zsqdlb.util.StringUtil;
import com.lormemex.zsqdlb.util.UrlEncoder;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.sdk.bean.KelperTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 处理电商平台跳转逻辑
 */
public class JumpRouter {
    /**
     * The Handler binds to the Looper of the thread that first loads this class, and
     * OpenAppListener posts its status callbacks to that thread. The class must therefore first be
     * touched on a thread that has a Looper, normally the main thread, or this initializer throws.
     */
    static Handler handler = new Handler();
    /**
     * One shared listener instance whose status reports reach StatusRunnable through handler.
     */
    private static OpenAppAction openAppAction = new OpenAppListener();
    /**
     * StatusRunnable sets this to null whenever a status other than 1 arrives.
     */
    static KelperTask kelperTask;


    /**
     * 初始化电商平台模块，在初始化阶段调用。
     *
     * @param context 应用程序上下文
     */
    public static void init(Application context) {
        // Init is asynchronous, so TradeInitCallback delivers the result later and writes the flag
        // that openUrlWithFallback reads. An exception here is only logged. The flag then keeps
        // its earlier value, and openUrlWithFallback treats a missing flag as 0.
        try {
            AlibcTradeSDK.asyncInit(context, new TradeInitCallback());//百川SDK必须初始化
        } catch (Exception e) {
            e.printStackTrace();
        }

        preInit(context);
    }


    /**
     * 跳转淘宝场景化（详情等）
     *
     * @param context 上下文
     * @param xurl    链接地址
     */
    public static void openTbopenUri(Activity context, String xurl) {
        //通过tbopen协议拉起手淘，失败时用内置浏览器打开
        try {
            // The target goes in as the h5Url query value after UrlEncoder.encode with UTF-8,
            // placed between fixed parameters.
            Uri uri = Uri.parse(
                    "tbopen://m.taobao.com/tbopen/index.html?action=ali.open.nav&module=h5&bootImage=0&source=sb&appkey=YOUR_APP_KEY&h5Url="
                            + UrlEncoder.encode(xurl,"utf-8") + "&type=2&tkFlag=0");
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // If no app handles the tbopen scheme, or encoding throws, the catch opens the
            // original unencoded URL in Liulanqi instead.
            Intent intent = new Intent(context, Liulanqi.class);
            intent.putExtra("url", xurl);
            context.startActivity(intent);
        }
    }



    /**
     * An empty string returns at once. A null url throws NullPointerException, because length()
     * runs before any try.
     */
    public static void openUrl(String url, Context context) {
        if (url.length() == 0)
            return;



        //把 zsq / xsl / dftb 前缀换成 hzn
        if(url.startsWith("zsq")||url.startsWith("xsl")) {
            url="hzn"+ StringUtil.right(url, url.length()-3);
        }
        if(url.startsWith("dftb")) {
            url="hzn"+ StringUtil.right(url, url.length()-4);
        }


        try {
            // Any string starting with http, including https, opens in Liulanqi with zulian 1 and
            // an empty biaoti.
            if(url.startsWith("http")){//web
                Intent intent = new Intent(context, Liulanqi.class);
                intent.putExtra("biaoti","");
                intent.putExtra("zulian",1);
                intent.putExtra("url",url);
                context.startActivity(intent);

            } else {

                final Uri uri = Uri.parse(url);
                // After the rewrite, app-internal links start with hzn. They are handed to Caotao
                // through setData, so the URI travels as the intent data.
                if (url.startsWith("hzn")) {
                    Intent in = new Intent(context, Caotao.class);
                    in.setData(uri);
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(in);
                } else {
                    // openAppByScheme only prompts when the target app is missing. The ACTION_VIEW
                    // start below runs either way, and if no app handles the URI the exception
                    // lands in the catch below.
                    openAppByScheme(context,url);
                    //外链App
                    final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                }

            }
        } catch (Exception e) {
            // Failures on this path are only logged; unlike the other openers, there is no
            // Liulanqi fallback.
            e.printStackTrace();
        }

    }

    public static void openAppByScheme(Context context, String xurl) {
        if (xurl.startsWith("alipays://")) {//支付宝
            if (!Liulanqi.isAppInstalled("com.eg.android.AlipayGphone"))
                new InstallPromptDialog(context, "com.eg.android.AlipayGphone", "支付宝");
        }

        if (xurl.startsWith("taobao://") || xurl.startsWith("tbopen://") ) {//淘宝
            if (!Liulanqi.isAppInstalled("com.taobao.taobao"))
                new InstallPromptDialog(context, "com.taobao.taobao", "手机淘宝");
        }
    }

    /**
     * 处理跳转的json
     */
    public static void handleJumpJson(JSONObject joslist, Context act) {
        // An exception anywhere in this block, such as a missing name field, only skips the
        // analytics event. The jump below still runs.
        try {//这里加个统计
            Map<String, String> params = new HashMap<>();
            String name = joslist.getString("name");
            String title;
            // When name is itself a JSON object, its biaoti value becomes the title; otherwise the
            // raw name string does. For example, name {"biaoti":"X"} gives X, and name Sale gives
            // Sale.
            try {
                JSONObject nameJson = new JSONObject(name);
                title = nameJson.getString("biaoti");
            } catch (Exception e) {
                e.printStackTrace();
                title = name;
            }
            params.put("biaoti", title);

            EventReporter.report(act, "zhouye", params, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A missing or non-numeric jump_type yields -1, which falls to default and shows the
        // update toast.
        switch (joslist.optInt("jump_type", -1)) {
            case 0:
                // A value containing :// is treated as a URI and goes to openUrl. Anything else
                // goes to Caotao.openPlatform as a bare identifier, and a false return means it
                // was not recognised.
                if (joslist.optString("jump_url").contains("://")) {
                    openUrl(joslist.optString("jump_url"), act);
                } else {
                    if (!Caotao.openPlatform(act, joslist.optString("jump_url"))) {
                        DimensionUtil.toast("无法识别标识，请更新至最新版");
                    }
                }
                break;
            case 1:
                if (joslist.optString("jump_url").length() > 7) {
                    Intent liul = new Intent(act, Liulanqi.class);
                    liul.putExtra("biaoti", "");
                    liul.putExtra("zulian", 1);
                    liul.putExtra("url", joslist.optString("jump_url"));
                    act.startActivity(liul);
                }
                break;
            case 2: {
                Intent liul = new Intent(act, Liulanqi.class);
                liul.putExtra("biaoti", "");
                liul.putExtra("zulian", 5);
                liul.putExtra("url", joslist.optString("jump_url"));
                act.startActivity(liul);
            }
            break;
            case 3: {
                Intent liul = new Intent(act, Liulanqi.class);
                liul.putExtra("biaoti", "");
                liul.putExtra("zulian", 3);
                liul.putExtra("url", joslist.optString("jump_url"));
                act.startActivity(liul);
            }
            break;
            case 4:
                // Cases 4, 7 and 10 build an hzn URI from good_id and pass it to openUrl, which
                // hands it to Caotao. A good_id of four characters or fewer is ignored. Case 4
                // appends quan_id as is, case 7 encodes it, and case 10 has none.
                if (joslist.optString("good_id").length() > 4) {
                    openUrl("hznsp://xslsp?spid=" + joslist.optString("good_id") + "&qhjid=" + joslist.optString("quan_id"), act);
                }
                break;
            case 5://打开淘宝
                try {
                    // The cast to Activity throws ClassCastException for any other Context. This
                    // catch swallows it, and then nothing opens.
                    openUrlWithFallback((Activity) act, joslist.optString("jump_url"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 6:

            case 9:
            case 12:
                // Types 6, 9 and 12 share this path. With a stored token and phone,
                // AuthJumpRequest receives the type and URL; otherwise the Denglu screen opens
                // with request code 601.
                if (UserSession.hasTokenAndPhone()) {
                    new AuthJumpRequest(act, joslist.optInt("jump_type", -1),joslist.optString("jump_url"));

                } else {
                    Intent denglu = new Intent(act, Denglu.class);
                    // startActivityForResult needs an Activity. If the cast fails, a plain
                    // startActivity is used instead, and no result comes back.
                    try {
                        ((Activity) act).startActivityForResult(denglu, 601);
                    } catch (Exception e) {
                        e.printStackTrace();
                        act.startActivity(denglu);
                    }
                }
                break;
            case 7: {
                if (joslist.optString("good_id").length() > 4) {
                  openUrl("hznspjd://dftbspjd?spid=" + joslist.optString("good_id") + "&qhjid=" + UrlEncoder.encode(joslist.optString("quan_id"), "utf-8"),act);

                }
            }
            break;
            case 8:

                // Case 8 goes through the openapp.jdmobile scheme in openJd.
                openJd((Activity) act, joslist.optString("jump_url"));
                break;
            case 10:
                if (joslist.optString("good_id").length() > 4) {
                  openUrl("hznsppdd://xslsppdd?spid=" + joslist.optString("good_id"),act);
                }
                break;
            case 11:
                // jump_url is passed as both arguments, so the same string is checked, rewritten
                // and used as the fallback.
                openPinduoduo((Activity) act, joslist.optString("jump_url"),joslist.optString("jump_url"));
                break;

            default:
                DimensionUtil.toast("无法识别标识，请更新至最新版");
                break;
        }
    }

    public static void preInit(Application context) {
    }

    public static void destroy() {
        AlibcTradeSDK.destory();
    }

    public static void login(Activity activity, AlibcLoginCallback callback) {
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        // The result of the login arrives through callback.
        alibcLogin.showLogin(callback);
    }

    public static void logout(Activity activity, AlibcLoginCallback callback) {
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        alibcLogin.logout(callback);
    }

    /**
     * 我的购物车
     */
    public static void openMyCarts(Activity activity) {
        AlibcShowParams alibcShowParams = new AlibcShowParams();
        alibcShowParams.setOpenType(OpenType.Native); //唤起手淘
        alibcShowParams.setClientType("taobao");
        alibcShowParams.setBackUrl("hznalisdk://");//设置第三方app schema
        AlibcTaokeParams taokeParams = new AlibcTaokeParams("",
                "", "");
        Map<String, String> exParams = new HashMap<>();
        exParams.put("isv_code", "appisvcode");
        exParams.put("alibaba", "阿里巴巴");

        // null goes where a WebView would be, with fresh default WebViewClient and WebChromeClient
        // instances. The trade result is delivered to TradeCallback.
        AlibcTrade.openByBizCode(activity,
                new AlibcMyCartsPage(),
                null, new WebViewClient(),
                new WebChromeClient(), "detail", alibcShowParams, taokeParams,
                exParams, new TradeCallback());
    }

    /**
     * 我的订单
     */
    public static void openMyOrders(Activity activity) {
        // Same native-open setup as openMyCarts; only the page object differs.
        AlibcShowParams alibcShowParams = new AlibcShowParams();
        alibcShowParams.setOpenType(OpenType.Native); //唤起手淘
        alibcShowParams.setClientType("taobao");
        alibcShowParams.setBackUrl("hznalisdk://");//设置第三方app schema

        AlibcTaokeParams taokeParams = new AlibcTaokeParams("",
                "", "");
        Map<String, String> exParams = new HashMap<>();
        exParams.put("isv_code", "appisvcode");
        exParams.put("alibaba", "阿里巴巴");

        AlibcTrade.openByBizCode(activity,
                new AlibcMyOrdersPage(0,
                        true),
                null,
                new WebViewClient(),
                new WebChromeClient(), "detail", alibcShowParams, taokeParams,
                exParams, new TradeCallback());
    }

    /**
     * Returns the session nick only when logged in with a non-null session and nick. Each other
     * case returns an empty string, so this never returns null.
     */
    public static String getNick() {
        if (AlibcLogin.getInstance().isLogin()) {
            if (AlibcLogin.getInstance().getSession() != null) {
                if (AlibcLogin.getInstance().getSession().nick != null) {
                    AlibcLogin.getInstance().getSession().toString();

                    return AlibcLogin.getInstance().getSession().nick;
                } else {
                    return "";
                }
            } else {
                return "";
            }

        } else
        {
            return "";
        }

    }

    /**
     * 通过百川SDK打开淘宝链接，SDK未初始化成功或打开失败时改用tbopen协议
     * @param activity 建议是最顶层的activity
     * @param url 要打开的url
     */

    public static void openUrlWithFallback(final Activity activity, String url) {

        try {

            // If AppContextHolder has no context yet, it gets the activity's Application. Failures
            // here or in the clipboard writes are only logged and do not stop the jump.
            if (AppContextHolder.getContext() == null) {
                AppContextHolder.init(activity.getApplication());
            }
            DimensionUtil.copyToClipboard("　");
            DimensionUtil.copyToClipboard("");
        }catch (Exception e){
            e.printStackTrace();
        }
        application.setJumpState(1);
        if (!shouldIntercept(activity, url)) {
            // The flag is 1 only after TradeInitCallback.onSuccess. A 0, which is also the default
            // when init never reported, skips the SDK and uses the tbopen URI.
            if (PrefsStore.getInt("baichuan", "chushihua", 0) == 0) {
                openTbopenUri(activity, url);
            } else {
                try {
                    AlibcShowParams alibcShowParams = new AlibcShowParams();
                    // Auto lets the SDK choose between native and web, and the fail mode sends a
                    // failed native open to the H5 page. If the call itself throws, the tbopen
                    // route runs, which in turn can fall back to Liulanqi.
                    alibcShowParams.setOpenType(OpenType.Auto);
                    alibcShowParams.setClientType("taobao");
                    alibcShowParams.setBackUrl("hznalisdk://");//设置第三方app schema
                    alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);
                    AlibcTaokeParams taokeParams = new AlibcTaokeParams("", "", "");
                    HashMap<String, String> exParams = new HashMap<>();
                    AlibcTrade.openByUrl(activity, "", url, null, new WebViewClient(), new WebChromeClient(), alibcShowParams, taokeParams, exParams, new TradeCallback());
                } catch (Exception e) {
                    e.printStackTrace();
                    openTbopenUri(activity, url);
                }
            }
        }


    }

    private static boolean  shouldIntercept(Activity activity, String url) {
        return false;
    }

    public static void openPinduoduo(Activity activity, String url,String wofenxi) {

        try {
            DimensionUtil.copyToClipboard("　");
        }catch (Exception e){
            e.printStackTrace();
        }
        application.setJumpState(1);
        // Only a wofenxi containing the fixed https prefix is rewritten, by swapping that prefix
        // for the scheme prefix and keeping the rest of the path. Every fallback opens url, not
        // wofenxi.
        if (wofenxi.contains("https://mobile.yangkeduo.com/")) {
            try {
                final Uri uri = Uri.parse(StringUtil.replace(wofenxi, "https://mobile.yangkeduo.com/",
                        "pinduoduo://com.xunmeng.pinduoduo/"));
                 final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Intent intent = new Intent(activity, Liulanqi.class);
                intent.putExtra("url", url);
                activity.startActivity(intent);
            }
        } else {
            Intent intent = new Intent(activity, Liulanqi.class);
            intent.putExtra("url", url);
            activity.startActivity(intent);
        }
    }

    public static void openTbopenNative(Activity activity, String url) {

        try {
            DimensionUtil.copyToClipboard("　");
        }catch (Exception e){
            e.printStackTrace();
        }
        application.setJumpState(1);

        try {
            // Builds the same tbopen URI as openTbopenUri, but without FLAG_ACTIVITY_NEW_TASK. It
            // also writes the clipboard and sets the jump state first.
            final Uri uri = Uri.parse(
                    "tbopen://m.taobao.com/tbopen/index.html?action=ali.open.nav&module=h5&bootImage=0&source=sb&appkey=YOUR_APP_KEY&h5Url="
                            + UrlEncoder.encode(url, "utf-8") + "&type=2&tkFlag=0");
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent(activity, Liulanqi.class);
            intent.putExtra("url", url);
            activity.startActivity(intent);
        }



    }


    /**
     * 通过京东协议打开链接，失败时用内置浏览器打开
     * @param activity activity
     * @param url h5url
     */
    public static void openJd(Activity activity, String url) {



        try {
            DimensionUtil.copyToClipboard("　");
        }catch (Exception e){
            e.printStackTrace();
        }
        application.setJumpState(1);

        try {

            // If filling the params fails, the object is reset to empty. The URI then carries
            // params={} with no target URL.
            JSONObject params = new JSONObject();
            try {
                params.put("category", "jump");
                params.put("des", "m");
                params.put("url", UrlEncoder.encode(url, "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
                params = new JSONObject();
            }
            // The JSON text with category, des and the encoded url is appended as the params
            // value. If no app handles this scheme, startActivity throws and the outer catch opens
            // the raw URL in Liulanqi.
            final Uri uri = Uri.parse("openapp.jdmobile://virtual?params=" + params.toString());
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent(activity, Liulanqi.class);
            intent.putExtra("url", url);
            activity.startActivity(intent);
        }
    }


    public static boolean openInBrowser(Context context, String url) {
        try {



            Intent intent = new Intent(context, Liulanqi.class);
            // NEW_TASK lets a non-Activity context start the activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", url);

            context.startActivity(intent);
            // true means only that startActivity returned without throwing; a thrown exception
            // gives false.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void openLink(String url, Context context) {
        // Uses the same dispatch as jump_type 0 in handleJumpJson: :// URIs go to openUrl, and
        // bare identifiers go to Caotao.openPlatform, with the update toast when it returns false.
        if (url.contains("://")) {
            openUrl(url, context);

        } else {
            if (!Caotao.openPlatform(context, url.toString())) {
                DimensionUtil.toast("无法识别标识，请更新至最新版");
            }
        }
    }
}
