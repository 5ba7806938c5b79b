package com.lormemex.shop;

import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * Loads the goods image of owner.index in the background; then several items are composed one by
 * one (ComposeImageRunnable), a single one gets its QR poster (QrBitmapTask).
 */
class ImageShareState extends AsyncTask<Void, Void, Bitmap> {
    final Shengcheng.QrParams owner;

    ImageShareState(Shengcheng.QrParams qrParams) {
        this.owner = qrParams;
    }

    @Override
    protected Bitmap doInBackground(Void... args) {
        return owner.activity.loadImage(owner.activity.items.get(owner.index).optString("good_main_image"));
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        owner.sourceBitmap = bitmap;
        if (owner.activity.items.size() > 1) {
            new ComposeImageRunnable(this, bitmap).run();
        } else {
            new QrBitmapTask(owner).execute(new Void[0]);
        }
    }
}
