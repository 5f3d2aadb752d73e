/*
 * When inflated from XML, reads the typeface_name and typeface_style attributes and applies the
 * matching font file from assets. Each file is loaded once into a cache shared by every instance.
 * A missing file is logged and the view keeps its default font.
 */
package com.norlevo.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.norlevo.hlibrary.R;

import java.util.HashMap;
import java.util.Map;

/**
 * TextView that loads its font from assets/fonts/<typeface_name>.ttf, like TfEditView.
 */
public class TfTextView extends TextView {

    private static final String CONST_FONT_FOLDER_NAME = "fonts/";
    private static final String CONST_FONT_FILE_SUFFIX = ".ttf";
    /**
     * Static and keyed by file name, so all views naming the same file share one Typeface. Failed
     * loads are not stored and are retried next time.
     */
    private static Map<String, Typeface> typefaceCache = new HashMap<String, Typeface>();

    public TfTextView(Context context) {
        // There are no attributes here, so this constructor never applies a custom font.
        super(context);
    }

    public TfTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Skipped in the layout editor's preview, so the preview shows the default font.
        if (!isInEditMode()) setTypeface(attrs, this);
    }

    public TfTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) setTypeface(attrs, this);
    }

    /**
     * Applies typeface_name and typeface_style; without a name the default font stays.
     */
    public void setTypeface(AttributeSet attrs, TextView textView) {
        Context context = textView.getContext();
        // The TypedArray must be recycled, which is why recycle comes before the early return for
        // a missing name.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TypefaceTextView);
        String name = a.getString(R.styleable.TypefaceTextView_typeface_name);
        int style = a.getInt(R.styleable.TypefaceTextView_typeface_style, Typeface.NORMAL);
        a.recycle();
        if (name == null) return;
        // A name of "Title" loads fonts/Title.ttf from assets; the name is used exactly as given,
        // including its case.
        String fileName = name + CONST_FONT_FILE_SUFFIX;
        Typeface typeface = typefaceCache.get(fileName);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), CONST_FONT_FOLDER_NAME + fileName);
            } catch (Exception e) {
                Log.e("TfTextView", "Typeface " + fileName + " not found, showing default typeface.");
                return;
            }
            typefaceCache.put(fileName, typeface);
        }
        // The style, such as bold, is applied on top of the loaded face and defaults to normal.
        textView.setTypeface(typeface, style);
    }
}
