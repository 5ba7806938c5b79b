/*
 * Streams an HTTP response body into a file and reports the result through the downloader's
 * handler: message 1 means failure and message 2 means success. The target directory is
 * ApkDownloader.downloadDir plus the package name. When the file name already contains
 * application.rootPath, that prefix is dropped and the name alone is the path.
 */
package com.lormemex.zsq.update;

import android.os.Message;
import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.lormemex.shop.application;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class FileDownloadCallback implements Callback {  
	final ApkDownloader downloader; 
    private final String fileName;  
  
    FileDownloadCallback(ApkDownloader downloader, String fileName) {  
        this.downloader = downloader;  
        this.fileName = fileName;  
    }  
  
    @Override  
    public void onFailure(Call call, IOException e) {  
        // A request that fails before any response arrives sends the same code 1 as a failed write
        // below.
        downloader.handler.sendEmptyMessage(1);
    }  
  
    @Override  
    public void onResponse(Call call, Response response) throws IOException {  
        InputStream is = null;  
        byte[] buf = new byte[2048];  
        int len = 0;  
        FileOutputStream fos = null;
		String savePath = ApkDownloader.downloadDir + downloader.context.getPackageName() + "/";

    		// Clearing the prefix keeps a name that already holds the root path from being nested
    		// under the download directory.
    		if (fileName.contains(application.rootPath)) {
    			savePath = "";
    		}

        try {  
            // A non-2xx status is thrown so the catch block reports it as failure 1.
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            is = response.body().byteStream();  
            long total = response.body().contentLength();
            File file = new File(savePath, fileName);  
            fos = new FileOutputStream(file); 
            long sum = 0;  
            while ((len = is.read(buf)) != -1) {  
                fos.write(buf, 0, len);  
                sum += len;  
                // The percentage is only logged; for example, 1024 bytes read of 4096 gives
                // 1024/4096*100 = 25.
                int progress = (int) (sum * 1.0f / total * 100);  
                Log.d("", "progress=" + progress);  
            }  
            fos.flush();  
            Log.d("", "文件下载成功");  
            // Success is sent only after the flush, so the receiver sees the complete file.
            Message msg = downloader.handler.obtainMessage();
            msg.what = 2;
            downloader.handler.sendMessage(msg);
        } catch (Exception e) {  
        	
        	Log.d("", "文件下载失败");  
            Message msg = downloader.handler.obtainMessage();
            msg.what = 1;
            downloader.handler.sendMessage(msg);
        }finally{  
  
            // Close errors are swallowed so they cannot replace the result already sent to the
            // handler.
            try {  
                if (is != null)  
                    is.close();  
            } catch (IOException e) {}  
            try {  
                if (fos != null)  
                    fos.close();  
            } catch (IOException e) {}  
        }  
    }  
}
