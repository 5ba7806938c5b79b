/*
 * Turns download messages into changes on the owning UpdateDialog. Code 1 shows a failure toast.
 * Code 2 brings back the button, hides the progress bar and starts installation. Code 14 sets the
 * progress from an Integer in msg.obj.
 */
package com.lormemex.zsq.update;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.appbase.util.AppContextHolder;

class UpdateHandler extends Handler{
	 final UpdateDialog owner;

	     UpdateHandler(UpdateDialog owner) {
	     this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			//下载失败
			Toast.makeText(AppContextHolder.getContext(), "下载失败-请尝试手动升级", Toast.LENGTH_SHORT).show();
			break;
		case 2:
			//下载完成开始安装
			owner.okButton.setVisibility(View.VISIBLE);
	    	owner.progressBar.setVisibility(View.GONE);
			owner.okButton.setText("");
			// The path matches the directory and empty file name that UpdateDialog passes to the
			// downloader.
			owner.installApk(ApkDownloader.downloadDir + owner.context.getPackageName() + "/" + ""); 

			break;
		case 13:
			String title[] = (String[]) msg.obj;
	
			break;
		case 14:
			try{
				Integer percent = (Integer)msg.obj;
				// 更新ProgressBar
				owner.progressBar.setProgress(percent);
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}

}
