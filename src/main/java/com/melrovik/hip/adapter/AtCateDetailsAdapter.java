/*
 * Fills a RecyclerView with ten rows inflated from item_at_cate_details_adapter. The constructor
 * keeps only the context and does not store the list. Binding sets no text, and the row
 * container's click listener does nothing.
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

import java.util.List;

public class AtCateDetailsAdapter extends RecyclerView.Adapter<AtCateDetailsAdapter.AtCateDetailsHolder> {
    private Context mContext;

    public AtCateDetailsAdapter(Context context, List<Object> list) {
        this.mContext = context;

    }

    @Override
    public AtCateDetailsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_at_cate_details_adapter, parent, false);
        return new AtCateDetailsHolder(view);
    }

    @Override
    public void onBindViewHolder(AtCateDetailsHolder holder, final int position) {

        holder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    @Override
    public int getItemCount() {
        // The count is a constant, so the view shows ten rows whatever list was passed to the
        // constructor.
        return 10;
    }

    public class AtCateDetailsHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public LinearLayout linear;

        /**
         * Looks up the title and the row container inside the inflated item view.
         */
        public AtCateDetailsHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.item_at_cate_details_adapter_tv_title);
            linear = (LinearLayout) itemView.findViewById(R.id.item_at_cate_details_adapter_linear);
        }
    }
}
