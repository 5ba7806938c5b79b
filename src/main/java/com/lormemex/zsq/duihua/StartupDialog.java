package com.lormemex.zsq.duihua;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.df.hzn.R;
import com.lormemex.shop.Zhuye;

/** The start-up picture over the main screen, first in its dialog queue; it closes after 1.5 s. */
public class StartupDialog {
	public StartupDialog(Zhuye zhuye) {
		final Dialog dialog = new Dialog(zhuye, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		ImageView view = new ImageView(zhuye);
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		view.setImageResource(R.drawable.app_qpzhu2);
		dialog.setContentView(view);
		zhuye.enqueueDialog(dialog);
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				dialog.dismiss();
			}
		}, 1500);
	}
}
