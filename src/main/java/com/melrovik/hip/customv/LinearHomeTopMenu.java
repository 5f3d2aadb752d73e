/*
 * Makes a LinearLayout whose measured size comes from the incoming width measure spec.
 */
package com.melrovik.hip.customv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LinearHomeTopMenu extends LinearLayout {
	public LinearHomeTopMenu(Context context) {
		super(context);
	}

	public LinearHomeTopMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LinearHomeTopMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Passes the raw width spec value, mode bits included, as the width and half of that value
		// as the height, replacing what super measured.
		setMeasuredDimension(widthMeasureSpec, widthMeasureSpec / 2);
	}
}
