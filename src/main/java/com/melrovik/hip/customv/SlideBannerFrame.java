/*
 * Shows a swipeable image banner that moves to the next page every ten seconds, draws a row of dot
 * glyphs for the current page, and reports page changes and taps to one InterfaceViewpagerChange
 * listener. initView inflates the layout and connects the SlideViewpager to an inner PagerAdapter.
 * setData then loads the images and starts the timed loop, which runs as self-rescheduling
 * SHOW_LOOP messages on mHandler until the view detaches. Any page selection, by swipe or by the
 * loop, updates the dots and notifies the listener.
 */
package com.melrovik.hip.customv;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrovik.hip.android.R;
import com.melrovik.hip.model.ImgObj;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Timer;

public class SlideBannerFrame extends FrameLayout {
    private ViewpagerAdapter adapter;
    /**
     * Message code for the auto-advance loop; onDetachedFromWindow also uses it to cancel the
     * loop.
     */
    private static final int SHOW_LOOP = 3;
    private TextView navigator;
    Timer timer;
    /**
     * Dot count used by setNavigator; it stays 3 until setData receives a non-empty list.
     */
    private int numIndicator = 3;
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the view. Each handled SHOW_LOOP moves one page forward, wrapping with modulo, and
     * posts the next message ten seconds later; with 3 pages, page 2 goes to page 0. With one page
     * or none, the chain stops and is not rescheduled.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SHOW_LOOP) {
                if (adapter != null && adapter.getCount() > 1) {
                    mViewPager.setCurrentItem(
                            (mViewPager.getCurrentItem() + 1) % adapter.getCount());
                    sendMessageDelayed(obtainMessage(SHOW_LOOP), 10000);
                }
            }
        }
    };
    private InterfaceViewpagerChange mListenerClick;
    private SlideViewpager mViewPager;

    public SlideBannerFrame(Context context) {
        super(context);
        initView();
    }

    public SlideBannerFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SlideBannerFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void setListenerPageChange(InterfaceViewpagerChange listener) {
        mListenerClick = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Passes the raw width spec value as the width and half of it as the height, replacing
        // super's measurement.
        setMeasuredDimension(widthMeasureSpec, widthMeasureSpec / 2);
    }

    private void initView() {
        // In the layout editor nothing is inflated, so navigator, mViewPager and adapter all stay
        // null.
        if (isInEditMode()) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with this frame as root attaches the layout and returns the frame itself, so
        // both lookups search the inflated children.
        View viewLayout = inflater.inflate(R.layout.slide_banner_frame, this);
        navigator = (TextView) viewLayout.findViewById(R.id.slide_banner_frame_indicator);
        mViewPager = (SlideViewpager) findViewById(R.id.slide_banner_frame_viewpager);
        adapter = new ViewpagerAdapter(getContext(), null);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setNavigator(position);
                if (mListenerClick != null)
                    mListenerClick.onchangePage(position);
            }
        });
        // Treats a touch as a tap when it lifts strictly within 50 px of where it went down on
        // both axes. For example, down at (100, 200) and up at (140, 230) calls onClick for the
        // current page, but up at (160, 200) does not. Returning false leaves the events to
        // ViewPager, so swipes still work.
        mViewPager.setOnTouchListener(new OnTouchListener() {
            private float pointX;
            private float pointY;
            private int tolerance = 50;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pointX = event.getX();
                        pointY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        return false;
                    case MotionEvent.ACTION_UP:
                        boolean sameX = pointX + tolerance > event.getX() && pointX - tolerance < event.getX();
                        boolean sameY = pointY + tolerance > event.getY() && pointY - tolerance < event.getY();
                        if (sameX && sameY) {
                            if (mListenerClick != null) {
                                mListenerClick.onClick(mViewPager.getCurrentItem());
                            }
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Builds one glyph per indicator, the full glyph at index and the empty glyph elsewhere, each
     * followed by two spaces. With 3 indicators and index 1 this gives empty, full, empty. An
     * index out of range fills no dot.
     */
    public void setNavigator(int index) {
        String text = "";
        for (int i = 0; i < numIndicator; i++) {
            if (i == index) {
                text += getContext().getString(R.string.material_icon_point_full) + "  ";
            } else {
                text += getContext().getString(R.string.material_icon_point_empty) + "  ";
            }
        }
        navigator.setText(text);
    }

    /**
     * A null or empty list keeps the previous pages and dot count, but the dots still reset to
     * page 0 and the loop is still scheduled. Each call posts a new delayed SHOW_LOOP, and each
     * handled message posts its own successor.
     */
    public void setData(ArrayList<ImgObj> list) {
        if (list != null && list.size() > 0) {
            numIndicator = list.size();
            adapter.addDataNew(list);
        }
        setNavigator(0);
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(SHOW_LOOP, 10000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mHandler != null) {
            // Drops pending loop messages so the handler stops paging a detached pager.
            mHandler.removeMessages(SHOW_LOOP);
        }
    }

    public interface InterfaceViewpagerChange {
        void onchangePage(int page);

        void onClick(int index);
    }

    /**
     * Builds pages on demand from its own listData. Each page's root view must be a LinearLayout,
     * because isViewFromObject and destroyItem cast to that type.
     */
    class ViewpagerAdapter extends PagerAdapter {
        Context mContext;
        LayoutInflater mLayoutInflater;
        private ArrayList<ImgObj> listData;

        public ViewpagerAdapter(Context context, ArrayList<ImgObj> list) {
            mContext = context;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (listData == null) {
                listData = new ArrayList<>();
            }
            if (list != null && list.size() > 0) {
                listData.addAll(list);
            }

        }

        /**
         * Replaces all pages; a null or empty list is ignored and the current pages stay.
         */
        public void addDataNew(ArrayList<ImgObj> list) {
            if (list != null && list.size() > 0) {
                listData.clear();
                listData.addAll(list);
                notifyDataSetChanged();
            }
        }

        /**
         * Appends to the current pages instead of replacing them, and likewise ignores a null or
         * empty list.
         */
        public void addData(ArrayList<ImgObj> list) {
            if (list != null && list.size() > 0) {
                listData.addAll(list);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            if (listData != null)
                return listData.size();
            return 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View itemView = mLayoutInflater.inflate(R.layout.slide_banner_item, container, false);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.slide_banner_item_img);
            final ImgObj img = listData.get(position);
            // Without a URL, the ImageView keeps whatever the item layout gives it. With one,
            // Glide shows the placeholder image while loading and again on error.
            if (img != null && !TextUtils.isEmpty(img.url)) {
                Glide.with(mContext).load(img.url)
                        .error(R.mipmap.placeholder_image)
                        .placeholder(R.mipmap.placeholder_image).into(imageView);
            }
            // The inflated root is both the view added and the page key returned, which matches
            // the identity test in isViewFromObject.
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }
    }

}
