/*
 * Draws a text view on top of a filled circle with a ring around it. The ring and fill colors are
 * read from the TypefaceTextView styleable whenever the overridden setTypeface runs, as the
 * three-argument constructor does, and they can be replaced later with the string setters. The
 * ring width is set from code in dp. On each draw the view is resized to a square on its larger
 * side, and both circles are painted before the parent draws the text over them.
 */
package com.norlevo.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.norlevo.hlibrary.R;

import java.util.HashMap;
import java.util.Map;

public class CircularTextView extends TfTextView {

    private static final String CONST_FONT_FILE_SUFFIX = ".ttf";
    private static final String CONST_FONT_FOLDER_NAME = "fonts/";
    private static Map<String, Typeface> typefaceCache = new HashMap<>();
    int strokeColor;
    int solidColor;
    /**
     * Ring thickness in pixels, set only through setStrokeWidth. At 0 the inner circle covers the
     * outer one, so no ring shows.
     */
    private float strokeWidth;

    public CircularTextView(Context context) {
        super(context);
    }

    public CircularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (!isInEditMode()) {
            setTypeface(attrs, this);
        }

    }

    @Override
    public void setTypeface(AttributeSet attrs, TextView textView) {
        TypedArray a = textView.getContext().obtainStyledAttributes(
                attrs, R.styleable.TypefaceTextView);
        strokeColor = a.getColor(R.styleable.TypefaceTextView_typeface_stroke_color, 0);
        solidColor = a.getColor(R.styleable.TypefaceTextView_typeface_solid_color, Color.WHITE);
        // Passes this view rather than textView to the parent, so the font is applied here.
        super.setTypeface(attrs, this);
    }

    @Override
    public void draw(Canvas canvas) {
        Paint circlePaint = new Paint();
        circlePaint.setColor(solidColor);
        circlePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        Paint circleStrokePaint = new Paint();
        circleStrokePaint.setColor(strokeColor);
        circleStrokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        int h = this.getHeight();
        int w = this.getWidth();
        // The square takes the larger side. For h 40 and w 60, the diameter is 60 and the radius
        // 30, so the circle is centred at (30, 30) from the top-left corner.
        int diameter = ((h > w) ? h : w);
        int radius = diameter / 2;
        // setHeight and setWidth each request a layout, so they run only while the view is not
        // square yet.
        if (h != w) {
            this.setHeight(diameter);
            this.setWidth(diameter);
        }
        // The full-size circle in the stroke color comes first. The fill circle drawn next is
        // smaller by strokeWidth, which leaves a ring of that width showing.
        canvas.drawCircle(radius, radius, radius, circleStrokePaint);
        canvas.drawCircle(radius, radius, radius - strokeWidth, circlePaint);
        // Called last so the text is drawn above both circles.
        super.draw(canvas);
    }

    public void setStrokeWidth(int dp) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Converts dp to pixels. For example, 2 dp at density 3.0 gives 6 px, and with radius 30
        // the fill circle gets radius 24.
        strokeWidth = dp * scale;
    }

    public void setStrokeColor(String color) {
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse, such as a
        // name it does not know.
        strokeColor = Color.parseColor(color);
    }

    public void setSolidColor(String color) {
        solidColor = Color.parseColor(color);
    }

}
