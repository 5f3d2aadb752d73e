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
import com.melrovik.hip.util.Utils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists HistoryGiftObj rows. Each row's image, title and date all open the gift history details
 * for that entry.
 */
public class HistoryGiftAdapter extends RecyclerView.Adapter<HistoryGiftAdapter.HistoryGiftAdapterHolder> {

    private Context mContext;
    private ArrayList<HistoryGiftObj> listData;
    private int indexClick = -1;

    /**
     * The list passed in is not kept. Rows appear only through addDataList, and until then
     * listData is null and getItemCount reports 0.
     */
    public HistoryGiftAdapter(Context context, List<HistoryGiftObj> objs) {
        mContext = context;
    }

    @Override
    public HistoryGiftAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_gift_adapter, parent, false);
        return new HistoryGiftAdapterHolder(itemView);

    }

    // Involves populating data into the item through holder
    @Override
    public void onBindViewHolder(HistoryGiftAdapterHolder viewHolder, final int position) {
        final HistoryGiftObj obj = listData.get(position);
        // An empty URL is the fallback when the gift has no image, leaving the placeholder and
        // error image set below to fill the view.
        String url = "";
        if (obj != null && obj.gift != null) {
            if (obj.gift.feature_image != null && !TextUtils.isEmpty(obj.gift.feature_image.url)) {
                url = obj.gift.feature_image.url;
            }
        }

        Glide.with(mContext).load(url).error(R.mipmap.placeholder_image).placeholder(R.mipmap.placeholder_image)
                .into(viewHolder.img);

        // The two string resources wrap the point count, and the gift title follows the second
        // with no space, e.g. "<bandasudung> 50 <diemdedoi>Voucher"; without a gift no title follows.
        String title = mContext.getString(R.string.bandasudung) + " " + obj.point + " " + mContext.getString(R.string.diemdedoi) + (obj.gift != null ? obj.gift.title : "");
        viewHolder.title.setText(title);
        String date = Utils.getDateTimeHour(obj.created_at, mContext);
        viewHolder.tvdes.setText(date);

        // The row, the title and the description get the same listener, so a tap on any of them
        // opens the same details screen.
        viewHolder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.gotoAtHistoryGiftDetails(mContext, listData.get(position));
            }
        });

        viewHolder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.gotoAtHistoryGiftDetails(mContext, listData.get(position));
            }
        });

        viewHolder.tvdes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.gotoAtHistoryGiftDetails(mContext, listData.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // listData is null until the first addDataList, so a fresh adapter shows no rows.
        if (listData != null)
            return listData.size();
        return 0;
    }

    public class HistoryGiftAdapterHolder extends RecyclerView.ViewHolder {
        // Your holder should contain a member variable
        // Provide a direct reference to each of the views within a data item
        // Used to cache the views within the item layout for fast access
        public TextView title, tvdes;
        public ImageView img;
        public LinearLayout linear;

        public HistoryGiftAdapterHolder(View itemView) {
            super(itemView);
            // We also create a constructor that accepts the entire itemView and stores
            // the individual views as member variables.
            title = (TextView) itemView.findViewById(R.id.item_history_gift_adapter_tv_title);
            tvdes = (TextView) itemView.findViewById(R.id.item_history_gift_adapter_tv_description);
            img = (ImageView) itemView.findViewById(R.id.item_history_gift_adapter_img);
            linear = (LinearLayout) itemView.findViewById(R.id.item_history_gift_adapter_linear);
        }
    }

    /**
     * Appends rather than replaces, so repeated calls accumulate pages; call clearAllData first to
     * reload. objs must not be null, because addAll throws NullPointerException on it.
     */
    public void addDataList(ArrayList<HistoryGiftObj> objs) {
        if (listData == null) {
            listData = new ArrayList<HistoryGiftObj>();
        }
        listData.addAll(objs);
        notifyDataSetChanged();
    }

    /**
     * Works before any data has arrived: the list stays null and the refresh still runs.
     */
    public void clearAllData() {
        if (listData != null)
            listData.clear();
        notifyDataSetChanged();
    }
}
