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
        DimensionUtil.log("\u3000");
        DimensionUtil.log("");
        if (caotao.linkType == 1) {
            DimensionUtil.log("");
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
            Intent intent = new Intent(caotao, Sousuo.class);
            intent.putExtra("leixing", 1);
            intent.putExtra("sousuo", caotao.content);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            DimensionUtil.log("");
            caotao.startActivity(intent);
            caotao.finish();
        }
    }
}
