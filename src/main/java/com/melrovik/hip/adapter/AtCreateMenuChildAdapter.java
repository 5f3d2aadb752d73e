/*
 * Edits a list of services as rows of three EditTexts (name, price, duration) plus a delete
 * button. Each bind removes the holder's previous watchers, fills the fields from the ServicesObj
 * at that position, then attaches new watchers that write typed text straight back into that
 * object's fields, so the list itself is the live edit state. The list can be replaced by
 * reference through showList or set to null through showNoData, in which case getItemCount reports
 * 0 and nothing shows.
 */
package com.melrovik.hip.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melrovik.hip.android.R;
import com.melrovik.hip.expandablelist.ServicesObj;

import java.util.ArrayList;
import java.util.List;

public class AtCreateMenuChildAdapter extends RecyclerView.Adapter<AtCreateMenuChildAdapter.AtCreateMenuChildAdapterHolder> {
    private Context mContext;
    private ArrayList<ServicesObj> listData;
    private int indexClick = -1;

    /**
     * listData is always null here, so the given items go into a new list; passing null starts the
     * adapter empty.
     */
    public AtCreateMenuChildAdapter(Context context, List<ServicesObj> list) {
        this.mContext = context;
        if (listData == null) {
            listData = new ArrayList<>();
        }
        if (list != null)
            listData.addAll(list);
    }

    @Override
    public AtCreateMenuChildAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_at_create_menu_child_adapter, parent, false);
        return new AtCreateMenuChildAdapterHolder(v);
    }

    @Override
    public void onBindViewHolder(final AtCreateMenuChildAdapterHolder holder, final int position) {
        // set data add cho session

        ServicesObj obj = listData.get(position);
        // The watchers of this holder's previous row come off first, so neither the texts set
        // below nor later typing reach that row.
        holder.tvTendichvu.removeTextChangedListener(holder.watcherTen);
        holder.tvGia.removeTextChangedListener(holder.watcherGia);
        holder.tvThoigian.removeTextChangedListener(holder.watcherThoigian);
        // For a null entry, the fields keep whatever text the recycled holder showed before.
        if (obj != null) {
            holder.tvTendichvu.setText(obj.name);
            // Only values above zero are shown; otherwise the price and duration fields are cleared.
            if (obj.price>0){
                holder.tvGia.setText(obj.price+"");
            } else {
                holder.tvGia.setText("");
            }
            if (obj.duration>0){
                holder.tvThoigian.setText(obj.duration+"");
            } else {
                holder.tvThoigian.setText("");
            }
        }
        holder.tvXoa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position comes from the last bind, and the size check guards against a list that
                // has shrunk since. notifyDataSetChanged rebinds all rows so the survivors capture
                // their new positions; for example, after deleting row 1 of 3, the old row 2 binds
                // as row 1.
                if (listData != null && position < listData.size()) {
                    listData.remove(position);
                    notifyDataSetChanged();
                }

            }
        });
        // The watcher is stored on the holder as it is attached, so the next bind of this holder
        // can remove exactly this instance.
        holder.tvTendichvu.addTextChangedListener(holder.watcherTen = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is stored as is, the empty string included, into the entry at the
                // position captured at bind time.
                listData.get(position).name = holder.tvTendichvu.getText().toString();
            }
        });

        holder.tvGia.addTextChangedListener(holder.watcherGia = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = holder.tvGia.getText().toString();
                // Clearing the field, or a number out of int range, keeps the last stored price
                // instead of setting 0.
                if (!TextUtils.isEmpty(text) && text.length() > 0) {
                    try {
                        // Integer.parseInt accepts a leading minus, so "-5" is stored as -5 and
                        // the field shows empty on the next bind; "2147483648" throws and is
                        // ignored.
                        listData.get(position).price = Integer.parseInt(text);
                    } catch (NumberFormatException e) {
                        // the last stored price stays
                    }
                }
            }
        });
        holder.tvThoigian.addTextChangedListener(holder.watcherThoigian = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = holder.tvThoigian.getText().toString();
                // Same rule as price: empty text, or a number out of range, keeps the previous duration.
                if (!TextUtils.isEmpty(text) && text.length() > 0) {
                    try {
                        listData.get(position).duration = Integer.parseInt(text);
                    } catch (NumberFormatException e) {
                        // the last stored duration stays
                    }
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        if (listData != null)
            return listData.size();
        return 0;
    }


    public void addDataList(ArrayList<ServicesObj> list) {
        if (listData == null) {
            listData = new ArrayList<>();
        }
        listData.addAll(list);
        notifyDataSetChanged();

    }

    /**
     * Clears and refills the current list object. After showList, that object is the caller's
     * list, so the caller's list is emptied and refilled as well.
     */
    public void addDataNewList(ArrayList<ServicesObj> list) {
        if (listData == null) {
            listData = new ArrayList<>();
        }
        listData.clear();
        listData.addAll(list);
        notifyDataSetChanged();

    }

    /**
     * hiển thị lên list
     */
    public void showList(ArrayList<ServicesObj> list) {
        // Keeps the caller's list itself, not a copy, so watcher edits, deletes and later clear
        // calls act on it directly; a null list shows no rows.
        listData = list;
        notifyDataSetChanged();
    }

    public void showNoData() {
        // Afterwards getItemCount returns 0, and the next addDataList or addDataNewList call
        // starts a new list.
        listData = null;
        notifyDataSetChanged();
    }

    public void clearAllData() {
        if (listData != null) {
            listData.clear();
        }
        notifyDataSetChanged();
    }

    public class AtCreateMenuChildAdapterHolder extends RecyclerView.ViewHolder {
        public EditText tvTendichvu, tvGia,tvThoigian;
        public TextView tvXoa;
        /**
         * These are null until the first bind attaches them; they are kept so the next bind can
         * detach them before this holder shows another row.
         */
        public TextWatcher watcherTen, watcherGia, watcherThoigian;

        public AtCreateMenuChildAdapterHolder(View itemView) {
            super(itemView);
            tvTendichvu = (EditText) itemView.findViewById(R.id.item_at_create_menu_child_adapter_tv_tendichvu);
            tvGia = (EditText) itemView.findViewById(R.id.item_at_create_menu_child_adapter_tv_gia);
            tvThoigian = (EditText) itemView.findViewById(R.id.item_at_create_menu_child_adapter_tv_thoigian);
            tvXoa = (TextView) itemView.findViewById(R.id.item_at_create_menu_child_adapter_tv_xoa);
        }
    }
}
