package com.melrovik.hip.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melrovik.hip.android.R;
import com.melrovik.hip.model.ImgObj;
import com.melrovik.hip.util.Utils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import ss.com.bannerslider.views.AdjustableImageView;

/**
 * Shows images from arrImage. Tapping one opens the slide viewer with the whole list, the title
 * and the tapped index.
 */
public class HotImageAdapter extends RecyclerView.Adapter<HotImageAdapter.HotImageAdapterHolder> {

    private Context mContext;
    ArrayList<ImgObj> arrImage;
    String title="";

    /**
     * Keeps a reference to arrData, not a copy, so later changes to that list show once the
     * adapter is notified.
     */
    public HotImageAdapter(Context context, ArrayList<ImgObj> arrData, String title) {
        mContext = context;

        arrImage = arrData;

        this.title = title;
    }

    @Override
    public HotImageAdapter.HotImageAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_image_adapter, parent, false);
        return new HotImageAdapterHolder(itemView);

    }

    // Involves populating data into the item through holder
    @Override
    public void onBindViewHolder(HotImageAdapter.HotImageAdapterHolder viewHolder, final int position) {

        // Every entry must be non-null, since its url is read without a check.
        Glide.with(mContext).load(arrImage.get(position).url).error(R.mipmap.placeholder_image).placeholder(R.mipmap.placeholder_image)
                .into(viewHolder.img);

        viewHolder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole list and the bind-time position are passed together so the viewer
                // starts on the tapped image.
                Utils.gotoAtSlideImage(mContext,arrImage,title,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        if(arrImage != null)
            return arrImage.size();
        return 0;
    }

    public class HotImageAdapterHolder extends RecyclerView.ViewHolder {
        // Your holder should contain a member variable
        // Provide a direct reference to each of the views within a data item
        // Used to cache the views within the item layout for fast access
        public AdjustableImageView img;
        public FrameLayout frame;

        public HotImageAdapterHolder(View itemView) {
            super(itemView);
            // We also create a constructor that accepts the entire itemView and stores
            // the individual views as member variables.
            frame = (FrameLayout) itemView.findViewById(R.id.item_hot_image_adapter_frame);

            img = (AdjustableImageView) itemView.findViewById(R.id.item_hot_image_adapter_img);
        }
    }
}
