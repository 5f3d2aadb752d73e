/*
 * Shows a full-screen slider of remote images passed in the starting intent. onCreate reads the
 * image list, a title and a start position from the extras, sets the title bar, then calls
 * setupBannerSlider. That method turns each image with a non-empty url into a banner and jumps to
 * the start position when it is in range.
 */
package com.melrovik.hip.at;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;

import com.melrovik.hip.android.R;
import com.melrovik.hip.model.ImgObj;

import java.util.ArrayList;
import java.util.List;

import ss.com.bannerslider.banners.Banner;
import ss.com.bannerslider.banners.RemoteBanner;
import ss.com.bannerslider.views.BannerSlider;

public class AtSlideImage extends AtBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is set before setContentView, so the layout is first drawn without the status
        // bar.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.at_slide_image);

        if (getIntent() != null) {
            lstImage = (ArrayList<ImgObj>) getIntent().getSerializableExtra(ImgObj.class.getName());
            // A missing "TITLE" extra makes getStringExtra return null, which replaces the ""
            // default.
            title = getIntent().getStringExtra("TITLE");
            position = getIntent().getIntExtra("POSITION", 0);
        }

        initTitleBack(title);

        // Without the list extra, the slider is never set up.
        if (lstImage != null) {
            setupBannerSlider(R.id.at_slide_image_bannerslider, lstImage);
        }
    }

    @Override
    public void setupBannerSlider(int idslider, ArrayList<ImgObj> listImage) {
        bannerSlider = (BannerSlider) findViewById(idslider);
        List<Banner> banners = new ArrayList<>();
        for (int i = 0; i < listImage.size(); i++) {
            ImgObj image = listImage.get(i);
            // Empty urls are skipped, so banner positions can shift from list positions. For a
            // list [a, "", c] with position 1, the slider shows c. With position 2, it stays on
            // the first slide, because 2 is not less than the two banners.
            if (!TextUtils.isEmpty(image.url)) {
                RemoteBanner banner = new RemoteBanner(image.url);
                // The same placeholder image is shown both while an image loads and when it fails.
                Drawable drawablePlaceHolder = getResources().getDrawable(R.mipmap.placeholder_image);
                banner.setPlaceHolder(drawablePlaceHolder);
                banner.setErrorDrawable(drawablePlaceHolder);
                banner.setScaleType(ImageView.ScaleType.FIT_CENTER);
                banners.add(banner);
            }
        }
        // Banners and the indicator are set only when at least one url was usable.
        if (banners.size() > 0) {
            bannerSlider.setBanners(banners);
            bannerSlider.setDefaultIndicator(0);
        }
        // Position 0 is already the default slide, and any position past the last banner is
        // ignored.
        if (position > 0 && position < banners.size())
            bannerSlider.setCurrentSlide(position);
    }

    BannerSlider bannerSlider;

    /**
     * Filled from the intent in onCreate and stays null if that extra is absent.
     */
    ArrayList<ImgObj> lstImage = null;
    String title = "";
    int position = 0;
}
