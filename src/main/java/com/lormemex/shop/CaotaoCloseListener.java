/*
 * Click handler that finishes the Caotao popup it holds, so no search is started.
 */
package com.lormemex.shop;

import android.view.View;

class CaotaoCloseListener implements View.OnClickListener {
    final Caotao caotao;

    CaotaoCloseListener(Caotao caotao) {
        this.caotao = caotao;
    }

    @Override
    public void onClick(View view) {
        caotao.finish();
    }
}
