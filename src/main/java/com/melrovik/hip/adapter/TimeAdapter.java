/*
 * Lets the user edit opening and closing times for a list of days and turns the result into JSON.
 * Tapping a time records the row and the field in indexClick and indexOpenClose, then opens a
 * picker whose confirm callback reads those two fields to decide which items to change. At first
 * only the first row is listed, and changeDisplay toggles the full list. getJsonListTime fills
 * gaps in the items from the item keyed 0 and serializes the whole list with Gson.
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
import com.melrovik.hip.customv.DialogTimePicker;
import com.melrovik.hip.model.TimeObj;
import com.google.gson.Gson;

import java.util.ArrayList;

public class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.TimeAdapterHolder> {

    private Context mContext;
    private ArrayList<TimeObj> listData;
    /**
     * Row index of the time last tapped, -1 until a tap. The picker's confirm callback reads it,
     * so it has to be set before showDialogPicker runs.
     */
    private int indexClick = -1;
    /**
     * Which field the picker edits, OPEN or CLOSE. It is 0 until a tap, and a confirm while it is
     * 0 changes nothing.
     */
    private int indexOpenClose = 0;

    private int OPEN = 1;
    private int CLOSE = 2;

    private String timeDefaultStart = "09:00";
    private String timeDefaultEnd = "22:00";
    /**
     * Starts true, so only the first row is listed until changeDisplay is called.
     */
    private boolean isShortDisplay = true;

    /**
     * list must not be null, because addAll on null throws. The TimeObj items are shared with the
     * caller, so edits here change the caller's objects.
     */
    public TimeAdapter(Context context, ArrayList<TimeObj> list) {
        mContext = context;
        if (listData == null) {
            listData = new ArrayList<>();
        }
        listData.addAll(list);
    }

    @Override
    public TimeAdapter.TimeAdapterHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_time_adapter, viewGroup, false);
        return new TimeAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(final TimeAdapterHolder holder, final int position) {
        TimeObj item = listData.get(position);

        if (!TextUtils.isEmpty(item.value))
            holder.tvTitle.setText(item.value);
        // weekday_display, when present, overrides value as the title.
        if (!TextUtils.isEmpty(item.weekday_display))
            holder.tvTitle.setText(item.weekday_display);
        holder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = position;
            }
        });

        // The default is written back into the item, not only shown, so it also reaches
        // getJsonListTime.
        if (TextUtils.isEmpty(item.time_open))
            item.time_open = timeDefaultStart;
        holder.tvTimeopen.setText(item.time_open);

        if (TextUtils.isEmpty(item.time_close))
            item.time_close = timeDefaultEnd;
        holder.tvTimeclose.setText(item.time_close);

        holder.tvTimeopen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                indexOpenClose = OPEN;
                indexClick = position;
                showDialogPicker();
            }
        });

        holder.tvTimeclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                indexOpenClose = CLOSE;
                indexClick = position;
                showDialogPicker();
            }
        });
    }

    @Override
    public int getItemCount() {
        if (listData != null) {
            if (isShortDisplay) {
                return 1;
            }
            return listData.size();
        }
        return 0;
    }

    private void showDialogPicker() {
        DialogTimePicker dialogTimePicker = new DialogTimePicker(mContext);
        dialogTimePicker.setListenerFinishedDialog(new DialogTimePicker.DialogTimePickerListener() {
            @Override
            public void onFinishConfirmDialog(String hour, String minute) {
                // The first row applies the chosen time to every day
                if (indexOpenClose == OPEN) {
                    if (indexClick == 0) {
                        for (int i = 0; i < listData.size(); i++) {
                            listData.get(i).time_open = hour + ":" + minute;
                        }
                    } else {
                        listData.get(indexClick).time_open = hour + ":" + minute;
                    }
                } else if (indexOpenClose == CLOSE) {
                    if (indexClick == 0) {
                        for (int i = 0; i < listData.size(); i++) {
                            listData.get(i).time_close = hour + ":" + minute;
                        }
                    } else {
                        listData.get(indexClick).time_close = hour + ":" + minute;
                    }
                }
                // Rebinds every row, because a change made from row 0 touches all of them.
                notifyDataSetChanged();
            }
        });
        dialogTimePicker.show();
    }

    public String getJsonListTime() {
        if (listData != null && listData.size() > 0) {
            // The first item whose key is 0 supplies the times for items whose times are still
            // empty.
            TimeObj timeDefault = null;

            for (int i = 0; i < listData.size(); i++) {
                if (listData.get(i).key == 0) {
                    timeDefault = listData.get(i);
                    break;
                }
            }

            for (int i = 0; i < listData.size(); i++) {
                TimeObj item = listData.get(i);
                // Items whose key already equals weekday are left as they are. Rows that were
                // never bound, such as every row after row 0 in short display, may still have
                // empty times, and here they take the key-0 item's times. Example: key 3 with
                // weekday 0 becomes weekday 3. The items are changed in place before
                // serialization.
                if (item.key != item.weekday) {
                    if (item.weekday == 0 && item.key > 0)
                        item.weekday = item.key;

                    if (TextUtils.isEmpty(item.time_open))
                        item.time_open = timeDefault.time_open;

                    if (TextUtils.isEmpty(item.time_close))
                        item.time_close = timeDefault.time_close;
                }
            }
            return new Gson().toJson(listData);
        }
        // An empty list gives an empty string rather than a JSON array.
        return "";
    }

    public void changeDisplay() {
        isShortDisplay = !isShortDisplay;
        // A refresh is needed because getItemCount switches between 1 and the full size.
        notifyDataSetChanged();
    }

    public class TimeAdapterHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvTimeopen, tvTimeclose;

        public TimeAdapterHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.item_time_adapter_tv_title);
            tvTimeopen = (TextView) view.findViewById(R.id.item_time_adapter_tv_timeopen);
            tvTimeclose = (TextView) view.findViewById(R.id.item_time_adapter_tv_timeclose);
        }
    }
}
