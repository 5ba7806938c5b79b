// Stands in for the Alibaba trade SDK's sign-in callback type.
package com.alibaba.baichuan.trade.biz.login;

public interface AlibcLoginCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
