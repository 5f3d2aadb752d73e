/*
 * Shows a user's point-receipt history as rows with an image, a title, a name and a formatted
 * date. The list starts empty because the constructor stores only the context. Rows appear once
 * addDataList creates the backing list and appends to it, and clearAllData empties it; each call
 * redraws the whole view. getItemCount reports zero until the first addDataList, so binding only
 * runs once data exists.
 */
package com.melrovik.hip.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrovik.hip.android.R;
import com.melrovik.hip.model.HistoryGiftObj;
import com.melrovik.hip.model.HistoryUserPointObj;
import com.melrovik.hip.util.Utils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class HistoryPointReceiveAdapter extends RecyclerView.Adapter<HistoryPointReceiveAdapter.HistoryGiftAdapterHolder> {

    private Context mContext;
    /**
     * Stays null until the first addDataList, which is why getItemCount and clearAllData check for
     * null.
     */
    private ArrayList<HistoryUserPointObj> listData;

    public HistoryPointReceiveAdapter(Context context, List<HistoryGiftObj> objs) {
        mContext = context;
    }

    @Override
    public HistoryGiftAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_point_receive_adapter, parent, false);
        return new HistoryGiftAdapterHolder(itemView);

    }

    @Override
    public void onBindViewHolder(HistoryGiftAdapterHolder viewHolder, int position) {
        final HistoryUserPointObj obj = listData.get(position);
        // A null entry returns early, so the recycled row keeps whatever the previous item bound
        // to it.
        if (obj == null)
            return;
        // A null or empty image_url stays an empty string, so the row shows the shared placeholder
        // image instead of a loaded picture.
        String url = "";
        if (!TextUtils.isEmpty(obj.image_url)) {
            url = obj.image_url;
        }

        Glide.with(mContext).load(url).error(R.mipmap.placeholder_image).placeholder(R.mipmap.placeholder_image)
                .into(viewHolder.img);

        // Visibility is set in both branches because holders are recycled: a title hidden for one
        // item must be shown again for the next one that has a title.
        if (!TextUtils.isEmpty(obj.title)) {
            viewHolder.title.setText(obj.title);
            viewHolder.title.setVisibility(View.VISIBLE);
        } else
            viewHolder.title.setVisibility(View.GONE);


        // The name goes into the branch view and follows the same show-or-hide rule as the title.
        if (!TextUtils.isEmpty(obj.name)) {
            viewHolder.branch.setText(obj.name);
            viewHolder.branch.setVisibility(View.VISIBLE);
        } else
            viewHolder.branch.setVisibility(View.GONE);


        // The date line is always filled from created_at, even when both the title and the name
        // are hidden.
        String date = Utils.getDateTimeHour(obj.created_at, mContext);
        viewHolder.tvdes.setText(date);
    }

    @Override
    public int getItemCount() {
        if (listData != null)
            return listData.size();
        return 0;
    }

    public class HistoryGiftAdapterHolder extends RecyclerView.ViewHolder {
        // Your holder should contain a member variable
        // Provide a direct reference to each of the views within a data item
        // Used to cache the views within the item layout for fast access
        public TextView title, tvdes, branch;
        public ImageView img;
        public LinearLayout linear;

        public HistoryGiftAdapterHolder(View itemView) {
            super(itemView);
            // We also create a constructor that accepts the entire itemView and stores
            // the individual views as member variables.
            title = (TextView) itemView.findViewById(R.id.item_history_point_receive_adapter_tv_title);
            branch = (TextView) itemView.findViewById(R.id.item_history_point_receive_adapter_tv_branch);
            tvdes = (TextView) itemView.findViewById(R.id.item_history_point_receive_adapter_tv_description);
            img = (ImageView) itemView.findViewById(R.id.item_history_point_receive_adapter_img);
            linear = (LinearLayout) itemView.findViewById(R.id.item_history_point_receive_adapter_linear);
        }
    }

    /**
     * Appends rather than replaces, so repeated calls stack pages of entries. objs must not be
     * null, because ArrayList.addAll throws on a null collection.
     */
    public void addDataList(ArrayList<HistoryUserPointObj> objs) {
        if (listData == null) {
            listData = new ArrayList<HistoryUserPointObj>();
        }
        listData.addAll(objs);
        notifyDataSetChanged();
    }

    /**
     * Keeps the list object but empties it, and still redraws when the list was never created.
     */
    public void clearAllData() {
        if (listData != null)
            listData.clear();
        notifyDataSetChanged();
    }
}
