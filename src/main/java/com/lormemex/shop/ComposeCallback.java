/*
 * Save callback for a composed image that refreshes the owning activity's items, whatever text and
 * code the saver reports.
 */
package com.lormemex.shop;

import com.lormemex.zsqdlb.util.ImageSaver;

class ComposeCallback implements ImageSaver.ImageSaveCallback {
    final ComposeImageRunnable task;

    ComposeCallback(ComposeImageRunnable task) {
        this.task = task;
    }

    @Override
    public void onSaved(String text, int code) {
        this.task.holder.owner.activity.refreshItems();
    }
}
