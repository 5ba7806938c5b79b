package com.lormemex.zsq.net.account;

import android.app.Activity;
import android.content.Context;

import com.lormemex.shop.DimensionUtil;
import com.lormemex.zsq.jump.JumpRouter;
import com.lormemex.zsq.net.ResponseListener;
import com.lormemex.zsqdlb.util.UrlEncoder;

/**
 * Asks the server for the signed-in user's own link to a jump url, then opens it on the platform
 * of the jump type: 9 JD, 12 PDD, else (6) Taobao.
 */
public class AuthJumpRequest implements ResponseListener {
	Context context;
	int type;

	public AuthJumpRequest(Context context, int type, String url) {
		this.context = context;
		this.type = type;
		GoodsRequest.get(1, "/v1/user/authJump?type=" + type + "&url=" + UrlEncoder.encode(url, "utf-8"), this);
	}

	@Override
	public void onResponse(String text, String mark, int what) {
		String url = GoodsRequest.data(text).optString("url");
		if (url.length() == 0) {
			DimensionUtil.toast("获取链接失败，请稍后再试");
		} else if (type == 9) {
			JumpRouter.openJd((Activity) context, url);
		} else if (type == 12) {
			JumpRouter.openPinduoduo((Activity) context, url, url);
		} else {
			JumpRouter.openUrlWithFallback((Activity) context, url);
		}
	}

	@Override
	public void onBytes(byte[] bytes, String mark, int what) {
	}
}
