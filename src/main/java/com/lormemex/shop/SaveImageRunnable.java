/*
 * Runs on the UI thread with the encoded overlay bitmap. It draws the owner's source bitmap
 * stretched to canvasWidth × canvasHeight, draws the overlay on top inside the qrX, qrY, qrWidth,
 * qrHeight box, and saves the result as a PNG whose path is kept on the activity.
 * SaveImageCallback completes the share once the saver reports back. A null overlay skips drawing
 * and saving and only closes the dialog and finishes the share.
 */
package com.lormemex.shop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.lormemex.zsqdlb.util.ImageSaver;
import com.lormemex.zsqdlb.util.RandomUtil;

class SaveImageRunnable implements Runnable {
    private final Bitmap overlay;
    final QrBitmapTask task;

    SaveImageRunnable(QrBitmapTask task, Bitmap overlay) {
        this.task = task;
        this.overlay = overlay;
    }

    @Override
    public void run() {
        if (this.overlay != null) {
            Bitmap bitmap = Bitmap.createBitmap(this.task.owner.canvasWidth, this.task.owner.canvasHeight, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStrokeWidth(1.0f);
            paint.setAntiAlias(true);
            Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint2.setColor(Color.WHITE);
            paint2.setStrokeWidth(1.0f);
            paint2.setAntiAlias(true);
            Canvas canvas = new Canvas(bitmap);
            Rect rect = new Rect();
            rect.left = 0;
            rect.top = 0;
            rect.right = this.task.owner.canvasWidth;
            rect.bottom = this.task.owner.canvasHeight;
            // A null source rect draws all of the source bitmap, scaled to fill the whole canvas.
            canvas.drawBitmap(this.task.owner.sourceBitmap, null, rect, paint);
            Rect rect2 = new Rect();
            rect2.left = this.task.owner.qrX;
            rect2.top = this.task.owner.qrY;
            rect2.right = this.task.owner.qrX + this.task.owner.qrWidth;
            // The overlay box runs from qrX to qrX + qrWidth and from qrY to qrY + qrHeight; e.g.
            // qrX 40, qrY 600 and a 300 × 300 size give left 40, top 600, right 340, bottom 900.
            rect2.bottom = this.task.owner.qrY + this.task.owner.qrHeight;
            canvas.drawBitmap(this.overlay, null, rect2, paint);
            String saveDir = this.task.owner.activity.saveDir;
            String fileTag = application.getFileTag();
            String itemId = this.task.owner.activity.currentItem.optString("item_id");
            String activityId = this.task.owner.activity.currentItem.optString("activity_id");
            StringBuilder sb = new StringBuilder(String.valueOf(saveDir));
            sb.append("/Img_tw_").append(fileTag).append("_").append(itemId);
            // The activity id is used only when it is longer than 5 characters; shorter ones,
            // including an empty one, get a random id instead.
            if (activityId.length() > 5) {
                sb.append(this.task.owner.activity.currentItem.optString("activity_id"));
            } else {
                sb.append(RandomUtil.randomId(1));
            }
            // The hash code of index is added before the extension, so the same item gives a
            // different name for each index value.
            sb.append(this.task.owner.index.hashCode());
            sb.append(".png");
            String path = sb.toString();
            this.task.owner.activity.savedPath = path;
            new ImageSaver(path, bitmap, 0, new SaveImageCallback(this));
            // Returning here leaves dismissing the dialog and finishing the share to
            // SaveImageCallback.
            return;
        }
        this.task.owner.activity.loadingDialog.dismiss();
        this.task.owner.activity.finishShare();
    }
}
