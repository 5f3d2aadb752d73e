/*
 * Shows top-level categories in which at most one row is open at a time, listing its children in a
 * nested list. indexCheck holds the open row. A tap on the title or the arrow goes through
 * onclickItem, which toggles indexCheck and refreshes all rows. The bind then sets the arrow and
 * fills or hides the nested list. Each holder builds its own nested RecyclerView with a vertical
 * LinearLayoutManager and a CateExpandChildAdapter.
 */
package com.melrovik.hip.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrovik.hip.android.R;
import com.melrovik.hip.model.ChildObj;

import java.util.ArrayList;

public class CateExpandAdapter extends RecyclerView.Adapter<CateExpandAdapter.AtCreateLocationCateHolder> {
    private Context mContext;
    private ArrayList<ChildObj> listData;
    /**
     * Position of the open row, or -1 when every row is closed.
     */
    private int indexCheck = -1;


    public CateExpandAdapter(Context context, ArrayList<ChildObj> listData) {
        this.mContext = context;
        // Always null here, so the caller's items are copied into a new list.
        if (this.listData == null) {
            this.listData = new ArrayList<>();
        }
        if (listData != null && listData.size() > 0) {
            this.listData.addAll(listData);
        }
    }

    @Override
    public AtCreateLocationCateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_cate_expand_adapter, parent, false);
        return new AtCreateLocationCateHolder(v);
    }

    @Override
    public void onBindViewHolder(AtCreateLocationCateHolder holder, final int position) {
        ChildObj obj = listData.get(position);
        holder.tvTitle.setText(obj.name);
        holder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickItem(position);
            }
        });
        holder.imgArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickItem(position);
            }
        });

        // With indexCheck at 2, only row 2 shows the down arrow and its children; every other row
        // gets the right arrow and a hidden child list.
        if (indexCheck == position) {
            /** show **/
            holder.imgArrow.setImageResource(R.drawable.ico_arrow_down_small_g);
            if (obj.children != null && obj.children.size() > 0) {
                // The child adapter gets the open category's children on every bind of that row.
                holder.adapter.addNewDataList(obj.children);
                holder.rcChild.setVisibility(View.VISIBLE);
            } else {
                // An open row without children shows the down arrow but no nested list.
                holder.rcChild.setVisibility(View.GONE);
            }
        } else {
            /** hide **/
            holder.imgArrow.setImageResource(R.drawable.ico_arrow_right_small_g);
            holder.rcChild.setVisibility(View.GONE);
        }
    }

    private void onclickItem(int position) {
        // Example: a tap on row 2 sets 2, a second tap on row 2 sets -1, and a tap on row 1 while
        // row 2 is open sets 1, which closes row 2.
        if (indexCheck == position) {
            indexCheck = -1;
        } else {
            indexCheck = position;
        }
        // A full refresh is used because both the row that closes and the row that opens must be
        // bound again.
        notifyDataSetChanged();
    }

    public void addDataList(ArrayList<ChildObj> list) {
        if (listData == null) {
            listData = new ArrayList<>();
        }
        // The argument must not be null, since addAll on null throws NullPointerException.
        listData.addAll(list);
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
        public LinearLayout linear;
        public TextView tvTitle;
        public ImageView imgArrow;
        public RecyclerView rcChild;
        public CateExpandChildAdapter adapter;

        public AtCreateLocationCateHolder(View itemView) {
            super(itemView);
            linear = (LinearLayout) itemView.findViewById(R.id.item_cate_expand_adapter_linear);
            tvTitle = (TextView) itemView.findViewById(R.id.item_cate_expand_adapter_tv_title);
            imgArrow = (ImageView) itemView.findViewById(R.id.item_cate_expand_adapter_img_arrow);
            rcChild = (RecyclerView) itemView.findViewById(R.id.item_cate_expand_adapter_rc_child);

            // Built once per holder, so a reused holder keeps its nested list and child adapter
            // and only the data changes; margin 0 adds no spacing.
            rcChild.addItemDecoration(new MarginRecyclerView(mContext, 0));
            // use a linear layout manager
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext,
                    LinearLayoutManager.VERTICAL, false);
            rcChild.setLayoutManager(linearLayoutManager);
            // Starts without data; the bind fills it once the row is open.
            adapter = new CateExpandChildAdapter(mContext, null);
            rcChild.setAdapter(adapter);
        }
    }

    /** space recycler view**/
    public class MarginRecyclerView extends RecyclerView.ItemDecoration {
        /**
         * Space in pixels added on each side of every child row.
         */
        private int margin = 0;

        public MarginRecyclerView(Context context, int margin) {
            this.margin = margin;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Sets the same margin on all four sides of each item, regardless of its position.
            outRect.set(margin, margin, margin, margin);
        }
    }
}
