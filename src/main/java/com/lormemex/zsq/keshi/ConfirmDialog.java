/*
 * Builds a dialog from the confirm_dialog layout with a message, an optional title and hint, and
 * one or two buttons. The public view fields and buttonStyle let the caller restyle it before
 * show(). A click on either button first dismisses the dialog, then calls the matching Callback
 * method.
 */
package com.lormemex.zsq.keshi;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.df.hzn.R;

/** A message with one button (buttonStyle 0, no right text) or two (1); the caller styles the views. */
public class ConfirmDialog implements View.OnClickListener {
	public interface Callback {
		void onLeftClick();

		void onRightClick();
	}

	public TextView messageView;
	public LinearLayout rootLayout;
	public Button leftButton;
	public Button rightButton;
	public int buttonStyle;
	Dialog dialog;
	Callback callback;

	/**
	 * title, hint and rightText must not be null, since their length() is read; an empty title or
	 * hint hides its view instead of leaving a blank line.
	 */
	public ConfirmDialog(Context context, String title, String message, String leftText, String rightText, String hint, Callback callback) {
		this.callback = callback;
		dialog = new Dialog(context, R.style.ok_ios_custom_dialog);
		rootLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.confirm_dialog, null);
		dialog.setContentView(rootLayout);
		messageView = rootLayout.findViewById(R.id.confirm_message);
		messageView.setText(message);
		show(rootLayout.findViewById(R.id.confirm_title), title);
		show(rootLayout.findViewById(R.id.confirm_hint), hint);
		leftButton = rootLayout.findViewById(R.id.confirm_left);
		rightButton = rootLayout.findViewById(R.id.confirm_right);
		leftButton.setText(leftText);
		rightButton.setText(rightText);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		// Example: rightText "确定" gives style 1 with both buttons shown; an empty rightText gives
		// style 0, the right button goes GONE and the left one is alone.
		buttonStyle = rightText.length() > 0 ? 1 : 0;
		rightButton.setVisibility(buttonStyle == 1 ? View.VISIBLE : View.GONE);
	}

	void show(TextView view, String text) {
		view.setText(text);
		view.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
	}

	public void show() {
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		// Dismissing comes before the callback, and any click that is not the left button counts
		// as the right one.
		dialog.dismiss();
		if (v == leftButton) {
			callback.onLeftClick();
		} else {
			callback.onRightClick();
		}
	}
}
