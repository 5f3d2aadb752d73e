/*
 * Shows variant attributes, each with a title and a value field, and writes the user's edits back
 * into the VariantObj items. value_type decides how the value is displayed: as text or as a
 * background colour. type decides how it is edited: typing through a TextWatcher, or picking from
 * a single-choice dialog built by showDialogSelect. Each holder keeps its current watcher, so a
 * bind can detach the watcher left by the row the holder showed before.
 */
package com.melrovik.hip.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrovik.hip.android.R;
import com.melrovik.hip.model.OptionVariantObj;
import com.melrovik.hip.model.VariantObj;

import java.util.ArrayList;

public class VariantAdapter extends RecyclerView.Adapter<VariantAdapter.VariantAdapterHolder> {

    private ArrayList<VariantObj> listData;
    private Context mContext;

    public VariantAdapter(Context context, ArrayList<VariantObj> list) {
        // Keeps the caller's list itself, not a copy, so addDataList and clearAllData change the
        // caller's list too.
        listData = list;
        mContext = context;
    }

    @Override
    public VariantAdapter.VariantAdapterHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_user_edit_color_info, viewGroup, false);
        return new VariantAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(VariantAdapterHolder holder, final int position) {
        final VariantObj item = listData.get(position);

        // The watcher of this holder's previous row comes off first, so neither the text set
        // below nor later typing reach that row.
        holder.edDes.removeTextChangedListener(holder.watcher);
        holder.title.setText(item.name);
        // Any value_type other than 1 or 2 leaves the text and colours the recycled holder already
        // had.
        switch (item.value_type) {
            case 1:
                // Plain text value
                holder.edDes.setTextColor(mContext.getResources().getColor(R.color.cl_app_text_black));
                holder.edDes.setText(item.getOptionValue());
                holder.edDes.setBackgroundColor(mContext.getResources().getColor(com.norlevo.hlibrary.R.color.transparent));
                break;
            case 2:
                // Color value shown as the field's background
                holder.edDes.setTextColor(mContext.getResources().getColor(com.norlevo.hlibrary.R.color.transparent));
                holder.edDes.setText("");
                if(!TextUtils.isEmpty(item.getOptionValue())){
                    try {
                        // parseColor accepts forms such as "#RRGGBB". A string it cannot read
                        // throws, and the catch leaves the previous background in place.
                        holder.edDes.setBackgroundColor(Color.parseColor(item.getOptionValue()));
                    } catch (Exception e) {

                    }
                }
                break;
        }

        // Any other type adds no editing listeners, and the field keeps the enabled state it had
        // before.
        switch (item.type) {
            case 1:
                holder.edDes.setEnabled(true);
                // A holder that showed a type 2 row keeps no way to open that row's options.
                holder.img.setOnClickListener(null);
                holder.edDes.setOnTouchListener(null);
                // Added after the setText above, so the bound value is not echoed back into the
                // item. It is kept in holder.watcher so the next bind can remove it.
                holder.edDes.addTextChangedListener(holder.watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Uses the position captured at bind and stores the typed text as the
                        // value.
                        VariantObj item = listData.get(position);
                        item.option_value = s.toString();
                    }
                });
                break;
            case 2: {
                // Picking an option stores its id and name, then refreshes the list so the row
                // shows the new value.
                holder.img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                VariantObj item = listData.get(position);
                                OptionVariantObj option = item.options.get(which);
                                item.option_id = option.id;
                                item.option_value = option.name;
                                notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        };
                        showDialogSelect(item, listener);
                    }
                });

                // Disabled so it cannot be typed into. The touch listener below opens the option
                // dialog instead.
                holder.edDes.setEnabled(false);
                holder.edDes.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    VariantObj item = listData.get(position);
                                    OptionVariantObj option = item.options.get(which);
                                    item.option_id = option.id;
                                    item.option_value = option.name;
                                }
                            };
                            showDialogSelect(item, listener);
                        }
                        // Returning false lets the event carry on to the view's own handling.
                        return false;
                    }
                });
            }
            break;
        }
    }

    /**
     * Lists option names in order and preselects the option whose id equals item.option_id. If
     * none matches, checkedIndex stays -1 and nothing is preselected. Example: options with ids 4,
     * 7 and 9, with option_id 7, give a checked index of 1. The index passed to listenAction
     * follows the same order as item.options.
     */
    public void showDialogSelect(VariantObj item, DialogInterface.OnClickListener listenAction) {
        String[] arrayDisplay = new String[item.options.size()];
        int checkedIndex = -1;
        for (int i = 0; i < item.options.size(); i++) {
            OptionVariantObj option = item.options.get(i);
            arrayDisplay[i] = option.name;
            if (option.id == item.option_id) {
                checkedIndex = i;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        CustomAdapter optionAdapter = new CustomAdapter(mContext, R.layout.checked_text_view, arrayDisplay, item.value_type);
        builder.setSingleChoiceItems(optionAdapter, checkedIndex, listenAction);
        // The cancel button has no listener and only closes the dialog.
        builder.setNegativeButton(mContext.getResources().getString(R.string.huy), null);
        builder.create().show();
    }

    @Override
    public int getItemCount() {
        if (listData != null)
            return listData.size();
        else
            return 0;
    }

    public void addDataList(ArrayList<VariantObj> list) {
        if (listData == null) {
            listData = new ArrayList<>();
        }
        listData.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Since listData may be the caller's list, this empties that list as well.
     */
    public void clearAllData() {
        if (listData != null) {
            listData.clear();
        }
        notifyDataSetChanged();
    }

    public class VariantAdapterHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public EditText edDes;
        public ImageView img;
        /**
         * The TextWatcher attached at the last type 1 bind. It is removed at the start of every
         * bind.
         */
        public TextWatcher watcher;

        public VariantAdapterHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.item_user_edit_info_tv_title);
            edDes = (EditText) view.findViewById(R.id.item_user_edit_info_tv_des);
            img = (ImageView) view.findViewById(R.id.item_user_edit_color_info_iv_edit);
        }
    }

}
