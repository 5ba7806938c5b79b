// Stands in for the Huawei HMS agent (no HMS here): connect and token requests answer failure (-1) on the main thread.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class HMSAgent {

    public interface ConnectHandler {
        void onConnect(int rst);
    }

    public static void connect(Activity activity, final ConnectHandler handler) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.onConnect(-1);
            }
        });
    }

    public static class Push {

        public interface TokenHandler {
            void onResult(int rst);
        }

        public static void getToken(final TokenHandler handler) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    handler.onResult(-1);
                }
            });
        }
    }
}
