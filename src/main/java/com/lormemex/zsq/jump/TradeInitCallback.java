/*
 * Stores the asynchronous trade SDK init result in PrefsStore: 1 on success, 0 on failure.
 * openUrlWithFallback reads it to pick its route, and a failure also toasts the error code and
 * message.
 */
package com.lormemex.zsq.jump;

import android.widget.Toast;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.appbase.util.AppContextHolder;
import com.lormemex.zsqdlb.util.PrefsStore;

 class TradeInitCallback implements AlibcTradeInitCallback {
    @Override
    public void onSuccess() {
        PrefsStore.putInt("baichuan", "chushihua", 1);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        PrefsStore.putInt("baichuan", "chushihua", 0);
        Toast.makeText(AppContextHolder.getContext(), "初始化失败,错误码=" + errorCode + " / 错误消息=" + errorMessage,
                Toast.LENGTH_SHORT).show();
    }
}
