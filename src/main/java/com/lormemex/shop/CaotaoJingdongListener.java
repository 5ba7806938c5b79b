/*
 * The Caotao search listener fixed to tab 3, Sousuo's JD tab.
 */
package com.lormemex.shop;

class CaotaoJingdongListener extends CaotaoTaobaoListener {
    CaotaoJingdongListener(Caotao caotao) {
        super(caotao, 3);
    }
}
