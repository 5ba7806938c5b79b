/*
 * Handler that, on any message, advances Chaquan's page and starts a search for it with the same
 * keyword and platform; the answer reaches Chaquan.onList, which appends it.
 */
package com.lormemex.shop;

import android.os.Handler;
import android.os.Message;

import com.lormemex.zsq.net.account.GoodsRequest;

/**
 * Asks the next page of the results on any message.
 */
class LoadMoreHandler extends Handler {
    final LoadMoreScrollListener listener;

    LoadMoreHandler(LoadMoreScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        Chaquan chaquan = listener.chaquan;
        chaquan.page++;
        new GoodsRequest(chaquan).search(chaquan.keyword, chaquan.goodType, chaquan.page);
    }
}
