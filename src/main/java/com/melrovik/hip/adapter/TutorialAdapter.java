/*
 * Builds each tutorial page in code, pairing the picture and the title at the same index, and
 * hands the page itself to the ViewPager as its key. instantiateItem adds the page to the
 * container, isViewFromObject matches it by identity, and destroyItem removes it again, so one
 * object serves as both the view and the key.
 */
package com.melrovik.hip.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrovik.hip.android.R;

/**
 * The four first-run tutorial pages: each shows one home tile's picture and name.
 */
public class TutorialAdapter extends PagerAdapter {

    /**
     * Runs parallel to TITLES: page n shows IMAGES[n] above TITLES[n]. The page count comes from
     * this array, so TITLES needs at least as many entries.
     */
    private static final int[] IMAGES = {R.drawable.item_home_menu1, R.drawable.item_home_menu2,
            R.drawable.item_home_menu3, R.drawable.item_home_menu4};
    private static final int[] TITLES = {R.string.lamdep, R.string.khuyenmai, R.string.tintuc, R.string.datlichhen};
    private Context context;

    public TutorialAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return IMAGES.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        ImageView img = new ImageView(context);
        img.setImageResource(IMAGES[position]);
        page.addView(img);
        TextView tv = new TextView(context);
        tv.setText(TITLES[position]);
        // The size is in sp, the TextView default unit.
        tv.setTextSize(20);
        tv.setGravity(Gravity.CENTER);
        page.addView(tv);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page that instantiateItem returned, so it casts straight to a View.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
