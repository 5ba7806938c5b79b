/*
 * Timer task that asks the input method service to show the soft keyboard for the search field; it
 * runs on the timer's thread.
 */
package com.lormemex.shop;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {
    final Sousuo activity;

    ShowKeyboardTask(Sousuo sousuo) {
        this.activity = sousuo;
    }

    @Override
    public void run() {
        ((InputMethodManager) this.activity.searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.activity.searchEdit, 0);
    }
}
