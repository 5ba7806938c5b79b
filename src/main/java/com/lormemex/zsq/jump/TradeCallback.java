package com.lormemex.zsq.jump;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;

/** Result of a page opened through the trade SDK; nothing follows from it here. */
class TradeCallback implements AlibcTradeCallback {
    @Override
    public void onTradeSuccess(Object result) {
    }

    @Override
    public void onFailure(int code, String msg) {
    }
}
