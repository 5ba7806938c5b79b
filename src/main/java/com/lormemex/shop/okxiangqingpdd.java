/*
 * Goods detail variant whose buy calls JumpRouter.openPinduoduo with the same link for both
 * arguments.
 */
package com.lormemex.shop;

import com.lormemex.zsq.jump.JumpRouter;

public class okxiangqingpdd extends okxiangqing {
    @Override
    void buy(String url) {
        JumpRouter.openPinduoduo(this, url, url);
    }
}
