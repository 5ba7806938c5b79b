/*
 * The Caotao search listener fixed to tab 2, Sousuo's PDD tab.
 */
package com.lormemex.shop;

class CaotaoPinduoduoListener extends CaotaoTaobaoListener {
    CaotaoPinduoduoListener(Caotao caotao) {
        super(caotao, 2);
    }
}
