/*
 * Shows a grid of image thumbnails loaded with Glide, each with a cancel control that removes it
 * from the list. After each removal, an outside view passed in at construction is shown when no
 * images remain and hidden otherwise. Callers can clear the list, append more images, or take a
 * copy of the current list.
 */
package com.melrovik.hip.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melrovik.hip.android.R;
import com.melrovik.hip.customv.ScaleImageView;
import com.melrovik.hip.model.ImgObj;
import com.melrovik.hip.util.Debug;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class UploadImageAdapter extends RecyclerView.Adapter<UploadImageAdapter.UploadImageAdapterHolder> {

    private Context mContext;
    List<ImgObj> linksList;
    /**
     * Self-reference the click listeners use to send change notifications.
     */
    UploadImageAdapter uploadImageAdapter;
    /**
     * Outside view whose visibility is switched after each removal: shown when the list becomes
     * empty, hidden otherwise.
     */
    ImageView imgAdd;

    /**
     * A null or empty list starts the adapter empty.
     */
    public UploadImageAdapter(Context context, List<ImgObj> list, ImageView imageView) {
        mContext = context;
        if (linksList == null) {
            linksList = new ArrayList<>();
        }
        if (list != null && list.size() > 0)
            linksList.addAll(list);
        uploadImageAdapter = this;
        imgAdd = imageView;
    }

    @Override
    public UploadImageAdapter.UploadImageAdapterHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_upload_image_adapter, viewGroup, false);
        return new UploadImageAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(final UploadImageAdapterHolder holder, final int position) {
        String url = ImgObj.linkUrl(linksList, position);
        // The placeholder image is shown both while loading and when the load fails.
        Glide.with(mContext).load(url)
                .error(R.mipmap.placeholder_image)
                .placeholder(R.mipmap.placeholder_image)
                .into(holder.img);

        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        holder.imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index captured at bind. The check skips the removal when that
                // index is past the end of the list. remove(Object) drops the first element equal
                // to the one at that index.
                if (linksList.size() > position) {
                    linksList.remove(linksList.get(position));
                    uploadImageAdapter.notifyItemRemoved(position);
                    // The full refresh after notifyItemRemoved rebinds the remaining rows, so
                    // their listeners capture updated positions.
                    uploadImageAdapter.notifyDataSetChanged();
                    if (linksList.size() == 0) {
                        imgAdd.setVisibility(View.VISIBLE);
                    } else {
                        imgAdd.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Logs the size on every count query.
        Debug.logError("count::", "gagag" + linksList.size());
        return linksList.size();
    }

    /**
     * Empties the list without changing the visibility of imgAdd.
     */
    public void clearAllItems() {
        if (linksList != null) {
            linksList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Null or empty input is ignored and triggers no refresh.
     */
    public void addData(List<ImgObj> listData) {
        if (linksList != null && listData != null && listData.size() > 0) {
            linksList.addAll(listData);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns a new list on each call. Adding to it or removing from it leaves the adapter's list
     * alone, though the ImgObj items are shared.
     */
    public ArrayList<ImgObj> getListData() {
        ArrayList<ImgObj> list = new ArrayList<>();
        list.addAll(linksList);
        return list;
    }

    public class UploadImageAdapterHolder extends RecyclerView.ViewHolder {
        public ImageView imgCancel;
        public ScaleImageView img;
        public RelativeLayout relativeLayout;

        public UploadImageAdapterHolder(View view) {
            super(view);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.item_upload_image_adapter_rl);
            imgCancel = (ImageView) view.findViewById(R.id.item_upload_image_adapter_img_cancel);
            img = (ScaleImageView) view.findViewById(R.id.item_upload_image_adapter_img);
        }
    }
}
