package com.norlevo.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import com.norlevo.hlibrary.R;

import java.util.HashMap;
import java.util.Map;

/**
 * EditText that loads its font from assets/fonts/<typeface_name>.ttf. It can also set its height
 * from its width through typeface_ratio.
 */
public class TfEditView extends EditText {

    private static final String CONST_FONT_FOLDER_NAME = "fonts/";
    private static final String CONST_FONT_FILE_SUFFIX = ".ttf";

    /**
     * Shared by every instance, so each font file is read from assets once per process.
     */
    private static Map<String, Typeface> typefaceCache = new HashMap<String, Typeface>();
    private float ratio = 0;


    /**
     * Simple constructor to use when creating a view from code.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     */
    public TfEditView(Context context) {
        // Creating the view from code applies no custom font and leaves ratio at 0.
        super(context);
    }

    /**
     * Constructor that is called when inflating a view from XML. This is called
     * when a view is being constructed from an XML file, supplying attributes
     * that were specified in the XML file. This version uses a default style of
     * 0, so the only attribute values applied are those in the Context's Theme
     * and the given AttributeSet.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public TfEditView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setTypeface(attrs, this);
    }

    /**
     * Perform inflation from XML and apply a class-specific base style.
     *
     * @param context  The Context the view is running in, through which it can
     *                 access the current theme, resources, etc.
     * @param attrs    The attributes of the XML tag that is inflating the view.
     * @param defStyle The default style to apply to this view. If 0, no style
     *                 will be applied (beyond what is included in the theme). This may
     *                 either be an attribute resource, whose value will be retrieved
     *                 from the current theme, or an explicit style resource.
     */
    public TfEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface(attrs, this);
    }

    /**
     * Loads custom font type. Sets the resource variables in the view object
     *
     * @param attrs    The attribute set
     * @param textView The view to work on
     */
    public void setTypeface(AttributeSet attrs, TextView textView) {
        Context context = textView.getContext();
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.TypefaceTextView);

        String typefaceFileName = a
                .getString(R.styleable.TypefaceTextView_typeface_name);
        // If typeface_name is absent, getString returns null and string concatenation yields
        // "null.ttf", which then fails to load.
        typefaceFileName += CONST_FONT_FILE_SUFFIX;

        int style = a.getInt(R.styleable.TypefaceTextView_typeface_style,
                Typeface.NORMAL);

        // The cached Typeface is keyed by file name only; style is applied separately for each
        // view.
        if (typefaceCache.containsKey(typefaceFileName)) {
            textView.setTypeface(typefaceCache.get(typefaceFileName), style);
        } else {
            Typeface typeface;
            try {
                typeface = Typeface.createFromAsset(textView.getContext()
                        .getAssets(), CONST_FONT_FOLDER_NAME
                        + typefaceFileName);
            } catch (Exception e) {
                Log.e(context.getString(R.string.app_name), String.format(
                        "Typeface %s not found, or could not be loaded. "
                                + "Showing default typeface.", typefaceFileName));
                // Returning here skips reading typeface_ratio, so ratio stays 0 and onMeasure
                // keeps the default size.
                return;
            }

            typefaceCache.put(typefaceFileName, typeface);
            textView.setTypeface(typeface, style);
        }

        this.ratio = a.getFloat(R.styleable.TypefaceTextView_typeface_ratio, 0);

        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.ratio > 0.0) {
            // ratio is width / height
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The cast truncates: width 301 with ratio 1.5 gives 200.
            int height = (int) (width / this.ratio);
            setMeasuredDimension(width, height);
        }
    }
}
