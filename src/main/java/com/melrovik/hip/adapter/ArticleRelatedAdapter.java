/*
 * Shows related articles as rows with title, author, thumbnail and like and comment counts. It
 * keeps its own copy of the given list, which addDataList grows and clearAllData empties. Binding
 * reads the row's article. A tap on the title, the author or the row container posts that article
 * to the default EventBus, where subscribers react to it.
 */
package com.melrovik.hip.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrovik.hip.android.R;
import com.melrovik.hip.model.ArticalObj;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ArticleRelatedAdapter extends RecyclerView.Adapter<ArticleRelatedAdapter.BranchAdapterHolder> {
    private Context mContext;
    private ArrayList<ArticalObj> listData;

    /**
     * Position of the last tapped row, -1 until the first tap; only clickEvent writes it.
     */
    private int indexClick = -1;

    public ArticleRelatedAdapter(Context context, List<ArticalObj> list) {
        this.mContext = context;

        // listData is always null at this point, so a fresh list is made. addAll copies the
        // caller's references into it, so later changes to the caller's list do not reach the
        // adapter.
        if (listData == null) {
            listData = new ArrayList<>();
        }
        if (list != null && list.size() > 0) {
            listData.addAll(list);
        }
    }

    @Override
    public BranchAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_article_related, parent, false);

        return new BranchAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(BranchAdapterHolder holder, final int position) {
        ArticalObj obj = listData.get(position);
        if (obj != null) {

            holder.title.setText(obj.name);

            // Without a user or with an empty name the text is set to "", so a recycled holder
            // does not keep the author of the row it showed before.
            if (obj.user != null && !TextUtils.isEmpty(obj.user.fullname)) {
                holder.tvAuthor.setText(mContext.getString(R.string.dangboi) + " " + obj.user.fullname);
            } else {
                holder.tvAuthor.setText("");
            }
            if (obj.feature_image != null && !TextUtils.isEmpty(obj.feature_image.url)) {
                Glide.with(mContext).load(obj.feature_image.url)
                        .error(R.mipmap.placeholder_image).placeholder(R.mipmap.placeholder_image)
                        .into(holder.img);
            } else {
                // Clearing first cancels any Glide load still pending for this recycled view, so a
                // late image from an earlier row cannot replace the placeholder.
                Glide.clear(holder.img);
                holder.img.setImageResource(R.mipmap.placeholder_image);
            }

            // Prefixing "" turns the count into a String. Passing the bare int would call
            // setText(int), which treats the value as a string resource id.
            holder.tvNumLike.setText("" + obj.total_like);
            holder.tvNumComment.setText("" + obj.total_comment);
        }

        // The position is captured at bind time, and all three targets lead to the same clickEvent
        // call.
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickEvent(position);
            }
        });

        holder.tvAuthor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickEvent(position);
            }
        });

        holder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickEvent(position);
            }
        });

    }

    /**
     * Records the index and posts the article object itself as the event, so subscribers receive
     * an ArticalObj.
     */
    private void clickEvent(int index) {
        indexClick = index;

        EventBus.getDefault().post(listData.get(index));
    }

    @Override
    public int getItemCount() {
        if (listData != null) {
            return listData.size();
        }
        return 0;
    }

    public void addDataList(ArrayList<ArticalObj> list) {
        if (listData == null) {
            listData = new ArrayList<>();
        }
        // A null or empty list leaves the data untouched and skips the refresh.
        if (list != null && list.size() > 0) {
            listData.addAll(list);

            notifyDataSetChanged();
        }
    }

    public void clearAllData() {
        if (listData != null) {
            listData.clear();
        }
        notifyDataSetChanged();
    }

    public class BranchAdapterHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView img;
        public TextView tvAuthor;

        public TextView tvNumLike;
        public TextView tvNumComment;
        public LinearLayout linear;

        /**
         * View ids come from item_article_related; a missing id leaves that field null.
         */
        public BranchAdapterHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.item_article_related_tv_title);
            tvAuthor = (TextView) itemView.findViewById(R.id.item_article_related_tv_author);
            tvNumLike = (TextView) itemView.findViewById(R.id.item_article_related_tv_like);
            tvNumComment = (TextView) itemView.findViewById(R.id.item_article_related_tv_comment);
            img = (ImageView) itemView.findViewById(R.id.item_article_related_img);
            linear = (LinearLayout) itemView.findViewById(R.id.item_article_related_linear);
        }

    }
}
