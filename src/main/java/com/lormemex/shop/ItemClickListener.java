/*
 * Decides what tapping the item on a Caotao screen does. A goods link starts a detail request for
 * the right platform, and any other content opens a search for it.
 */
package com.lormemex.shop;

import android.content.Intent;
import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final Caotao caotao;

    ItemClickListener(Caotao caotao) {
        this.caotao = caotao;
    }

    @Override
    public void onClick(View view) {
        // The clipboard is overwritten before any branch runs, so both paths leave it in the state
        // these calls set.
        DimensionUtil.copyToClipboard("\u3000");
        DimensionUtil.copyToClipboard("");
        // linkType 1 means the screen holds goods JSON, and the good_type field picks the request.
        if (caotao.linkType == 1) {
            DimensionUtil.copyToClipboard("");
            // optInt returns 0 for a missing or non-numeric good_type, so such goods fall to the
            // default case and requestCoupon.
            switch (caotao.goodsJson.optInt("good_type")) {
                case 1:
                    caotao.requestJingdong();
                    break;

                case 2:
                    caotao.requestPinduoduo();
                    break;

                default:
                    caotao.requestCoupon();
                    break;
            }
        } else {
            // Otherwise the raw content is passed as the search text, with leixing fixed at 1, and
            // Caotao finishes so Back does not return to it.
            Intent intent = new Intent(caotao, Sousuo.class);
            intent.putExtra("leixing", 1);
            intent.putExtra("sousuo", caotao.content);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            DimensionUtil.copyToClipboard("");
            caotao.startActivity(intent);
            caotao.finish();
        }
    }
}
