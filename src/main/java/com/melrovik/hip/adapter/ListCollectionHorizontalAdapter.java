/*
 * Shows albums as a horizontal strip of fixed-width cards, each with a feature image and a name,
 * and opens album details on tap. Unlike the other list adapters here, the backing list is created
 * in the constructor and seeded with any non-empty starting data, so it is never null afterwards.
 * addAllData appends and addAllNewData replaces. Both ignore null or empty input, so an empty
 * refresh leaves the old cards in place.
 */
package com.melrovik.hip.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrovik.hip.android.R;
import com.melrovik.hip.model.AlbumObj;
import com.melrovik.hip.util.Utils;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ListCollectionHorizontalAdapter extends RecyclerView.Adapter<ListCollectionHorizontalAdapter.AtCateListLocationHolder> {

    private Context mContext;
    private ArrayList<AlbumObj> listData;

    public ListCollectionHorizontalAdapter(Context context, List<AlbumObj> arrData) {

        this.mContext = context;
        // Always true at this point, since fields start null; the check only makes sure the list
        // exists before copying into it.
        if (listData == null) {
            listData = new ArrayList<AlbumObj>();
        }
        if (arrData != null && arrData.size() > 0) {
            listData.addAll(arrData);
        }

    }

    @Override
    public AtCateListLocationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_collection_horizontal_adapter, parent, false);
        return new AtCateListLocationHolder(itemView);

    }

    @Override
    public void onBindViewHolder(final AtCateListLocationHolder holder, final int position) {
        if (listData != null) {
            // Positions at or past the data size get the xem_them image and no title. Glide.clear
            // runs first to cancel any pending load, so a late image cannot overwrite that
            // picture.
            if (position >= listData.size()) {
                Glide.clear(holder.img);
                holder.img.setBackground(null);
                holder.img.setImageResource(R.mipmap.xem_them);
                holder.tvTitle.setVisibility(View.GONE);
            } else {
                final AlbumObj obj = listData.get(position);
                if (obj != null) {

                    String url = "";
                    // An album without a feature image passes an empty URL, so only the
                    // placeholder is shown.
                    if (obj.feature_image != null) {
                        url = obj.feature_image.url;
                    }
                    // The placeholder is also set as the background, so the card is not blank
                    // while Glide loads.
                    holder.img.setBackgroundResource(R.mipmap.placeholder_image);
                    Glide.with(mContext).load(url).error(R.mipmap.placeholder_image).placeholder(R.mipmap.placeholder_image).into(holder.img);

                    // The title is made visible again because a recycled holder may come from the
                    // xem_them branch, which hides it.
                    holder.tvTitle.setVisibility(View.VISIBLE);
                    holder.tvTitle.setText(obj.name);
                }

            }
        }

        // The listener captures the bound position. Every data change calls notifyDataSetChanged,
        // so rows are rebound and the captured position matches the current list.
        holder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlbumObj obj = listData.get(position);
                Utils.gotoAtCollectionDetails(mContext, obj, false);
            }
        });
    }


    @Override
    public int getItemCount() {
        return listData != null ? listData.size() : 0;
    }

    public void addAllData(ArrayList<AlbumObj> arrData) {
        if (arrData != null && arrData.size() > 0 && listData != null) {
            listData.addAll(arrData);
            notifyDataSetChanged();
        }
    }


    /**
     * Clearing happens only after the input passes the check, so null or empty input keeps the
     * current cards.
     */
    public void addAllNewData(ArrayList<AlbumObj> arrData) {
        if (arrData != null && arrData.size() > 0 && listData != null) {
            listData.clear();
            listData.addAll(arrData);
            notifyDataSetChanged();
        }

    }

    public class AtCateListLocationHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView img;
        public TextView  tvTitle;
        public LinearLayout linear;

        public AtCateListLocationHolder(View itemView) {
            super(itemView);
            img = (SimpleDraweeView) itemView.findViewById(R.id.item_list_location_collection_adapter_img);
            tvTitle = (TextView) itemView.findViewById(R.id.item_list_location_collection_adapter_tv);
            linear = (LinearLayout) itemView.findViewById(R.id.item_list_location_collection_adapter_linear);

            // Each card is the screen width divided by 1.8. For example, 1080 px gives 600 px, so
            // about 1.8 cards fit across the screen.
            ViewGroup.LayoutParams params = linear.getLayoutParams();
            params.width = (int) (Utils.screen_w / 1.8f);
            linear.setLayoutParams(params);
        }
    }
}
