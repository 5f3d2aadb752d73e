/*
 * Lays out every item as a fixed-height TextView in a vertical LinearLayout inside the ScrollView.
 * Offset blank rows pad each end so the first and last items can reach the middle row. The
 * selected index follows the scroll position, with one row height per index, and each change
 * recolours the rows and notifies the listener. Releasing a touch starts a poll that waits for the
 * fling to stop, then scrolls to the selected row's exact position.
 */
package com.melrovik.hip.customv;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker: shows offset items above and below the selected one, which sits in the middle
 * row. Scrolling selects the item in the middle and reports it; on release it snaps to that row.
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private LinearLayout views;
    private List<String> items = new ArrayList<>();
    private int offset = 1;
    private int itemHeight;
    private int selectedIndex;
    private OnWheelViewListener listener;

    /**
     * Polls every 50 ms until the scroll position stops changing between runs, then snaps. lastY
     * is reset so the next release starts afresh.
     */
    private final Runnable snapTask = new Runnable() {
        int lastY = -1;

        @Override
        public void run() {
            if (getScrollY() != lastY) {
                lastY = getScrollY();
                postDelayed(this, 50);
            } else {
                lastY = -1;
                // Scroll y puts item y / itemHeight in the middle row, because of the offset blank
                // rows above the first item.
                smoothScrollTo(0, selectedIndex * itemHeight);
            }
        }
    };

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setVerticalScrollBarEnabled(false);
        // The row height is 40dp, for example 80 px at density 2.
        itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        views = new LinearLayout(getContext());
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    /**
     * Must be called before setItems, because the blank rows, and the row-to-item mapping in
     * refreshColors, depend on the offset in force when the rows are built.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    public void setItems(List<String> list) {
        // The list is copied, so later changes to the caller's list do not affect the rows.
        items = new ArrayList<>(list);
        views.removeAllViews();
        for (int i = -offset; i < items.size() + offset; i++) {
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(18);
            tv.setText(i >= 0 && i < items.size() ? items.get(i) : "");
            views.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        }
        selectedIndex = 0;
        // Resets to the first item without calling the listener, because the index is already 0
        // when the scroll change arrives.
        scrollTo(0, 0);
        refreshColors();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always exactly 2 × offset + 1 rows, whatever the parent allows; offset 1
        // gives three rows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (items.isEmpty()) return;
        // Rounds to the nearest row and clamps to the list: with 80 px rows, y = 130 gives 1.625,
        // which selects index 2.
        int index = Math.max(0, Math.min(items.size() - 1, Math.round((float) t / itemHeight)));
        if (index != selectedIndex) {
            selectedIndex = index;
            refreshColors();
            if (listener != null) listener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only the release starts the snap. Removing any pending run first keeps a single poll
        // going.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            removeCallbacks(snapTask);
            post(snapTask);
        }
        return super.onTouchEvent(ev);
    }

    private void refreshColors() {
        // Child i shows item i − offset, so the selected item's row is at child index
        // selectedIndex + offset.
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i - offset == selectedIndex ? Color.BLACK : Color.LTGRAY);
        }
    }
}
