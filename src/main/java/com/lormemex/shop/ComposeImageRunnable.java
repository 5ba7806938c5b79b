/*
 * Builds one share image per item on the UI thread and steps through the activity's item list. It
 * shows the given bitmap, captures topView and bottomView, and stacks the parts into a new bitmap:
 * the bottomView capture first, then the source image scaled to 252dp wide with a 36dp left inset,
 * then the topView capture. When the sizes were read, it saves the result as a PNG and appends a
 * selected adapter entry for it. It then advances the shared index and either shows the next item
 * or closes the loading dialog and finishes the share.
 */
package com.lormemex.shop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.lormemex.zsqdlb.util.ImageSaver;
import com.lormemex.zsqdlb.util.RandomUtil;

class ComposeImageRunnable implements Runnable {
    private final Bitmap bitmap;
    final ImageShareState holder;

    ComposeImageRunnable(ImageShareState state, Bitmap bitmap) {
        this.holder = state;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // With a null bitmap nothing else in this run happens: the index is not advanced and the
        // dialog is not dismissed.
        if (this.bitmap != null) {
            this.holder.owner.activity.resultImage.setImageBitmap(this.bitmap);
            // Both views are invalidated before they are captured into bitmaps below.
            this.holder.owner.activity.topView.invalidate();
            this.holder.owner.activity.bottomView.invalidate();
            Bitmap innerBitmap = this.holder.owner.activity.captureView(this.holder.owner.activity.topView);
            Bitmap innerBitmap2 = this.holder.owner.activity.captureView(this.holder.owner.activity.bottomView);
            // Each size starts at 0, so any read below that throws leaves the later sizes at 0.
            int width = 0;
            int height = 0;
            int width2 = 0;
            int height2 = 0;
            int i = 0;
            try {
                width = innerBitmap.getWidth();
                height = innerBitmap.getHeight();
                i = innerBitmap2.getHeight();
                int width3 = this.holder.owner.sourceBitmap.getWidth();
                int height3 = this.holder.owner.sourceBitmap.getHeight();
                width2 = DimensionUtil.dpToPx(252);
                // The source height is scaled to keep its aspect ratio at the 252dp width,
                // truncated to an int; e.g. a 600x900 source with 252dp equal to 756px gives
                // 900/600 × 756 = 1134px.
                height2 = (int) ((((double) height3) / ((double) width3)) * ((double) width2));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The canvas is as wide as the topView capture and as tall as the three parts stacked;
            // e.g. i = 200, height = 300 and height2 = 1134 give 1634px.
            Bitmap finalBitmap = Bitmap.createBitmap(width, i + height + height2, Bitmap.Config.ARGB_8888);
            Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint1.setStrokeWidth(1.0f);
            Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint2.setColor(Color.WHITE);
            paint2.setStrokeWidth(1.0f);
            paint2.setAntiAlias(true);
            Canvas canvas = new Canvas(finalBitmap);
            Rect rect1 = new Rect();
            rect1.left = 0;
            rect1.top = 0;
            rect1.right = width;
            rect1.bottom = i + height + height2;
            // The paint is opaque white, so the 36dp margins and any transparent parts of the
            // captures come out white.
            canvas.drawRect(rect1, paint2);
            Rect rect2 = new Rect();
            rect2.left = DimensionUtil.dpToPx(36);
            rect2.top = i;
            rect2.right = DimensionUtil.dpToPx(36) + width2;
            rect2.bottom = i + height2;
            // A null source rect draws the whole source bitmap, scaled into the inset slot just
            // below the first band.
            canvas.drawBitmap(this.holder.owner.sourceBitmap, null, rect2, paint1);
            Rect rect3 = new Rect();
            rect3.left = 0;
            rect3.top = i + height2;
            rect3.right = width;
            rect3.bottom = i + height2 + height;
            // The topView capture fills the bottom band, directly under the scaled source.
            canvas.drawBitmap(innerBitmap, null, rect3, paint1);
            Rect rect4 = new Rect();
            rect4.left = 0;
            rect4.top = 0;
            rect4.right = width;
            rect4.bottom = i;
            // The bottomView capture fills the top band, from 0 down to its own height i.
            canvas.drawBitmap(innerBitmap2, null, rect4, paint1);
            // A height2 of 0 means the dimension step did not finish. The item is then neither
            // saved nor counted, but the share still goes on.
            if (height2 > 0) {
                String saveDir = this.holder.owner.activity.saveDir;
                String fileTag = application.getFileTag();
                String itemId = this.holder.owner.activity.items.get(this.holder.owner.index).optString("item_id");
                String activityId = this.holder.owner.activity.items.get(this.holder.owner.index).optString("activity_id");
                StringBuilder sb = new StringBuilder(String.valueOf(saveDir));
                // The name is Img_tw_, the file tag, an underscore and the item id, then the
                // activity id when it is non-empty or a random id otherwise, then .png.
                sb.append("/Img_tw_").append(fileTag).append("_").append(itemId);
                if (activityId.length() > 0) {
                    sb.append(this.holder.owner.activity.items.get(this.holder.owner.index).optString("activity_id"));
                } else {
                    sb.append(RandomUtil.randomId(1));
                }
                sb.append(".png");
                String path = sb.toString();
                // The path is stored on the activity before saving starts, and the adapter entry
                // below reads it back from there.
                this.holder.owner.activity.savedPath = path;
                // ComposeCallback refreshes the items again when the saver reports back.
                new ImageSaver(path, finalBitmap, 0, new ComposeCallback(this));
                this.holder.owner.activity.adapter.items.add(this.holder.owner.activity.adapter.buildItem(
                        "file://" + this.holder.owner.activity.savedPath,
                        this.holder.owner.activity.items.get(this.holder.owner.index).optString("fxje")));
                // The entry just appended is the last one, so it is the one marked xuanzhong = 1.
                this.holder.owner.activity.adapter.items.get(this.holder.owner.activity.adapter.items.size() - 1).put("xuanzhong", "1");
                this.holder.owner.activity.adapter.notifyDataSetChanged();
                this.holder.owner.activity.refreshItems();
            }
            // The index advances even when the image was not saved; e.g. with 3 items index 2
            // becomes 3, which reaches the size, so the dialog closes and the share finishes,
            // while a smaller index clears the overlay and shows the next item.
            this.holder.owner.index = this.holder.owner.index + 1;
            if (this.holder.owner.index >= this.holder.owner.activity.items.size()) {
                this.holder.owner.activity.loadingDialog.dismiss();
                this.holder.owner.activity.finishShare();
            } else {
                this.holder.owner.activity.overlayView.setImageBitmap(null);
                this.holder.owner.activity.overlayView.invalidate();
                this.holder.owner.activity.showItem(this.holder.owner.index);
            }
        }
    }
}
