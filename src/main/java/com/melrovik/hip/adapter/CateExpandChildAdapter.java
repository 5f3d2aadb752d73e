/*
 * Shows a list of ChildObj entries as rows with a title and a checkbox, and writes every checkbox
 * change back into the isChecked flag of the matching list element. The adapter keeps the list it
 * is given by reference, so flag changes are visible to the code that passed the list in.
 * addDataList appends to the current list, and addNewDataList swaps in a different list; both then
 * redraw every row.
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
import com.melrovik.hip.util.Debug;

import java.util.ArrayList;

public class CateExpandChildAdapter extends RecyclerView.Adapter<CateExpandChildAdapter.AtCreateLocationCateHolder> {

    private Context mContext;
    private ArrayList<ChildObj> listData;

    public CateExpandChildAdapter(Context context, ArrayList<ChildObj> listData) {
        this.mContext = context;
        this.listData = listData;
    }

    @Override
    public AtCreateLocationCateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_create_location_cate_adapter, parent, false);
        return new AtCreateLocationCateHolder(v);
    }

    @Override
    public void onBindViewHolder(final AtCreateLocationCateHolder holder, final int position) {
        final ChildObj obj = listData.get(position);
        holder.tvTitle.setText(obj.name);
        // The new listener is attached before setChecked runs below. On a recycled row, a change
        // made by setChecked therefore reaches this position's listener and writes the same value
        // back into the same item. In the other order, the listener left over from the row's
        // previous item would run and overwrite that item's flag.
        holder.chkDichVu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The index captured at bind time is read again when the box is toggled, so the
                // write goes to whatever element sits at that index at that moment.
                ChildObj child = listData.get(position);
                child.isChecked = isChecked;
                Debug.logError("valueSaveFilter", "ischeck = " + child.isChecked);
            }
        });

        if (obj.isChecked) {
            holder.chkDichVu.setChecked(true);
        } else {
            holder.chkDichVu.setChecked(false);
        }

    }

    /**
     * Creates an empty list first when none is held, then appends in place. A null argument makes
     * addAll throw a NullPointerException.
     */
    public void addDataList(ArrayList<ChildObj> listData) {
        if (this.listData == null) {
            this.listData = new ArrayList<>();
        }
        this.listData.addAll(listData);
        notifyDataSetChanged();
    }

    /**
     * Replaces the reference rather than copying. A null argument leaves zero rows, because
     * getItemCount treats a missing list as empty.
     */
    public void addNewDataList(ArrayList<ChildObj> listData) {
        this.listData = listData;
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

        public AtCreateLocationCateHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.item_create_location_cate_adapter_tv_title);
            chkDichVu = (CheckBox) view.findViewById(R.id.item_create_location_cate_adapter_check);
        }
    }
}
