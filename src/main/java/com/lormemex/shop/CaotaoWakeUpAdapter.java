package com.lormemex.shop;

import android.net.Uri;

import com.fm.openinstall.listener.AppWakeUpAdapter;

/**
 * The wake-up link carries an invitation code ("code"): six characters open the login screen with
 * it, as a hznzc:// link does; anything else closes the screen.
 */
class CaotaoWakeUpAdapter extends AppWakeUpAdapter {
    final Caotao caotao;

    CaotaoWakeUpAdapter(Caotao caotao) {
        this.caotao = caotao;
    }

    @Override
    public void onWakeUp(Uri link) {
        String code = link.getQueryParameter("code");
        if (code != null && code.length() == 6) {
            caotao.handleCode(code);
        } else {
            caotao.finish();
        }
    }
}
