/*
 * Restyles the group's RadioButtons once, after inflation, with state-list backgrounds and text
 * colours built in code. Only children present when inflation finishes are styled; buttons added
 * later keep their default look.
 */
package com.melrovik.hip.customv;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.melrovik.hip.android.R;

/**
 * RadioGroup drawn as a segmented control: its RadioButtons lose the radio circle and become
 * joined segments, the checked one filled with the app colour.
 */
public class SegmentedRadioGroup extends RadioGroup {

    public SegmentedRadioGroup(Context context) {
        super(context);
    }

    public SegmentedRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int color = getResources().getColor(R.color.cl_app_main2);
        // The corner radius is 6dp, for example 12 px at density 2.
        float r = 6 * getResources().getDisplayMetrics().density;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (!(child instanceof RadioButton)) continue;
            RadioButton button = (RadioButton) child;
            // The position counts every child, so only the first and last child get rounded
            // corners, on their outer side. A single button is rounded on both sides.
            float left = i == 0 ? r : 0, right = i == count - 1 ? r : 0;
            // GradientDrawable reads x/y radius pairs in the order top-left, top-right,
            // bottom-right, bottom-left.
            float[] radii = {left, left, right, right, right, right, left, left};
            StateListDrawable bg = new StateListDrawable();
            // The checked state goes first because a StateListDrawable uses the first entry that
            // matches, and the empty state set below matches everything.
            bg.addState(new int[]{android.R.attr.state_checked}, segment(radii, color, color));
            bg.addState(new int[0], segment(radii, Color.WHITE, color));
            button.setBackground(bg);
            button.setButtonDrawable(null);
            button.setGravity(Gravity.CENTER);
            // The same first-match rule applies here: white text on the filled checked segment,
            // and the app colour otherwise.
            button.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}},
                    new int[]{Color.WHITE, color}));
        }
    }

    private GradientDrawable segment(float[] radii, int fill, int stroke) {
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadii(radii);
        d.setColor(fill);
        // The stroke is the density truncated to whole pixels and never below 1: density 1.5 gives
        // 1 px, density 3 gives 3 px.
        d.setStroke(Math.max(1, (int) getResources().getDisplayMetrics().density), stroke);
        return d;
    }
}
