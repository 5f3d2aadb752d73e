/*
 * Shows a checklist of categories and writes each checkbox state into the isChecked flag of the
 * matching ChildObj, so callers read the choices back through getListData. The list is either a
 * reference the caller hands over, through the constructor or addNewDataList, or one grown by
 * addDataList. Every change refreshes all rows.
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

public class BranchCateAdapter extends RecyclerView.Adapter<BranchCateAdapter.AtCreateLocationCateHolder> {
    private Context mContext;
    private ArrayList<ChildObj> listData;

    public BranchCateAdapter(Context context, ArrayList<ChildObj> list) {
        this.mContext = context;
        // The caller's own list is kept, not copied, so checkbox changes also appear in the
        // caller's list.
        this.listData = list;
    }

    @Override
    public AtCreateLocationCateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_branch_cate_adapter, parent, false);
        return new AtCreateLocationCateHolder(v);
    }

    @Override
    public void onBindViewHolder(AtCreateLocationCateHolder holder, final int position) {
        ChildObj obj = listData.get(position);
        holder.tvTitle.setText(obj.name);
        // The listener is set before setChecked on purpose: with a recycled holder, the old
        // listener would otherwise fire on setChecked and write the new state into the item the
        // holder showed before.
        holder.chkDichVu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ChildObj child = listData.get(position);
                child.isChecked = isChecked;
                Debug.logError("valueSaveFilter", "ischeck = " + child.isChecked);
            }
        });
        // Restores the saved flag on each bind, so reused rows show their own item's state.
        if (obj.isChecked) {
            holder.chkDichVu.setChecked(true);
        } else {
            holder.chkDichVu.setChecked(false);
        }
    }

    public void addDataList(ArrayList<ChildObj> list) {
        if (listData == null) {
            listData = new ArrayList<>();
        }
        // The argument must not be null; the new items follow the existing ones.
        listData.addAll(list);
        notifyDataSetChanged();
    }

    public void addNewDataList(ArrayList<ChildObj> list) {
        // Replaces the list rather than appending, so later checkbox changes are written into this
        // new list.
        listData = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (listData != null) {
            return listData.size();
        }
        return 0;
    }

    public ArrayList<ChildObj> getListData() {
        return listData;
    }

    public class AtCreateLocationCateHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public CheckBox chkDichVu;

        public AtCreateLocationCateHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.item_branch_cate_adapter_tv_title);
            chkDichVu = (CheckBox) itemView.findViewById(R.id.item_branch_cate_adapter_check);
        }
    }
}
