package ss.com.bannerslider.events;

/**
 * Listener on slider click.
 */
public interface OnBannerClickListener {

    /**
     * banner item click
     *
     * @param position banner item position
     */
    void onClick(int position);
    
    /**
     * indicator position change
     *
     * @param position banner item position
     */
    void onChange(int position);
}
