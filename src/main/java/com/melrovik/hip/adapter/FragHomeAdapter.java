/*
 * Shows ChildObj entries as image tiles with both title views hidden. Tapping a tile stores the
 * tapped entry in the shared GlobalInstance singleton's cateMainSub field and then opens the
 * category detail screen. The list is held by reference and is never changed here.
 */
package com.melrovik.hip.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melrovik.hip.android.R;
import com.melrovik.hip.customv.ImageHomeMenuTop;
import com.melrovik.hip.model.ChildObj;
import com.melrovik.hip.util.GlobalInstance;
import com.melrovik.hip.util.Utils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class FragHomeAdapter extends RecyclerView.Adapter<FragHomeAdapter.HomeItemHolder> {

    private Context mContext;
    private ArrayList<ChildObj> listData;

    public FragHomeAdapter(Context context, ArrayList<ChildObj> listData) {
        this.mContext = context;
        this.listData = listData;
    }


    @Override
    public HomeItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_adapter, parent, false);
        return new HomeItemHolder(v);
    }


    @Override
    public void onBindViewHolder(HomeItemHolder holder, final int position) {
        final ChildObj obj = listData.get(position);
        // An image is requested only when the item has a non-empty URL. Placeholder_image covers
        // loading, errors and an item without a URL.
        if (obj != null && obj.image != null && !TextUtils.isEmpty(obj.image.url)) {
            String url = obj.image.url;
            if (!TextUtils.isEmpty(url)) {
                Glide.with(mContext).load(url).error(R.mipmap.placeholder_image).placeholder(R.mipmap.placeholder_image).into(holder.img);
            }
        } else {
            // Cancels any load still pending on a recycled tile so a previous item's image cannot
            // replace the placeholder.
            Glide.clear(holder.img);
            holder.img.setImageResource(R.mipmap.placeholder_image);
        }
        // Both title views are hidden on every bind, so no tile shows a title.
        holder.tvTitleLeft.setVisibility(View.GONE);
        holder.tvTitleRight.setVisibility(View.GONE);

        holder.frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped entry is read at tap time using the index captured at bind time. It
                // is passed through the singleton rather than in the navigation call, which
                // receives only an empty string, so the assignment comes first.
                ChildObj parentTitle = listData.get(position);
                GlobalInstance.getInstance().cateMainSub = parentTitle;
                Utils.gotoAtCateMainSubDetails(mContext, "");
            }
        });


    }


    @Override
    public int getItemCount() {
        // A null list counts as zero tiles.
        if (listData != null) {
            return listData.size();
        }

        return 0;
    }

    public class HomeItemHolder extends RecyclerView.ViewHolder {

        public ImageHomeMenuTop img;
        public FrameLayout frame;
        public TextView tvTitleLeft;
        public TextView tvTitleRight;


        public HomeItemHolder(View view) {
            super(view);
            img = (ImageHomeMenuTop) view.findViewById(R.id.item_home_adapter_img);
            frame = (FrameLayout) view.findViewById(R.id.item_home_adapter_frame);
            tvTitleLeft = (TextView) view.findViewById(R.id.item_home_adapter_tv_title_left);
            tvTitleRight = (TextView) view.findViewById(R.id.item_home_adapter_tv_title_right);
        }
    }
}
