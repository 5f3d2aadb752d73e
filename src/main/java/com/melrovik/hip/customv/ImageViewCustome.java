/*
 * Sizes a SimpleDraweeView from XML attributes as fractions of screen sizes held in Utils. The
 * attribute constructors call readSizes once to fill width and height, and onMeasure forces that
 * size only when both values are positive.
 */
package com.melrovik.hip.customv;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.melrovik.hip.util.Utils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.norlevo.hlibrary.R;

public class ImageViewCustome extends SimpleDraweeView {
	private Context mcontext;
	private float width = 0, height = 0;

	public ImageViewCustome(Context context) {
		super(context);
		mcontext = context;
	}

	public ImageViewCustome(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()) {
			readSizes(attrs);
		}
	}

	public ImageViewCustome(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (!isInEditMode()) {
			readSizes(attrs);
		}
	}

	/**
	 * The steps run in a fixed order, and later steps overwrite earlier ones: img_width_aspect
	 * derives width from the height already set, and img_aspect_h derives height from the latest
	 * width. For example, Utils.screen_w 1080 with img_screen_w 2 gives width 540, and
	 * img_aspect_h 1.5 then gives height 360. A missing or non-positive attribute leaves its field
	 * at 0.
	 */
	public void readSizes(AttributeSet attrs) {
		TypedArray typed = getContext().obtainStyledAttributes(attrs,
				R.styleable.ImageCustome);
		float widthScale = typed.getFloat(R.styleable.ImageCustome_img_screen_w, 0);
		if (widthScale > 0) {
			width = Utils.screen_w / widthScale;
		}
		float heightScale = typed.getFloat(R.styleable.ImageCustome_img_screen_h, 0);
		if (heightScale > 0) {
			height = Utils.screen_h / heightScale;
		}
		float ratiow = typed.getFloat(R.styleable.ImageCustome_img_width_aspect, 0);
		if (ratiow > 0) {
			width = height / ratiow;
		}
		float ratioh = typed.getFloat(R.styleable.ImageCustome_img_aspect_h, 0);
		if (ratioh > 0) {
			height = width / ratioh;
		}
		typed.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// If either field is zero, as it is after the one-argument constructor, the superclass
		// measurement stands.
		if (width > 0 && height > 0) {
			setMeasuredDimension((int) width, (int) height);
		}
	}
}
