/*
 * A horizontal RecyclerView adapter that shows location cards, each with an image, a name and an
 * optional distance. When load-more is on and the list is not empty, one extra trailing cell shows
 * a "see more" icon. Taps are routed by the type string and the near and similar flags. The
 * "collection" type opens collection screens, turning a LocationObj into an AlbumObj. Any other
 * type opens the nearby or related-location screens from the extra cell, and location details from
 * a normal card. The setters only store fields, and the click listener reads them when the tap
 * happens, so they take effect on the next tap without a rebind.
 */
package com.melrovik.hip.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrovik.hip.android.R;
import com.melrovik.hip.model.AlbumObj;
import com.melrovik.hip.model.LocationObj;
import com.melrovik.hip.util.Utils;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ListLocationHorizontalAdapter extends RecyclerView.Adapter<ListLocationHorizontalAdapter.AtCateListLocationHolder> {

    private Context mContext;
    private ArrayList<LocationObj> listData;
    private boolean isLoadMore = false;
    /**
     * Compared with "collection" at click time. Any other value, including the default, takes the
     * location path. It must not be null, because equals is called on it.
     */
    private String type = "";
    /**
     * These decide where the trailing load-more cell leads. They are checked independently, so
     * when both are true both screens are opened, first nearby and then related.
     */
    private boolean isNear = false, isSimilar = false;
    /**
     * Sent to the related-location screen as the location whose similar places are listed.
     */
    private int idLocation = 0;

    /**
     * The list argument is not read; listData always starts empty here, and rows only appear after
     * addNewDataList.
     */
    public ListLocationHorizontalAdapter(Context context, List<LocationObj> list, boolean isLoadMore) {
        this.mContext = context;
        if (listData == null) {
            listData = new ArrayList<LocationObj>();
        }
        this.isLoadMore = isLoadMore;
    }

    public void setLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    public void setIdLocation(int idLocation) {
        this.idLocation = idLocation;
    }

    @Override
    public AtCateListLocationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_location_horizontal_adapter, parent, false);
        return new AtCateListLocationHolder(view);
    }

    @Override
    public void onBindViewHolder(AtCateListLocationHolder holder, final int position) {
        if (listData != null) {
            // A position at or past the list size is the extra load-more cell added by
            // getItemCount. A pending image load is cancelled, the background is cleared and
            // FIT_CENTER is used so the icon is shown whole, not cropped.
            if (position >= listData.size()) {
                Glide.clear(holder.img);
                holder.img.setBackground(null);
                holder.img.setImageResource(R.mipmap.xem_them);
                holder.img.setScaleType(ImageView.ScaleType.FIT_CENTER);
                holder.tvTitle.setVisibility(View.GONE);
                holder.tvDistance.setVisibility(View.GONE);
            } else {
                LocationObj locationObj = listData.get(position);
                if (locationObj != null) {
                    String url = "";
                    if (locationObj.feature_image != null) {
                        url = locationObj.feature_image.url;
                    }
                    // A recycled holder may last have shown the load-more cell, with FIT_CENTER,
                    // no background and hidden text. Scale type, background and title visibility
                    // are reset here so the card does not keep that look.
                    holder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    holder.img.setBackgroundResource(R.mipmap.placeholder_image);
                    Glide.with(mContext)
                            .load(url)
                            .error(R.mipmap.placeholder_image)
                            .placeholder(R.mipmap.placeholder_image)
                            .into(holder.img);
                    holder.tvTitle.setVisibility(View.VISIBLE);
                    holder.tvTitle.setText(locationObj.name);
                    // Only a positive distance shows the preformatted distance_display text. A
                    // distance of 0 or below hides the field, so a stale value from a recycled row
                    // never remains.
                    if (locationObj.distance > 0) {
                        holder.tvDistance.setVisibility(View.VISIBLE);
                        holder.tvDistance.setText(locationObj.distance_display);
                    } else {
                        holder.tvDistance.setVisibility(View.GONE);
                    }
                }
            }
        }
        // A new listener is set on every bind and captures this bind's position. A tap therefore
        // acts on the index the row had when it was last bound.
        holder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("collection")) {
                    // The load-more cell sits at index listData.size(). For example, with 4 items
                    // it is position 4, and positions 0 to 3 open album details for their own
                    // location.
                    if (isLoadMore && listData.size() > 0 && position == listData.size()) {
                        Utils.gotoAtCollection(mContext);
                    } else {
                        LocationObj locationObj = listData.get(position);
                        AlbumObj albumObj = getAlbumFromLocation(locationObj);
                        Utils.gotoAtCollectionDetails(mContext, albumObj, false);
                    }
                } else {
                    // With an empty list nothing happens on tap in the non-collection path.
                    // getItemCount shows no extra cell in that case anyway.
                    if (listData.size() > 0) {
                        if (position == listData.size()) {
                            if (isNear) {
                                Utils.gotoAtNear(mContext);
                            }
                            if (isSimilar) {
                                Utils.gotoAtRelatedLocation(mContext, idLocation);
                            }
                        } else {
                            LocationObj locationObj = listData.get(position);
                            Utils.gotoAtLocationDetails(mContext, locationObj.id);
                        }
                    }
                }
            }
        });
    }

    public void setNear(boolean isNear) {
        this.isNear = isNear;
    }

    public void setSimilar(boolean isSimilar) {
        this.isSimilar = isSimilar;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int getItemCount() {
        // The extra cell is added only when load-more is on and there is at least one item. For
        // example, 5 locations give 6 cells, and 0 locations give 0 cells rather than a lone "see
        // more".
        int total = 0;
        if (listData != null) {
            total = listData.size();
        }
        if (isLoadMore && total > 0) {
            total = total + 1;
        }
        return total;
    }

    public class AtCateListLocationHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView img;
        public LinearLayout linear;
        public TextView tvTitle;
        public TextView tvDistance;

        public AtCateListLocationHolder(View itemView) {
            super(itemView);
            img = (SimpleDraweeView) itemView.findViewById(R.id.item_list_location_horizontal_adapter_img);
            tvTitle = (TextView) itemView.findViewById(R.id.item_list_location_horizontal_adapter_tv);
            tvDistance = (TextView) itemView.findViewById(R.id.item_list_location_horizontal_adapter_tv_distance);

            linear = (LinearLayout) itemView.findViewById(R.id.item_list_location_horizontal_adapter_linear);
            ViewGroup.LayoutParams params = linear.getLayoutParams();
            // Each card's width is the screen width divided by 1.8. For example, 1080 px gives 600
            // px, so one full card and part of the next are visible, which hints that the row
            // scrolls.
            params.width = (int) (Utils.screen_w / 1.8f);
            linear.setLayoutParams(params);

        }
    }

    /**
     * Replaces the whole content rather than appending, then rebinds every row.
     */
    public void addNewDataList(ArrayList<LocationObj> listLocationObj) {
        if (listData == null) {
            listData = new ArrayList<LocationObj>();
        }
        listData.clear();
        listData.addAll(listLocationObj);
        notifyDataSetChanged();
    }

    /**
     * Builds an AlbumObj from the matching fields of the location, so a collection shown in this
     * location list can be opened on the album details screen.
     */
    public AlbumObj getAlbumFromLocation(LocationObj locationObj) {
        return new AlbumObj(locationObj.id,
                locationObj.user,
                locationObj.name,
                locationObj.description,
                locationObj.feature_image,
                locationObj.people_modify,
                locationObj.total_like,
                locationObj.total_comment,
                locationObj.total_save,
                locationObj.total_location);
    }
}
