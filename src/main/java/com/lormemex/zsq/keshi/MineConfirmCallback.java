/*
 * Answers the log upload dialog. The left button does nothing beyond the dialog closing. The right
 * one reads the whole Httpcs.db cache file into memory, posts it to /v1/app/uploadLog with the
 * session token as a header value, and then toasts the result.
 */
package com.lormemex.zsq.keshi;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.lormemex.shop.DimensionUtil;
import com.lormemex.shop.application;
import com.lormemex.zsq.net.HttpRequestTask;
import com.lormemex.zsq.net.ResponseListener;
import com.lormemex.zsq.net.account.UserSession;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/** The log upload dialog: "确定" sends the log file (the one offerLogUpload found) to the server. */
class MineConfirmCallback implements ConfirmDialog.Callback, ResponseListener {
	final MineView owner;

	MineConfirmCallback(MineView owner) {
		this.owner = owner;
	}

	@Override
	public void onLeftClick() {
	}

	@Override
	public void onRightClick() {
		// Same directory and file name that MineView.offerLogUpload checks for before offering the
		// upload.
		File log = new File(StorageUtils.getOwnCacheDirectory(owner.getContext(), application.appDirName + "/Cache"), "Httpcs.db");
		// The buffer is sized from the file length; a missing file has length 0, which gives an
		// empty array.
		byte[] data = new byte[(int) log.length()];
		try (DataInputStream in = new DataInputStream(new FileInputStream(log))) {
			in.readFully(data);
		} catch (IOException e) {
			e.printStackTrace();
		}
		new HttpRequestTask(1, owner.baseUrl + "/v1/app/uploadLog", data, new String[]{"token"},
				new String[]{UserSession.getToken()}, "utf-8", 10000, this, "POST", true, "");
	}

	@Override
	public void onResponse(String text, String mark, int what) {
		// Any non-empty response counts as uploaded; an empty one shows 上传失败.
		DimensionUtil.toast(text.length() > 0 ? "日志已上传" : "上传失败");
	}

	@Override
	public void onBytes(byte[] bytes, String mark, int what) {
	}
}
