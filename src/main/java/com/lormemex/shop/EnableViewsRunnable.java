/*
 * Re-enables the search field and the action button of the Sousuo screen when run.
 */
package com.lormemex.shop;

class EnableViewsRunnable implements Runnable {
    final Sousuo activity;

    EnableViewsRunnable(Sousuo sousuo) {
        this.activity = sousuo;
    }

    @Override
    public void run() {
        this.activity.searchEdit.setEnabled(true);
        this.activity.actionButton.setEnabled(true);
    }
}
