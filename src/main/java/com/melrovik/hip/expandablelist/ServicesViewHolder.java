/*
 * Child row holder for one service: bind, called by RecipeAdapter for each shown child, fills the
 * title, price and duration text views looked up once in the constructor.
 */
package com.melrovik.hip.expandablelist;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.melrovik.hip.android.R;
import com.melrovik.hip.util.Utils;
import com.bignerdranch.expandablerecyclerview.ChildViewHolder;

public class ServicesViewHolder extends ChildViewHolder {
    private TextView mTitleTextView;
    private TextView tvPrice;
    private TextView tvDuration;

    public ServicesViewHolder(@NonNull View itemView) {
        super(itemView);
        mTitleTextView = (TextView) itemView.findViewById(R.id.expand_item_child_tv_title);
        tvPrice = (TextView) itemView.findViewById(R.id.expand_item_child_tv_price);
        tvDuration = (TextView) itemView.findViewById(R.id.expand_item_child_tv_duration);
    }

    public void bind(@NonNull ServicesObj service) {
        mTitleTextView.setText(service.getName());
        // A price of 0 or less shows a fixed label instead of an amount formatted by
        // Utils.NubmerFormatText with the đ suffix.
        if(service.price > 0) {
            tvPrice.setText(Utils.NubmerFormatText(service.price) + " đ");
        } else {
            tvPrice.setText("Liên hệ");
        }
        // Duration is always shown in parentheses, even when it is 0.
        tvDuration.setText("(" + Utils.formatMinToDay(service.duration) + ")");
    }
}
