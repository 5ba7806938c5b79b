package com.lormemex.shop;

import android.content.Intent;
import android.view.View;

/**
 * Searches the popup text on one platform's tab of Sousuo ("leixing" 1 Taobao, 2 PDD, 3 JD); the
 * PDD and JD listeners are this one with their tab.
 */
class CaotaoTaobaoListener implements View.OnClickListener {
    final Caotao caotao;
    final int tab;

    CaotaoTaobaoListener(Caotao caotao) {
        this(caotao, 1);
    }

    CaotaoTaobaoListener(Caotao caotao, int tab) {
        this.caotao = caotao;
        this.tab = tab;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(caotao, Sousuo.class);
        intent.putExtra("leixing", tab);
        intent.putExtra("sousuo", caotao.content);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        caotao.startActivity(intent);
        caotao.finish();
    }
}
