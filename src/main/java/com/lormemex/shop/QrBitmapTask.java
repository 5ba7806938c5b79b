/*
 * Background task that encodes owner.content into a black-on-white bitmap of qrWidth, then hands
 * it to SaveImageRunnable on the UI thread for compositing and saving.
 */
package com.lormemex.shop;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;

import com.lormemex.zsqdlb.util.QrBitmapEncoder;

class QrBitmapTask extends AsyncTask {
    final Shengcheng.QrParams owner;

    QrBitmapTask(Shengcheng.QrParams qrParams) {
        this.owner = qrParams;
    }

    @Override
    protected Object doInBackground(Object... args) {
        return decodeBitmap((Void[]) args);
    }

    @Override
    protected void onPostExecute(Object result) {
        showBitmap((Bitmap) result);
    }

    protected Bitmap decodeBitmap(Void... voidArr) {
        return QrBitmapEncoder.encode(this.owner.content, this.owner.qrWidth, Color.BLACK, Color.WHITE, this.owner.activity.encodeOptions);
    }

    protected void showBitmap(Bitmap bitmap) {
        // A null bitmap is passed on as well; SaveImageRunnable then skips saving and only closes
        // the dialog and finishes the share.
        this.owner.activity.runOnUiThread(new SaveImageRunnable(this, bitmap));
    }
}
