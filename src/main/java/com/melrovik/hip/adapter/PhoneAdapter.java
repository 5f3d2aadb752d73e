/*
 * A RecyclerView adapter for an editable list of phone number strings. addItem puts new numbers at
 * the top, and tapping a number removes it. getListPhone turns the current list into a JSON array
 * string for the caller to store or send. The adapter keeps its own copy of the list it is given.
 */
package com.melrovik.hip.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrovik.hip.android.R;
import com.google.gson.Gson;

import java.util.ArrayList;

public class PhoneAdapter extends RecyclerView.Adapter<PhoneAdapter.TimeAdapterHolder> {
    private ArrayList<String> listData;
    private Context mContext;
    private int indexClick = -1;

    /**
     * Entries are copied into a new list, so later changes to listPhone do not affect the adapter.
     */
    public PhoneAdapter(Context context, ArrayList<String> listPhone) {
        this.mContext = context;
        if (listData == null) {
            listData = new ArrayList<>();
        }
        if (listPhone != null && listPhone.size() > 0) {
            listData.addAll(listPhone);
        }
    }

    @Override
    public TimeAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phone_adapter, parent, false);
        return new TimeAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(TimeAdapterHolder holder, final int position) {
        String phone = listData.get(position);
        holder.tvTitle.setText(phone);
        holder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This removes the entry at the position captured at bind time.
                // notifyDataSetChanged then rebinds every row, so each listener gets its new index
                // after the shift.
                listData.remove(position);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        if (listData != null) {
            return listData.size();
        } else {
            return 0;
        }
    }

    public class TimeAdapterHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;

        public TimeAdapterHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.item_phone_adapter_tv_title);
        }
    }

    public void addItem(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            if (listData == null) {
                listData = new ArrayList<>();
            }
            // Inserting at index 0 makes the newest number appear first. Empty or null input is
            // ignored.
            listData.add(0, phone);
            this.notifyDataSetChanged();
        }
    }

    /**
     * For example, the list "0901" and "0902" gives the JSON array ["0901","0902"]. An empty list
     * gives "" rather than "[]".
     */
    public String getListPhone() {
        String json = "";
        if (listData != null && listData.size() > 0) {
            json = new Gson().toJson(listData);
            return json;
        }
        return json;
    }
}
