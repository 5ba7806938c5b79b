/*
 * Goods detail variant whose buy opens the link through JumpRouter.openJd.
 */
package com.lormemex.shop;

import com.lormemex.zsq.jump.JumpRouter;

public class okxiangqingjd extends okxiangqing {
    @Override
    void buy(String url) {
        JumpRouter.openJd(this, url);
    }
}
