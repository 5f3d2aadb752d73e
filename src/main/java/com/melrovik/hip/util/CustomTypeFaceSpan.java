/*
 * A text span that swaps the paint's typeface for both drawing and measuring, and also sets the
 * text colour when drawing.
 */
package com.melrovik.hip.util;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * Draws the spanned text in the given Typeface and colour.
 */
public class CustomTypeFaceSpan extends TypefaceSpan {

    private final Typeface newType;
    private final int color;

    public CustomTypeFaceSpan(String family, Typeface type, int color) {
        // The family name goes only to the superclass; the overrides below never read it.
        super(family);
        this.newType = type;
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setTypeface(newType);
        ds.setColor(color);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        // Measuring sets the typeface too, so widths match the drawn glyphs; the colour does not
        // affect size.
        paint.setTypeface(newType);
    }
}
