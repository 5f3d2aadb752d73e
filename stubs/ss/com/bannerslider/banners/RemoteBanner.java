// Stand-in for BannerSlider's RemoteBanner: a slide whose image is loaded from a URL with Glide.
package ss.com.bannerslider.banners;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class RemoteBanner extends Banner {
    private final String url;
    private Drawable placeHolder;
    private Drawable errorDrawable;

    public RemoteBanner(String url) {
        this.url = url;
    }

    public void setPlaceHolder(Drawable placeHolder) {
        this.placeHolder = placeHolder;
    }

    public void setErrorDrawable(Drawable errorDrawable) {
        this.errorDrawable = errorDrawable;
    }

    @Override
    public void load(ImageView view) {
        Glide.with(view.getContext()).load(url).placeholder(placeHolder).error(errorDrawable).into(view);
    }
}
