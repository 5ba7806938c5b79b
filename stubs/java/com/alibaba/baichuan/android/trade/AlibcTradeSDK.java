// Stands in for the Alibaba trade SDK's set-up (no trade SDK here): initialisation reports failure, so jumps take the tbopen path.
package com.alibaba.baichuan.android.trade;

import android.app.Application;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;

public class AlibcTradeSDK {

    public static void asyncInit(Application application, AlibcTradeInitCallback callback) {
        callback.onFailure(-1, "no trade SDK in this build");
    }

    public static void destory() {
    }
}
