/*
 * Built in a fluent chain (from, then the setters, then show) and attached to the activity's decor
 * view on top of everything. The overlay draws a translucent dark fill, optionally erases a circle
 * centred on the target view, and then draws the inflated content over it. The target's position
 * is read at draw time, not when it is set. dismiss detaches the overlay from its parent.
 */
package com.melrovik.hip.tuto;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Tutorial step shown over the whole activity: a dimmed layer with a clear circle around the
 * target view and a content layout with a title and a description. A tap dismisses it unless an
 * onClick listener is given.
 */
public class TutoShowcase {

    private final Activity activity;
    private final FrameLayout overlay;
    /**
     * CLEAR mode makes the pixels it covers fully transparent instead of painting over them.
     */
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View target;
    private boolean circle, border;

    private TutoShowcase(Activity activity) {
        this.activity = activity;
        final float density = activity.getResources().getDisplayMetrics().density;
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * density);
        // An anonymous subclass, so the dimming and the hole are drawn beneath the children on
        // every draw pass.
        overlay = new FrameLayout(activity) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                canvas.drawColor(0xB0000000);
                if (target != null && circle) {
                    int[] t = new int[2], o = new int[2];
                    target.getLocationInWindow(t);
                    getLocationInWindow(o);
                    // Both positions are in window coordinates, so their difference places the
                    // target relative to the overlay.
                    float cx = t[0] - o[0] + target.getWidth() / 2f;
                    float cy = t[1] - o[1] + target.getHeight() / 2f;
                    // Half the larger side plus 8dp: a 100×40 px target at density 2 gives 50 + 16
                    // = 66 px.
                    float r = Math.max(target.getWidth(), target.getHeight()) / 2f + 8 * density;
                    canvas.drawCircle(cx, cy, r, clearPaint);
                    if (border) canvas.drawCircle(cx, cy, r, borderPaint);
                }
                // The children are drawn last, so the content layout stays above the dim layer and
                // the hole.
                super.dispatchDraw(canvas);
            }
        };
        // With a software layer the overlay draws into its own bitmap, so CLEAR erases only the
        // dim fill and the activity shows through the hole.
        overlay.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // A clickable overlay consumes touches, so views beneath it cannot be tapped while it
        // shows.
        overlay.setClickable(true);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public static TutoShowcase from(Activity activity) {
        return new TutoShowcase(activity);
    }

    public TutoShowcase setFitsSystemWindows(boolean fitsSystemWindows) {
        overlay.setFitsSystemWindows(fitsSystemWindows);
        return this;
    }

    public TutoShowcase setContentViewTitleDes(int layout, int idTitle, int idDes, String title, String des) {
        // The layout is inflated into the overlay, and both ids are then looked up in it, so the
        // layout must contain TextViews with those ids.
        LayoutInflater.from(activity).inflate(layout, overlay, true);
        ((TextView) overlay.findViewById(idTitle)).setText(title);
        ((TextView) overlay.findViewById(idDes)).setText(des);
        return this;
    }

    public TutoShowcase onViewItem(View view) {
        target = view;
        return this;
    }

    public TutoShowcase on(int viewId) {
        // Looks the id up in the activity's content at call time. A null result leaves only the
        // dim layer, with no hole.
        return onViewItem(activity.findViewById(viewId));
    }

    public TutoShowcase addCircle() {
        circle = true;
        return this;
    }

    public TutoShowcase withBorder() {
        border = true;
        return this;
    }

    public TutoShowcase onClick(View.OnClickListener listener) {
        // Replaces the default dismiss-on-tap listener, so this listener must call dismiss itself
        // if a tap should close the overlay.
        overlay.setOnClickListener(listener);
        return this;
    }

    public TutoShowcase onClickContentView(int viewId, View.OnClickListener listener) {
        // Searches only the overlay, so call this after setContentViewTitleDes. An id that is not
        // found is skipped.
        View view = overlay.findViewById(viewId);
        if (view != null) view.setOnClickListener(listener);
        return this;
    }

    /**
     * addView refuses a view that already has a parent, so show must not be called again before
     * dismiss.
     */
    public TutoShowcase show() {
        ((ViewGroup) activity.getWindow().getDecorView()).addView(overlay,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    public void dismiss() {
        ViewGroup parent = (ViewGroup) overlay.getParent();
        // With no parent (never shown, or already dismissed) this does nothing.
        if (parent != null) parent.removeView(overlay);
    }
}
