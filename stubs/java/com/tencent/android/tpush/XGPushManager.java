// Stands in for the Tencent push service (no push service here): registration reports failure, account and tag calls do nothing.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {

    public interface RegisterCallback {
        void onSuccess(Object token, int flag);

        void onFail(Object token, int code, String msg);
    }

    public static void registerPush(Context context, RegisterCallback callback) {
        callback.onFail(null, -1, "no push service in this build");
    }

    public static void bindAccount(Context context, String account) {
    }

    public static void delAccount(Context context, String account) {
    }

    public static void setTag(Context context, String tag) {
    }

    public static void deleteTag(Context context, String tag) {
    }
}
