package com.lormemex.zsq.duihua;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/** Says that an app (name) is not installed and offers its store page (pkg). */
public class InstallPromptDialog implements DialogInterface.OnClickListener {
	Context context;
	String pkg;

	public InstallPromptDialog(Context context, String pkg, String name) {
		this.context = context;
		this.pkg = pkg;
		new AlertDialog.Builder(context).setMessage("您还没有安装" + name + "，是否前往下载？")
				.setNegativeButton("取消", null).setPositiveButton("去下载", this).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
			// NEW_TASK lets the start work from a context that is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
