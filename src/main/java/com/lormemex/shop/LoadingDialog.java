/*
 * Modal loading indicator that builds a styled dialog holding a tinted progress bar and a prompt
 * text, and offers show, dismiss and prompt updates. The whole view tree is built once in the
 * constructor, so setPrompt, show and dismiss can be called at any time after construction.
 */
package com.lormemex.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.df.hzn.R;
import com.okkeshi.Yinying.MaterialProgressBarx;

public class LoadingDialog {
    public Dialog dialog;
    private Context context;
    private View contentView;
    TextView promptView;
    private MaterialProgressBarx progressBar;

    public LoadingDialog(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        this.dialog = new Dialog(this.context, R.style.shouwang);
        // The context is cast to Activity here, so constructing this with a context that is not an
        // Activity throws ClassCastException.
        DialogStyler.applyStyle((Activity) this.context, this.dialog, "shouwang");
        this.contentView = LayoutInflater.from(this.context).inflate(R.layout.layout_dialog_wz, null);
        this.contentView.setBackgroundColor(Color.TRANSPARENT);
        this.progressBar = this.contentView.findViewById(R.id.loadView);
        this.progressBar.setBarColor(ContextCompat.getColor(this.context, R.color.appzhuse));
        this.promptView = this.contentView.findViewById(R.id.promptTV);
        this.dialog.setContentView(this.contentView);
    }

    public void setPrompt(CharSequence text) {
        this.promptView.setText(text);
    }

    public void show() {
        if (this.dialog != null) {
            // Any exception from showing is printed and swallowed, so callers never see it.
            try {
                this.dialog.show();
            } catch (Exception f) {
                f.printStackTrace();
            }
        }
    }

    public void dismiss() {
        // There is no null check because the constructor always sets dialog; a failure is printed
        // rather than thrown.
        try {
            this.dialog.dismiss();
        } catch (Exception f) {
            f.printStackTrace();
        }
    }
}
