/*
 * Drawee image view that runs the default measurement and then replaces it. It uses the incoming
 * widthMeasureSpec value unchanged as the width and half of that value, rounded down by integer
 * division, as the height.
 */
package com.melrovik.hip.customv;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

public class ImageShowcase extends SimpleDraweeView {

	public ImageShowcase(Context context) {
		super(context);
	}

	public ImageShowcase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageShowcase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int height = (widthMeasureSpec / 2);
		setMeasuredDimension(widthMeasureSpec, height);

	}

}
