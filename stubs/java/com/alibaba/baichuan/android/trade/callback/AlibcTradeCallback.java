// Stands in for the Alibaba trade SDK's trade result callback type.
package com.alibaba.baichuan.android.trade.callback;

public interface AlibcTradeCallback {
    void onTradeSuccess(Object result);

    void onFailure(int code, String msg);
}
