/*
 * Lets a LinearLayout force its own size from XML: ratio_h and ratio_w set height and width as
 * fractions of the screen size held in Utils, and ratio ties one side to the other. initAttribute
 * reads the three values once. onMeasure turns them into exact measure specs before the normal
 * layout pass, then re-measures ScaleImageView children that match the parent so they take the
 * forced size.
 */
package com.melrovik.hip.customv;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melrovik.hip.android.R;
import com.melrovik.hip.util.Debug;
import com.melrovik.hip.util.Utils;

public class LinearCustom extends LinearLayout {
    /**
     * All three stay 0 with the one-argument constructor, which turns off every override in
     * onMeasure.
     */
    float ratio = 0f, ratio_w = 0, ratio_h = 0;

    public LinearCustom(Context context) {
        super(context);
    }

    public LinearCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttribute(attrs, context);
    }

    public LinearCustom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttribute(attrs, context);
    }

    private void initAttribute(AttributeSet attrs, Context context) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LinearCustom, 0, 0);
        try {
            ratio = a.getFloat(R.styleable.LinearCustom_ratio, 0);
            ratio_w = a.getFloat(R.styleable.LinearCustom_ratio_w, 0);
            ratio_h = a.getFloat(R.styleable.LinearCustom_ratio_h, 0);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio_h > 0) {
            // Fills the shared Utils screen height from the display metrics on first use, so every
            // later reader of Utils.screen_h gets that value too.
            if (Utils.screen_h == 0) {
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                Utils.screen_h = displayMetrics.heightPixels;
            }
            // For example, a screen height of 1920 with ratio_h 0.25 forces an exact height of
            // 480.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (Utils.screen_h * ratio_h), MeasureSpec.EXACTLY);
        }
        if (ratio_w > 0) {
            if (Utils.screen_w == 0) {
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                Utils.screen_w = displayMetrics.widthPixels;
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (Utils.screen_w * ratio_w), MeasureSpec.EXACTLY);
        }
        // A positive ratio derives the height from the width, and a negative ratio derives the
        // width from the height (width = height * -ratio).
        if (ratio > 0) {
            // This runs after ratio_h, so a positive ratio replaces any height that ratio_h set. A
            // width of 1080 with ratio 0.5 gives an exact height of 540.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) * ratio), MeasureSpec.EXACTLY);
        }
        if (ratio < 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(heightMeasureSpec) * -ratio), MeasureSpec.EXACTLY);
        }
        // super lays out the children with the forced specs, and invalidate then asks for a
        // redraw.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        invalidate();
        // Only ScaleImageView children are re-measured, and only when a side is MATCH_PARENT. When
        // both sides are, the second measure uses the height produced by the first.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof ScaleImageView) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                Debug.logError("height", "gaga:" + params.height);
                if (params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                    // Keeps the child's measured width but hands it the parent's height spec,
                    // which may be the exact height forced above.
                    view.measure(MeasureSpec.makeMeasureSpec(view.getMeasuredWidth(), MeasureSpec.EXACTLY), heightMeasureSpec);
                }
                if (params.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                    view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), MeasureSpec.EXACTLY));
                }
            }
        }
    }
}
