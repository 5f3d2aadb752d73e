/*
 * Lists gifts with an image, a title prefixed by the sponsor, a formatted point cost, remaining
 * and redeemed counts, and a type badge whose colours depend on the type. Tapping a row opens the
 * gift's details by its id. The constructor copies the given gifts into the adapter's own list, so
 * later changes to the caller's list do not show here. addListData appends to that list and
 * clearData empties it.
 */
package com.melrovik.hip.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrovik.hip.android.R;
import com.melrovik.hip.model.GiftObj;
import com.melrovik.hip.util.Utils;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.HotImageAdapterHolder> {

    private Context mContext;
    private ArrayList<GiftObj> listData;

    public GiftAdapter(Context context, List<GiftObj> gifts) {
        this.mContext = context;
        // Always true at this point in the constructor, so the adapter starts with its own empty
        // list, which the shown methods never set back to null.
        if (listData == null) {
            listData = new ArrayList<>();
        }
        // Null or empty input leaves the list empty.
        if (gifts != null && gifts.size() > 0)
            listData.addAll(gifts);
    }


    @Override
    public HotImageAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift_adapter, parent, false);
        return new HotImageAdapterHolder(v);
    }

    @Override
    public void onBindViewHolder(HotImageAdapterHolder holder, final int position) {

        final GiftObj obj = listData.get(position);
        if (obj != null) {
            if (obj.feature_image != null && !TextUtils.isEmpty(obj.feature_image.url)) {
                Glide.with(mContext).load(obj.feature_image.url).error(R.mipmap.placeholder_image).placeholder(R.mipmap.placeholder_image).into(holder.img);
            } else {
                Glide.clear(holder.img);
                holder.img.setImageResource(R.mipmap.placeholder_image);
            }

            if (!TextUtils.isEmpty(obj.title)) {
                // The sponsor is shown in colour inside parentheses before the title; for example,
                // sponsor "A" and title "Cup" give "(A) Cup". A null sponsor is concatenated as
                // the text "null".
                String text = "<font color='#5d9ae4'>(" + obj.sponsor + ")</font> " + obj.title;
                holder.tvTitle.setText(Html.fromHtml(text), TextView.BufferType.SPANNABLE);
            }

            holder.tvPoint.setText(Utils.NubmerFormatText(obj.point));
            // The remaining count is quantity minus total_get; for example, quantity 50 and
            // total_get 12 show "38 " followed by the conlai string.
            holder.tvNumGiftHave.setText((obj.quantity - obj.total_get) + " " + mContext.getString(R.string.conlai));
            holder.tvNumbGiftGet.setText(obj.total_get + " " + mContext.getString(R.string.dadoi));
            holder.tvType.setText(obj.type_display);
            // Type 1 gets the blue border and text colour, and any other value gets green.
            if (obj.type == 1) {
                holder.tvType.setBackgroundResource(R.drawable.bg_border_line_blue);
                holder.tvType.setTextColor(mContext.getResources().getColor(R.color.cl_app_blue));
            } else {
                holder.tvType.setBackgroundResource(R.drawable.bg_border_line_green);
                holder.tvType.setTextColor(mContext.getResources().getColor(R.color.cl_app_green));
            }

        }


        holder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read at tap time from the index captured at bind time.
                Utils.gotoAtGiftDetails(mContext,listData.get(position).id);
            }
        });
    }

    /**
     * Null or empty input is skipped without a redraw.
     */
    public void addListData (ArrayList<GiftObj> listData) {
        if (listData!=null && listData.size()>0) {
            this.listData.addAll(listData);
            notifyDataSetChanged();
        }
    }
    /**
     * Empties the adapter's own copy in place and always redraws.
     */
    public void clearData (){
        if (listData!=null) {
            this.listData.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (listData != null) {
            return listData.size();
        }
        return 0;
    }

    public class HotImageAdapterHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView img;
        public LinearLayout linear;
        public TextView tvPoint;
        public TextView tvTitle;
        public TextView tvNumGiftHave;
        public TextView tvNumbGiftGet;
        public TextView tvType;

        public HotImageAdapterHolder(View view) {
            super(view);
            img = (SimpleDraweeView) view.findViewById(R.id.item_gift_adapter_img);
            linear = (LinearLayout) view.findViewById(R.id.item_gift_adapter_linear);
            tvPoint = (TextView) view.findViewById(R.id.item_gift_adapter_tv_point);
            tvTitle = (TextView) view.findViewById(R.id.item_gift_adapter_tv_title);
            tvNumGiftHave = (TextView) view.findViewById(R.id.item_gift_adapter_tv_numbgift_have);
            tvNumbGiftGet = (TextView) view.findViewById(R.id.item_gift_adapter_tv_numbgift_get);
            tvNumbGiftGet = (TextView) view.findViewById(R.id.item_gift_adapter_tv_numbgift_get);
            tvType = (TextView) view.findViewById(R.id.item_gift_adapter_tv_type);

        }
    }
}
