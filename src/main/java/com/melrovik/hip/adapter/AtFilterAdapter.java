/*
 * Shows utilities as an image and a name. When isCheck is true each row gets a checkbox; otherwise
 * it uses a centred layout without one. The selection lives only in valueSaveFilter, a string of
 * "-i," tokens by row position: the checkbox listener edits it, and each bind reads it back to set
 * the box. getValueUtilities and getValueName turn the positions into ids and names from the
 * current list, and getSaveObj and setSaveObj carry the three strings out and back in.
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
import com.melrovik.hip.model.UtilitySaveObj;
import com.melrovik.hip.util.Debug;
import com.melrovik.hip.util.Utils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class AtFilterAdapter extends RecyclerView.Adapter<AtFilterAdapter.AtFilterAdapterHolder> {
    private Context mContext;
    private ArrayList<UtilityObj> listData;
    /**
     * valueSaveFilter holds tokens such as "-0,-2," for rows 0 and 2; the dash and comma around
     * each index keep "-1," from matching inside "-11,".
     */
    private String valueFilter = "", valueSaveFilter = "";
    private String valueNameCate = "";
    /**
     * Decides both the row layout and whether the holder looks up chkDichVu; in non-check mode
     * chkDichVu stays null and is never touched.
     */
    boolean isCheck;

    public AtFilterAdapter(Context context, ArrayList<UtilityObj> list,boolean isCheck) {
        this.isCheck=isCheck;
        this.mContext = context;
        if (listData == null) {
            listData = new ArrayList<>();
        }
        if (list != null && list.size() > 0)
            listData.addAll(list);
    }


    @Override
    public AtFilterAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;

        // check nếu hiển thị dạng checkbox
        if (isCheck) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_at_filter_adapter, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_at_dich_vu_adapter, parent, false);
        }

        return new AtFilterAdapterHolder(v);
    }

    @Override
    public void onBindViewHolder(final AtFilterAdapterHolder holder, final int position) {
        if (isCheck) {
            holder.layoutIconUtility.setGravity(Gravity.LEFT);
            // The listener is attached before the setChecked below, so restoring the box also runs
            // it, and a checked row appends its token again. contains ignores duplicates and
            // String.replace removes every copy, so "-2,-2," still clears to "" on uncheck.
            holder.chkDichVu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    UtilityObj obj = listData.get(position);
                    if (isChecked) {
                        valueSaveFilter += "-" + position + ",";
                    } else {
                        valueSaveFilter = valueSaveFilter.replace("-" + position + ",", "");
                    }
                    Debug.logError("valueSaveFilter", valueSaveFilter);
                }
            });
            // A recycled checkbox keeps its previous state, so it is set here on every bind from
            // the token for this position.
            if (valueSaveFilter.contains("-" + position + ",")) {
                holder.chkDichVu.setChecked(true);
            } else {
                holder.chkDichVu.setChecked(false);
            }
        } else {
            holder.layoutIconUtility.setGravity(Gravity.CENTER);
        }
        UtilityObj obj = listData.get(position);
        if (obj != null) {
            Glide
                    .with(mContext)
                    .load(obj.image.url)
                    .into(holder.img);
            holder.tvTitle.setText(obj.name);
        }

    }

    public void addDataList(ArrayList<UtilityObj> list) {
        if (listData == null) {
            listData = new ArrayList<>();
        }
        listData.addAll(list);
        notifyDataSetChanged();

    }

    /**
     * The selection string is left as is, so the same positions stay checked against the new
     * items.
     */
    public void addNewDataList(ArrayList<UtilityObj> list) {
        if (listData == null) {
            listData = new ArrayList<>();
        }
        listData.clear();
        listData.addAll(list);
        notifyDataSetChanged();

    }


    @Override
    public int getItemCount() {
        if (listData != null)
            return listData.size();
        return 0;
    }

    public class AtFilterAdapterHolder extends RecyclerView.ViewHolder {
        public ImageView img;
        public TextView tvTitle;
        public CheckBox chkDichVu;
        LinearLayout layoutIconUtility;

        public AtFilterAdapterHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.item_at_filter_adapter_img);
            tvTitle = (TextView) itemView.findViewById(R.id.item_at_filter_adapter_tv_title);
            if (isCheck)
                chkDichVu = (CheckBox) itemView.findViewById(R.id.item_at_filter_adapter_check);
            layoutIconUtility = (LinearLayout) itemView.findViewById(R.id.item_at_filter_adapter_linear);
        }
    }

    /**
     * trả về giá trị gồm id tiện ích
     */
    public String getValueUtilities() {
        valueFilter = "";
        // Only indices below the current size are tested, so tokens for rows that no longer exist
        // are skipped.
        for (int i = 0; i < listData.size(); i++) {
            if (valueSaveFilter.contains("-" + i + ",")) {
                valueFilter = Utils.addValueSortBy(valueFilter, listData.get(i).id);
            }
        }
        Debug.logError("filter", valueFilter);
        return valueFilter;
    }

    /**
     * trả về giá trị gồm index item
     */
    public String getValueSaveUtilities() {
        return valueSaveFilter;
    }

    /**
     * truyền vào giá trị đã lưu
     */
    public void setValueSaveFilter(String save) {
        // Expects the "-i," token form that getValueSaveUtilities returns.
        valueSaveFilter = save;
        notifyDataSetChanged();
    }

    /**
     * trả về giá trị tên loại hình được chọn
     */
    public String getValueName() {
        valueNameCate = "";
        for (int i = 0; i < listData.size(); i++) {
            if (valueSaveFilter.contains("-" + i + ",")) {
                // Each selected name is followed by a comma: rows named A and B give "A,B,", and
                // no selection gives "".
                valueNameCate += listData.get(i).name + ",";
            }
        }
        return valueNameCate;
    }

    /**
     * trả về data gồm save index , value , tên tiện ích được chọn
     */
    public UtilitySaveObj getSaveObj() {
        // Both calls recompute valueFilter and valueNameCate from the current list and selection
        // before the three strings are packed.
        getValueUtilities();
        getValueName();
        return new UtilitySaveObj(valueFilter, valueSaveFilter, valueNameCate);
    }

    /**
     * set data cho item
     */
    public void setSaveObj(UtilitySaveObj obj) {
        // A null object leaves the current state unchanged. Otherwise the three strings are taken
        // as given, not recomputed, and the rows rebind from valueSaveFilter.
        if (obj != null) {
            valueNameCate = obj.valueNameCate;
            valueSaveFilter = obj.valueSaveFilter;
            valueFilter = obj.valueFilter;
            notifyDataSetChanged();
        }
    }


}
