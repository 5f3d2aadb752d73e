/*
 * Lists branches for the user to pick one and hands the picked branch to the hosting AtAddBranch
 * screen. Each row shows the name, the joined category names and an image loaded with Glide. The
 * list is created on the first addDataList and emptied by clearAllData, and each change refreshes
 * every row.
 */
package com.melrovik.hip.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrovik.hip.android.R;
import com.melrovik.hip.at.AtAddBranch;
import com.melrovik.hip.model.BranchObj;
import com.melrovik.hip.util.Utils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class BranchAdapter extends RecyclerView.Adapter<BranchAdapter.BranchAdapterHolder> {
    private Context mContext;
    /**
     * Stays null until the first addDataList call; getItemCount returns 0 meanwhile, so no row is
     * bound.
     */
    private ArrayList<BranchObj> listData;
    private int indexClick = -1;

    public BranchAdapter(Context context, List<BranchObj> listData) {
        this.mContext = context;
    }

    @Override
    public BranchAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_branch_adapter, parent, false);
        return new BranchAdapterHolder(v);
    }

    @Override
    public void onBindViewHolder(BranchAdapterHolder holder, final int position) {
        BranchObj obj = listData.get(position);
        String image = "";
        // Title and categories are set only for a non-null entry, and the image URL only when the
        // entry has an image object.
        if (obj != null) {
            String categoryName = "";
            if (obj.category != null && obj.category.size() > 0) {
                categoryName = Utils.getNameListBranchCategoryNoCheck(obj.category);
            }
            holder.tvdes.setText(categoryName);
            holder.title.setText(obj.name);
            if (obj.image != null) {
                image = obj.image.url;
            }
        }
        Glide.with(mContext).load(image).error(R.mipmap.placeholder_image).placeholder(R.mipmap.placeholder_image).into(holder.img);

        holder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped row is stored and then read back to look up the branch.
                indexClick = position;
                BranchObj branch = listData.get(indexClick);
                ((AtAddBranch) mContext).addLocationToBranch(branch);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (listData != null) {
            return listData.size();
        }
        return 0;
    }

    public void addDataList(ArrayList<BranchObj> listData) {
        if (this.listData == null) {
            this.listData = new ArrayList<>();
        }
        // The argument must not be null, since addAll on null throws NullPointerException.
        this.listData.addAll(listData);
        notifyDataSetChanged();
    }

    public void clearAllData() {
        if (listData != null) {
            listData.clear();
        }
        // Refreshes even when the list was never created, which leaves zero rows.
        notifyDataSetChanged();
    }

    public class BranchAdapterHolder extends RecyclerView.ViewHolder {
        public LinearLayout linear;
        public TextView title, tvdes;
        public ImageView img;

        public BranchAdapterHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.item_branch_adapter_tv_title);
            tvdes = (TextView) itemView.findViewById(R.id.item_branch_adapter_tv_des);
            img = (ImageView) itemView.findViewById(R.id.item_branch_adapter_img);
            linear = (LinearLayout) itemView.findViewById(R.id.item_branch_adapter_linear);
        }
    }
}
