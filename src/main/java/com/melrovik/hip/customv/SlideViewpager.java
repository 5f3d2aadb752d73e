/*
 * ViewPager used by the banner frame; after super measures, onMeasure sets the raw width spec
 * value as the width and half of it as the height.
 */
package com.melrovik.hip.customv;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class SlideViewpager extends ViewPager {

	public SlideViewpager(Context context) {
		super(context);
	}

	public SlideViewpager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(widthMeasureSpec, widthMeasureSpec / 2);
	}
}
