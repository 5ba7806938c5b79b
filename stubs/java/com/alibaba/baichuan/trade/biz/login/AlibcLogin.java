// Stands in for the Alibaba trade SDK's sign-in: nobody is ever signed in.
package com.alibaba.baichuan.trade.biz.login;

public class AlibcLogin {
    private static final AlibcLogin instance = new AlibcLogin();

    public static AlibcLogin getInstance() {
        return instance;
    }

    public boolean isLogin() {
        return false;
    }

    public Session getSession() {
        return null;
    }

    public void showLogin(AlibcLoginCallback callback) {
        callback.onFailure(-1, "not signed in");
    }

    public void logout(AlibcLoginCallback callback) {
        callback.onSuccess();
    }

    /** The signed-in account. */
    public static class Session {
        public String nick;
    }
}
