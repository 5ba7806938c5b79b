/*
 * Shows the update prompt and downloads the new package with an empty file name. Download messages
 * go to UpdateHandler, which installs the file from the download directory. Showing is queued
 * through the host Zhuye activity when the context is one; otherwise the dialog is shown directly.
 * A forced update hides the close area and makes the dialog non-cancelable, and targetMark records
 * which mark the prompt belongs to.
 */
package com.lormemex.zsq.update;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.df.hzn.R;
import com.lormemex.shop.DrawableUtil;
import com.lormemex.shop.Zhuye;
import com.lormemex.zsq.net.account.FileUris;
import com.vector.update_app.view.NumberProgressBar;

import java.io.File;

public class UpdateDialog {
	/**
	 * Converts dp to pixels using the display density; at density 3.0, 4dp becomes 12.
	 */
	public int dpToPx(float dpValue) {
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics()));
	}
	private TextView infoText;
	private TextView titleText;
	Button okButton;
	NumberProgressBar progressBar;
	private ImageView closeButton;
	private LinearLayout closeLayout;
	private ImageView topImage;
	private TextView ignoreText;
	Context context;
	private Dialog dialog;
	/**
	 * Receives the downloader's messages; on success it calls back into installApk.
	 */
	public Handler handler = new UpdateHandler(this);

	private LinearLayout contentView;
	public String targetMark = "";

	public UpdateDialog(Context context) {
		this.context = context;

		dialog = new Dialog(context, R.style.ok_ios_custom_dialog_bk70);
    	contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.lib_update_app_dialog, null);
    	dialog.setContentView(contentView,new ViewGroup.LayoutParams(	
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
    	
		infoText = contentView.findViewById(R.id.tv_update_info);
		titleText = contentView.findViewById(R.id.tv_title);

		okButton = contentView.findViewById(R.id.btn_ok);
		progressBar = contentView.findViewById(R.id.npb);
		closeButton = contentView.findViewById(R.id.iv_close);
		closeLayout = contentView.findViewById(R.id.ll_close);
		topImage = contentView.findViewById(R.id.iv_top);
		ignoreText = contentView.findViewById(R.id.tv_ignore);
		// The window exists only after setContentView, so the animation is set here.
		dialog.getWindow().setWindowAnimations(R.style.DialogAnimations);
		
		closeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog();
			}
		});

		okButton.setBackgroundDrawable(DrawableUtil.createRoundedDrawable(dpToPx(4), 
				 ContextCompat.getColor(context, R.color.appzhuse),
				 ContextCompat.getColor(context, R.color.appzhuse), -2));
		ignoreText.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
			}
		});
		
		okButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startDownload();
			}
		});

	}


    /**
     * The empty file name matches the empty name UpdateHandler appends to the download directory
     * when it installs.
     */
    protected void startDownload() {
    	downloader = new ApkDownloader(context);
    	downloader.handler = handler;
        String url = UpdateChecker.apkUrl;
        downloader.download(url,  "");
    }
    ApkDownloader downloader;
    
  

	public void installApk(String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// 判断是否是AndroidN以及更高的版本
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// setFlags clears the earlier NEW_TASK flag, which addFlags restores before the
			// launch.
			intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
					| Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
			Uri contentUri = FileUris.getUriForFile(
					context,
					new File(apkPath));
			intent.setDataAndType(contentUri,
					"application/vnd.android.package-archive");
		} else {
			intent.setDataAndType(
					Uri.fromFile(new File(apkPath)),
					"application/vnd.android.package-archive");
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public void dismissDialog() {
		try{
			dialog.dismiss();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * A context that is not a Zhuye throws ClassCastException, and the dialog is then shown
	 * directly. The cancel flags are set afterwards in both cases, before a queued dialog appears.
	 */
	public void showDialog(boolean isBackCancel) {
		try{
		((Zhuye)context).enqueueDialog(dialog,isBackCancel);
		}catch(Exception e){
			try{
				e.printStackTrace();
				dialog.show();
			}catch(Exception ex){
				ex.printStackTrace();
			}
			
		}
		dialog.setCanceledOnTouchOutside(isBackCancel);
        dialog.setCancelable(isBackCancel);
	}

	/**
	 * isForceUpdate hides the close area and shows the dialog as non-cancelable.
	 */
	public void updateContent(String title, String contentMsg, boolean isForceUpdate, String mark) {
		targetMark = mark;
		titleText.setText("" + title + "");
		infoText.setText(contentMsg);
		if (isForceUpdate){
			closeLayout.setVisibility(View.GONE);
		}

		showDialog(!isForceUpdate);
	}
	
}
