/*
 * A RecyclerView adapter that shows subcategory names as quick-menu entries and opens a screen for
 * the tapped one. The master-category flag chooses the path. When it is set, the chosen ChildObj
 * is stored in the GlobalInstance singleton and the sub-details screen is opened. Otherwise the
 * child is passed straight to the location list screen. valuePromote is forwarded on both paths.
 */
package com.melrovik.hip.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrovik.hip.android.R;
import com.melrovik.hip.model.ChildObj;
import com.melrovik.hip.util.GlobalInstance;
import com.melrovik.hip.util.Utils;

import java.util.ArrayList;

public class QuickMenuAdapter extends RecyclerView.Adapter<QuickMenuAdapter.QuickMenuAdapterHolder> {

    private ArrayList<ChildObj> listData;
    private Context mContext;
    /**
     * Boxed Boolean that is unboxed in the click handler, so setting it to null would throw when a
     * row is tapped.
     */
    private Boolean isMasterCategory = false;
    private String valuePromote = "";

    public QuickMenuAdapter(Context context, ArrayList<ChildObj> list) {
        // The caller's list is kept by reference, not copied, so changes the caller makes show
        // after a notify call.
        this.listData = list;
        this.mContext = context;
    }

    public void setIsMasterCategory(Boolean isMasterCate) {
        this.isMasterCategory = isMasterCate;
    }

    /**
     * A null or empty value leaves the previous value in place, so a value can never be cleared
     * back to "" once set.
     */
    public void setValuePromote(String value) {
        if (!TextUtils.isEmpty(value))
            this.valuePromote = value;
    }

    @Override
    public QuickMenuAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quick_menu_adapter, parent, false);
        return new QuickMenuAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(QuickMenuAdapterHolder holder, final int position) {
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On this path the selected child is handed over through the singleton rather than
                // as an argument. It must be stored before the navigation call so the opened
                // screen can read it.
                if (isMasterCategory) {
                    ChildObj childObj = listData.get(position);
                    GlobalInstance.getInstance().cateMainSub = childObj;
                    Utils.gotoAtCateMainSubDetails(mContext, valuePromote);
                } else {
                    ChildObj childObj = listData.get(position);
                    Utils.gotoAtCateListLocation(mContext, childObj, valuePromote);
                }
            }
        });
        if (listData != null) {
            // The title is read from the same position that the click listener captures, so the
            // text and the target of the tap always match.
            ChildObj childObj = listData.get(position);
            holder.tvTitle.setText(childObj.name);
        }
    }

    @Override
    public int getItemCount() {
        if (listData != null) {
            return listData.size();
        } else {
            return 0;
        }
    }

    public class QuickMenuAdapterHolder extends RecyclerView.ViewHolder {
        public LinearLayout linearLayout;
        public TextView tvTitle;

        public QuickMenuAdapterHolder(View itemView) {
            super(itemView);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.item_quick_menu_adapter_linear);
            tvTitle = (TextView) itemView.findViewById(R.id.item_quick_menu_adapter_tv_title);
        }
    }

}
