/*
 * A RecyclerView view holder for a location list row: the constructor looks up each child view of
 * the row once, by resource id, and keeps it in a public field so an adapter can fill it without
 * searching again. The only input is the inflated row view, and bind has an empty body, so all
 * text, images and visibility are set by whatever code reads these fields.
 */
package com.melrovik.hip.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrovik.hip.android.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ListLocationAdapterHolder extends RecyclerView.ViewHolder {
    public SimpleDraweeView img;
    public LinearLayout linear;
    public TextView tvTitle;
    public TextView tvDistance;
    public TextView tvBranch;
    public ImageView imgSave;
    public TextView tvPoint;
    public LinearLayout linearPromotion;
    public TextView tvQC;
    public TextView tvPromotion;
    public TextView tvPromotionDay;
    public TextView tvTotalLike;
    public TextView tvTotalComment;

    /**
     * Each lookup searches the whole itemView hierarchy, and Android's findViewById returns null
     * when the id is absent, so every id here must exist in the row layout that is passed in.
     */
    public ListLocationAdapterHolder(View itemView) {
        super(itemView);
        img = (SimpleDraweeView) itemView.findViewById(R.id.item_at_cate_list_location_adapter_img);
        tvPoint = (TextView) itemView.findViewById(R.id.item_at_cate_list_location_adapter_tv_point);
        tvDistance = (TextView) itemView.findViewById(R.id.item_at_cate_list_location_adapter_tv_distance);

        linear = (LinearLayout) itemView.findViewById(R.id.item_at_cate_list_location_adapter_linear);
        tvTitle = (TextView) itemView.findViewById(R.id.item_at_cate_list_location_adapter_tv_title);
        tvBranch = (TextView) itemView.findViewById(R.id.item_at_cate_list_location_adapter_tv_branch);
        imgSave = (ImageView) itemView.findViewById(R.id.item_at_cate_list_location_adapter_img_save);

        linearPromotion = (LinearLayout) itemView.findViewById(R.id.item_at_cate_list_location_adapter_linear_promotion);
        tvPromotion = (TextView) itemView.findViewById(R.id.item_at_cate_list_location_adapter_tv_des);
        tvPromotionDay = (TextView) itemView.findViewById(R.id.item_at_cate_list_location_adapter_tv_promotion_day);
        // The like and comment counters use ids from a separate item_like_comment group, but they
        // are still searched for inside this row's own view tree.
        tvTotalLike = (TextView) itemView.findViewById(R.id.item_like_comment_tv_like);
        tvTotalComment = (TextView) itemView.findViewById(R.id.item_like_comment_tv_comment);
        tvQC = (TextView) itemView.findViewById(R.id.item_at_cate_list_location_adapter_tv_qc);
    }

    public void bind(@NonNull Object object) {

    }
}
