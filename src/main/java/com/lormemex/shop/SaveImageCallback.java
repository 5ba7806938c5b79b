/*
 * Save callback that points adapter entry 0 at the saved file and marks it selected, records
 * owner.index as the selected index, refreshes preview, share info and items, then closes the
 * loading dialog and finishes the share.
 */
package com.lormemex.shop;

import com.lormemex.zsqdlb.util.ImageSaver;

class SaveImageCallback implements ImageSaver.ImageSaveCallback {
    final SaveImageRunnable runner;

    SaveImageCallback(SaveImageRunnable runnable) {
        this.runner = runnable;
    }

    @Override
    public void onSaved(String text, int code) {
        this.runner.task.owner.activity.selectedIndex = this.runner.task.owner.index;
        // Entry 0 is updated in place, using the savedPath that SaveImageRunnable set just before
        // saving.
        this.runner.task.owner.activity.adapter.items.get(0).put("img", "file://" + this.runner.task.owner.activity.savedPath);
        this.runner.task.owner.activity.adapter.items.get(0).put("xuanzhong", "1");
        this.runner.task.owner.activity.adapter.notifyDataSetChanged();
        this.runner.task.owner.activity.refreshPreview();
        this.runner.task.owner.activity.updateShareInfo();
        this.runner.task.owner.activity.refreshItems();
        this.runner.task.owner.activity.loadingDialog.dismiss();
        this.runner.task.owner.activity.finishShare();
    }
}
