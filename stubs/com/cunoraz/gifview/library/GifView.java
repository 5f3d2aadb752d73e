// Stand-in for GifView: plays a GIF resource with android.graphics.Movie, or shows it as a still drawable when it can't be decoded.
package com.cunoraz.gifview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

public class GifView extends View {
    private Movie movie;
    private Drawable drawable;
    private long start;
    private boolean playing = true;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGifResource(int resId) {
        movie = null;
        try (InputStream in = getResources().openRawResource(resId)) {
            movie = Movie.decodeStream(in);
        } catch (Exception ignored) {
        }
        // When Movie cannot decode the resource, this stub draws it as a still drawable instead;
        // the library's GifView has no such fallback.
        if (movie == null || movie.width() <= 0) {
            movie = null;
            drawable = getResources().getDrawable(resId);
        }
        start = 0;
        requestLayout();
        invalidate();
    }

    public void play() {
        playing = true;
        invalidate();
    }

    public void pause() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = movie != null ? movie.width() : drawable != null ? drawable.getIntrinsicWidth() : 0;
        int h = movie != null ? movie.height() : drawable != null ? drawable.getIntrinsicHeight() : 0;
        setMeasuredDimension(resolveSize(Math.max(w, 0), widthMeasureSpec), resolveSize(Math.max(h, 0), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie != null) {
            long now = SystemClock.uptimeMillis();
            if (start == 0) start = now;
            if (playing) movie.setTime((int) ((now - start) % Math.max(movie.duration(), 1)));
            canvas.save();
            canvas.scale((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
            movie.draw(canvas, 0, 0);
            canvas.restore();
            if (playing) postInvalidateOnAnimation();
        } else if (drawable != null) {
            drawable.setBounds(0, 0, getWidth(), getHeight());
            drawable.draw(canvas);
        }
    }
}
