/*
 * Builds a settings dialog once, in the constructor, with three notice checkboxes preset from
 * UserSession. Each toggle goes straight to the server through one shared NoticeStatusRequest,
 * whose completion callback does nothing. show only displays the prepared dialog.
 */
package com.lormemex.zsq.duihua;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lormemex.zsq.net.account.NoticeStatusRequest;
import com.lormemex.zsq.net.account.UserSession;

/** The mine view's settings menu: the notice switches, kept on the server (a flag of 1 turns a notice off). */
public class DialogHelper {
	AlertDialog dialog;

	public DialogHelper(Context context) {
		// Same order as the labels and checked flags, so which indexes all three.
		final String[] keys = {"upgrade_notice", "order_notice", "fans_notice"};
		boolean[] checked = {UserSession.isUpgradeNoticeEnabled(), UserSession.isOrderNoticeEnabled(), UserSession.isFansNoticeEnabled()};
		final NoticeStatusRequest request = new NoticeStatusRequest(new NoticeStatusRequest.NoticeStatusCallback() {
			@Override
			public void onDone() {
			}
		});
		dialog = new AlertDialog.Builder(context).setTitle("设置")
				.setMultiChoiceItems(new String[]{"升级通知", "订单通知", "粉丝通知"}, checked, new DialogInterface.OnMultiChoiceClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
						// Unchecking 订单通知 (which 1) sends "order_notice=1"; checking it again
						// sends "order_notice=0".
						request.updateStatus(keys[which] + "=" + (isChecked ? 0 : 1));
					}
				})
				.setPositiveButton("确定", null).create();
	}

	public void show() {
		dialog.show();
	}
}
