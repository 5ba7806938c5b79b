package com.lormemex.shop;

import android.graphics.drawable.GradientDrawable;

/** Filled shapes for dialog backgrounds and buttons. */
public class DrawableUtil {

	/** strokeWidth in px; zero or less (callers pass -2) draws no border. */
	public static GradientDrawable createRoundedDrawable(float radius, int fillColor, int strokeColor, int strokeWidth) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setCornerRadius(radius);
		drawable.setColor(fillColor);
		if (strokeWidth > 0) {
			drawable.setStroke(strokeWidth, strokeColor);
		}
		return drawable;
	}

	/** radii as GradientDrawable.setCornerRadii takes them; a 1 px border. */
	public static GradientDrawable createCornerDrawable(float[] radii, int fillColor, int strokeColor) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setCornerRadii(radii);
		drawable.setColor(fillColor);
		drawable.setStroke(1, strokeColor);
		return drawable;
	}
}
