/*
 * Drawee image view whose height is always a third of Utils.screen_w, for example 360 for a
 * screen_w of 1080. The default measurement runs first and is then replaced, with the incoming
 * widthMeasureSpec value used unchanged as the width.
 */
package com.melrovik.hip.customv;

import android.content.Context;
import android.util.AttributeSet;

import com.melrovik.hip.util.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

public class ImageAds extends SimpleDraweeView {

	public ImageAds(Context context) {
		super(context);
	}

	public ImageAds(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageAds(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int height = Utils.screen_w / 3;
		setMeasuredDimension(widthMeasureSpec, height);

	}

}
