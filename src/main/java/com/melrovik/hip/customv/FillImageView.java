/*
 * Image view that sizes itself to the drawable's aspect ratio within the space offered. onMeasure
 * compares the drawable's width-to-height ratio with that of the measure specs, fills the width or
 * the height and scales the other side. With no drawable it takes no space.
 */
package com.melrovik.hip.customv;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class FillImageView extends AppCompatImageView {
	public FillImageView(Context context) {
		super(context);
	}

	public FillImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FillImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		try {
		    Drawable d = this.getDrawable();

		    if(d==null){
		        this.setMeasuredDimension(0, 0);
		    }
		    else{
		        // For example, a 200x100 drawable gives ratio 2. With a 300x300 spec (ratio 1) the
		        // width wins and the view is 300x150. A 100x200 drawable would instead fill the
		        // height and measure 150x300.
		        float ratio = ((float)d.getIntrinsicWidth()) / (float)d.getIntrinsicHeight();
		        float screenRatio = ((float)MeasureSpec.getSize(widthMeasureSpec))/((float)MeasureSpec.getSize(heightMeasureSpec));

		        // An unspecified height (e.g. in a vertical scroll view) has size 0, so the width decides.
		        if(ratio>=screenRatio || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED){
		            // fits width
		            int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
		            // The cast truncates, so a fractional height rounds down.
		            int measuredHeight = (int)(measureWidth/ratio);
		            this.setMeasuredDimension(measureWidth, measuredHeight);
		        }
		        else{
		            // fits height
		            int measureHeight = MeasureSpec.getSize(heightMeasureSpec);
		            int measuredWidth = (int)(measureHeight*ratio);
		            this.setMeasuredDimension(measuredWidth, measureHeight);
		        }

		    }
		} catch (Exception e) {
			// Any exception during the custom sizing falls back to the standard ImageView
			// measurement.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}

	}
}
