// Stands in for the Huawei HMS agent (no HMS here): connect and token requests answer failure (-1).
package com.huawei.android.hms.agent;

import android.app.Activity;

public class HMSAgent {

    public interface ConnectHandler {
        void onConnect(int rst);
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        handler.onConnect(-1);
    }

    public static class Push {

        public interface TokenHandler {
            void onResult(int rst);
        }

        public static void getToken(TokenHandler handler) {
            handler.onResult(-1);
        }
    }
}
