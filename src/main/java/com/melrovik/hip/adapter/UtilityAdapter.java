/*
 * Lists utilities, each with an icon, a name and a checkbox, and stores each checkbox state on its
 * item. getValueUtilities walks the items and combines the ids of the checked ones into a single
 * filter string. addDataList appends further items and refreshes the list.
 */
package com.melrovik.hip.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrovik.hip.android.R;
import com.melrovik.hip.model.UtilityObj;
import com.melrovik.hip.util.Debug;
import com.melrovik.hip.util.Utils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class UtilityAdapter extends RecyclerView.Adapter<UtilityAdapter.UtilityAdapterHolder> {

    private Context mContext;
    private ArrayList<UtilityObj> listData;

    /**
     * Item references are copied into a new list. A null or empty list starts it empty.
     */
    public UtilityAdapter(Context context, ArrayList<UtilityObj> list) {
        mContext = context;
        if (listData == null) {
            listData = new ArrayList<>();
        }
        if (list != null && list.size() > 0)
            listData.addAll(list);
    }

    @Override
    public UtilityAdapter.UtilityAdapterHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_at_filter_adapter, viewGroup, false);
        return new UtilityAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(final UtilityAdapterHolder holder, final int position) {
        final UtilityObj item = listData.get(position);
        holder.layoutIconUtility.setGravity(Gravity.LEFT);
        // The listener is replaced before setChecked, so a recycled holder's old listener cannot
        // write this row's state onto the row it showed before. setChecked may then call the new
        // listener, which stores the same value back.
        holder.chkDichVu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UtilityObj utility = listData.get(position);
                utility.checked = isChecked;
            }
        });
        holder.chkDichVu.setChecked(item.checked);
        if (item != null) {
            Glide.with(mContext).load(item.image.url).into(holder.img);
            holder.tvTitle.setText(item.name);
        }
    }

    /**
     * list must not be null. Items are appended, not replaced.
     */
    public void addDataList(ArrayList<UtilityObj> list) {
        if (listData == null) {
            listData = new ArrayList<>();
        }
        listData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (listData != null) {
            return listData.size();
        }
        return 0;
    }

    private String valueFilter = "";

    /**
     * Resets the result first, so repeated calls do not pile up ids. With nothing checked it
     * returns an empty string. Ids of checked items are combined in list order through
     * Utils.addValueSortBy.
     */
    public String getValueUtilities() {
        valueFilter = "";
        for (UtilityObj item : listData) {
            if (item.checked) {
                valueFilter = Utils.addValueSortBy(valueFilter, item.id);
            }
        }
        Debug.logError("filter", valueFilter);
        return valueFilter;
    }

    public class UtilityAdapterHolder extends RecyclerView.ViewHolder {
        public ImageView img;
        public TextView tvTitle;
        public CheckBox chkDichVu;
        LinearLayout layoutIconUtility;

        public UtilityAdapterHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.item_at_filter_adapter_img);
            tvTitle = (TextView) view.findViewById(R.id.item_at_filter_adapter_tv_title);
            chkDichVu = (CheckBox) view.findViewById(R.id.item_at_filter_adapter_check);
            layoutIconUtility = (LinearLayout) view.findViewById(R.id.item_at_filter_adapter_linear);
        }
    }

}
