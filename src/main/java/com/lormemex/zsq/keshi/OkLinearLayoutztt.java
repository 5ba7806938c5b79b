/*
 * A plain LinearLayout that can be inflated from XML through its two-argument constructor and adds
 * no behaviour of its own.
 */
package com.lormemex.zsq.keshi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The title bar of activity_jingdong_list. */
public class OkLinearLayoutztt extends LinearLayout {
	public OkLinearLayoutztt(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
