/*
 * A RecyclerView adapter for news menu chips that allows at most one selection at a time. Tapping
 * a chip makes it the selected one and posts its ChildObj on the default EventBus. Tapping the
 * selected chip again clears the selection and posts ChildObj(0, "") in its place. Each chip is
 * styled by its id, using the blog, review or tips selector colors. The selected state then
 * switches the selector between its colors. Subscribers of ChildObj events receive every change.
 */
package com.melrovik.hip.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrovik.hip.android.R;
import com.melrovik.hip.constanst.Constants;
import com.melrovik.hip.model.ChildObj;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class QuickMenuNewsAdapter extends RecyclerView.Adapter<QuickMenuNewsAdapter.QuickMenuAdapterHolder> {

    private ArrayList<ChildObj> listData;
    private Context mContext;
    /**
     * Index of the selected chip, or -1 when none is selected.
     */
    private int indexSelect = -1;

    public QuickMenuNewsAdapter(Context context, ArrayList<ChildObj> list) {
        this.listData = list;
        this.mContext = context;
    }

    @Override
    public QuickMenuAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quick_menu_news_adapter, parent, false);
        return new QuickMenuAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(QuickMenuAdapterHolder holder, final int position) {
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trace: with nothing selected, tapping row 2 sets the index to 2 and posts item
                // 2. Tapping row 3 then moves the selection to 3. Tapping row 3 again resets it to
                // -1 and posts the empty ChildObj.
                if (indexSelect != position) {
                    indexSelect = position;
                    EventBus.getDefault().post(listData.get(position));
                    // Every row is rebound so the previously selected chip also loses its selected
                    // state, not just the tapped one.
                    notifyDataSetChanged();
                } else {
                    indexSelect = -1;
                    EventBus.getDefault().post(new ChildObj(0, ""));
                    notifyDataSetChanged();
                }
            }
        });
        if (listData != null) {
            ChildObj childObj = listData.get(position);
            holder.tvTitle.setText(childObj.name);
            // An id that matches none of the three types gets no color or background here. A
            // recycled view then keeps the styling of the row it showed before.
            if (childObj.id == Constants.TYPE_MENU_NEWS_BLOG) {
                holder.tvTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_menu_news_text_blog));
                holder.tvTitle.setBackgroundResource(R.drawable.selector_bg_menu_news_purple);
            } else if (childObj.id == Constants.TYPE_MENU_NEWS_REVIEW) {
                holder.tvTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_menu_news_text_color));
                holder.tvTitle.setBackgroundResource(R.drawable.selector_bg_menu_news_blue);
            } else if (childObj.id == Constants.TYPE_MENU_NEWS_TIPS) {
                holder.tvTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_menu_news_text_tips));
                holder.tvTitle.setBackgroundResource(R.drawable.selector_bg_menu_news_green);
            }
        }
        // setSelected toggles the state that the color and background selectors react to. It runs
        // for every row, so recycled views never keep an old selection.
        if (indexSelect == position) {
            holder.tvTitle.setSelected(true);
        } else {
            holder.tvTitle.setSelected(false);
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
            linearLayout = (LinearLayout) itemView.findViewById(R.id.item_quick_menu_news_adapter_linear);
            tvTitle = (TextView) itemView.findViewById(R.id.item_quick_menu_news_adapter_tv_title);
        }
    }

}
