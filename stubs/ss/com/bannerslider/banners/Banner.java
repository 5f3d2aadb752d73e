// Stand-in for BannerSlider's Banner: one slide, shown in an ImageView with a scale type.
package ss.com.bannerslider.banners;

import android.widget.ImageView;

public abstract class Banner {
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public abstract void load(ImageView view);
}
