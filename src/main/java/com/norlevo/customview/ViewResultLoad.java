/*
 * Adds a centred spinner and two centred messages to this frame at construction, and show keeps at
 * most one of them visible. Each public method picks a state, and hideAll hides the whole frame,
 * so a screen can keep the view in its layout and reveal it only when needed. Taps on the
 * disconnect message go to the listener set with setListenerClick, if there is one.
 */
package com.norlevo.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norlevo.hlibrary.R;

/**
 * Loading state of a list or screen: a progress spinner, an empty message, or a disconnect
 * message that retries through InterfaceNetworkListener when tapped. One state shows at a time.
 */
public class ViewResultLoad extends FrameLayout {

    private ProgressBar progress;
    private TextView tvEmpty, tvDisconnect;
    /**
     * May be null; a tap on the disconnect message then does nothing.
     */
    private InterfaceNetworkListener mListener;

    public interface InterfaceNetworkListener {
        void onclickNetwork();
    }

    public ViewResultLoad(Context context) {
        super(context);
        initView();
    }

    public ViewResultLoad(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ViewResultLoad(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        progress = new ProgressBar(getContext());
        // All three views overlap at the centre, which works only because show keeps just one of
        // them visible.
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        tvEmpty = addText(R.string.thongtindangcapnhat);
        tvDisconnect = addText(R.string.matketnoimang);
        tvDisconnect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onclickNetwork();
            }
        });
        // Starts hidden, so nothing shows until a state method is called.
        hideAll();
    }

    private TextView addText(int textId) {
        TextView tv = new TextView(getContext());
        tv.setText(textId);
        tv.setGravity(Gravity.CENTER);
        // 16dp of padding enlarges the text's tap area, for example 32 px per side at density 2.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return tv;
    }

    public void setListenerClick(InterfaceNetworkListener listener) {
        this.mListener = listener;
    }

    /**
     * Compares by identity against the three children. Null matches none of them, so all three
     * become GONE and the frame itself is hidden.
     */
    private void show(View view) {
        progress.setVisibility(view == progress ? VISIBLE : GONE);
        tvEmpty.setVisibility(view == tvEmpty ? VISIBLE : GONE);
        tvDisconnect.setVisibility(view == tvDisconnect ? VISIBLE : GONE);
        // Any real state makes the frame visible again, so a state call after hideAll works.
        setVisibility(view == null ? GONE : VISIBLE);
    }

    public void showProgress() {
        show(progress);
    }

    public void showEmpty() {
        show(tvEmpty);
    }

    public void showDisconnect() {
        show(tvDisconnect);
    }

    public void hideAll() {
        show(null);
    }
}
