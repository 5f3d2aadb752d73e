/*
 * Shows a checkbox list of categories and records which positions are checked in valueSaveFilter,
 * a string of "-index," entries. getValueUtilities and getValueName turn that string back into the
 * ids and names of the checked rows. getSaveObj and setSaveObj move all three strings out to a
 * UtilitySaveObj and back in, so a selection can be restored later.
 */
package com.melrovik.hip.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.melrovik.hip.android.R;
import com.melrovik.hip.model.ChildObj;
import com.melrovik.hip.model.UtilitySaveObj;
import com.melrovik.hip.util.Debug;
import com.melrovik.hip.util.Utils;

import java.util.ArrayList;

public class AtCreateLocationCateAdapter extends RecyclerView.Adapter<AtCreateLocationCateAdapter.AtCreateLocationCateHolder> {
    private Context mContext;
    private ArrayList<ChildObj> listData;

    private String valueFilter = "";
    /**
     * Marks are keyed by list position, not by id, so a restored selection matches the rows only
     * when the list has the same order.
     */
    private String valueSaveFilter = "";
    private String valueNameCate = "";

    public AtCreateLocationCateAdapter(Context context, ArrayList<ChildObj> list) {
        this.mContext = context;

        if (listData == null) {
            listData = new ArrayList<>();
        }
        if (list != null && list.size() > 0) {
            listData.addAll(list);
        }
    }

    @Override
    public AtCreateLocationCateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_create_location_cate_adapter, parent, false);
        return new AtCreateLocationCateHolder(view);
    }

    @Override
    public void onBindViewHolder(AtCreateLocationCateHolder holder, final int position) {
        ChildObj obj = listData.get(position);

        holder.tvTitle.setText(obj.name);

        // The listener is attached before the check state is restored, so the setChecked calls
        // below reach this position's listener and not one left from a row this holder showed
        // earlier.
        holder.chkDichVu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ChildObj ob = listData.get(position);
                if (isChecked) {
                    // Example: checking rows 0 and then 3 gives "-0,-3,", and unchecking 0 then
                    // leaves "-3,".
                    valueSaveFilter += "-" + position + ",";

                } else {
                    valueSaveFilter = valueSaveFilter.replace("-" + position + ",", "");
                }

                Debug.logError("valueSaveFilter", valueSaveFilter);
            }
        });

        // The leading dash and trailing comma keep "-1," from matching inside "-12," or "-21,".
        if (valueSaveFilter.contains("-" + position + ",")) {

            holder.chkDichVu.setChecked(true);
        } else {

            holder.chkDichVu.setChecked(false);
        }
    }

    public void addDataList(ArrayList<ChildObj> list) {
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

    public class AtCreateLocationCateHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public CheckBox chkDichVu;

        public AtCreateLocationCateHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.item_create_location_cate_adapter_tv_title);
            chkDichVu = (CheckBox) itemView.findViewById(R.id.item_create_location_cate_adapter_check);
        }
    }

    public String getValueUtilities() {
        valueFilter = "";
        // Starting from an empty string, the id of each checked index is folded into the result
        // through Utils.addValueSortBy.
        for (int i = 0; i < listData.size(); i++) {
            if (valueSaveFilter.contains("-" + i + ",")) {
                valueFilter = Utils.addValueSortBy(valueFilter, listData.get(i).id);
            }
        }

        Debug.logError("filter", valueFilter);
        return valueFilter;
    }

    public String getValueSaveUtilities() {

        return valueSaveFilter;
    }

    public void setValueSaveFilter(String value) {
        // Replaces the marks wholesale and binds the rows again, so the checkboxes follow the new
        // string.
        valueSaveFilter = value;
        notifyDataSetChanged();
    }

    public String getValueName() {
        valueNameCate = "";
        for (int i = 0; i < listData.size(); i++) {
            if (valueSaveFilter.contains("-" + i + ",")) {
                // Example: checked rows named A and C give "A,C," with a trailing comma, and no
                // checked rows give "".
                valueNameCate += listData.get(i).name + ",";
            }
        }

        return valueNameCate;
    }

    public UtilitySaveObj getSaveObj() {
        // Both getters run first because they refresh valueFilter and valueNameCate, which the
        // constructor below reads.
        getValueUtilities();
        getValueName();

        return new UtilitySaveObj(valueFilter, valueSaveFilter, valueNameCate);
    }

    public void setSaveObj(UtilitySaveObj obj) {
        // A null object is ignored and the current selection is kept.
        if (obj != null) {
            valueNameCate = obj.valueNameCate;
            valueSaveFilter = obj.valueSaveFilter;
            valueFilter = obj.valueFilter;

            notifyDataSetChanged();
        }
    }
}
