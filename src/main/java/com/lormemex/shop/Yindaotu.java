/*
 * Launch screen with a one-time guide. If the peizhi/shouciyindao preference is non-zero it opens
 * Zhuye and finishes without showing anything. Otherwise it builds its layout in code: an image
 * filling the height above a 56 dp button. The button stores 1 in that preference and then opens
 * Zhuye, so later launches skip the guide.
 */
package com.lormemex.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.df.hzn.R;
import com.lormemex.zsqdlb.util.PrefsStore;

/** The launcher: the first-run guide while peizhi/shouciyindao is 0, else straight to Zhuye. */
public class Yindaotu extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (PrefsStore.getInt("peizhi", "shouciyindao", 0) != 0) {
			openMain();
			return;
		}
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		ImageView image = new ImageView(this);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setImageResource(R.drawable.app_qpzhu2);
		// Height 0 with weight 1 lets the image take all the height the 56 dp button leaves.
		root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		TextView button = new TextView(this);
		button.setText("立即体验");
		button.setGravity(Gravity.CENTER);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Written before leaving, so even if Zhuye fails to open the next launch skips the
				// guide.
				PrefsStore.putInt("peizhi", "shouciyindao", 1);
				openMain();
			}
		});
		root.addView(button, LinearLayout.LayoutParams.MATCH_PARENT, DimensionUtil.dpToPx(56));
		setContentView(root);
	}

	void openMain() {
		startActivity(new Intent(this, Zhuye.class));
		// Finishing removes this screen, so back from Zhuye does not return here.
		finish();
	}
}
