/*
 * Renders comments as rows with the author's avatar, name, title, content, rating, a formatted
 * update time and a horizontal strip of the comment's images, and opens a slide view of those
 * images when a row is tapped. Every bind makes a fresh HotImageAdapter over that comment's image
 * list and sets it on the row's nested horizontal RecyclerView. The comment list is held by
 * reference. clearAllData, addDataObj and addFirstObj change it in place, and each then redraws
 * every row.
 */
package com.melrovik.hip.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrovik.hip.android.R;
import com.melrovik.hip.model.CommentObject;
import com.melrovik.hip.util.Utils;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ServicesAdapterHolder> {
    /**
     * Held by reference, so in-place changes made here also show in the caller's list. A null list
     * counts as zero rows.
     */
    ArrayList<CommentObject> arrComment;

    /**
     * Empties the shared list in place rather than replacing it. The redraw happens even when no
     * list is held.
     */
    public void clearAllData() {
        if (arrComment != null) {
            arrComment.clear();
        }
        notifyDataSetChanged();
    }


    public CommentAdapter(Context context, ArrayList<CommentObject> arrComment) {
        this.mContext = context;
        this.arrComment = arrComment;
    }

    @Override
    public ServicesAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_adapter, parent, false);
        return new ServicesAdapterHolder(v);
    }

    /**
     * Assigned in the constructor before any holder exists. It is used for Glide loads, string
     * lookups and the layout manager each holder builds.
     */
    private Context mContext;

    @Override
    public void onBindViewHolder(final ServicesAdapterHolder holder, final int position) {
        final CommentObject commentObject = arrComment.get(position);

        // Only avatar and its url are null-checked, so user itself must be present. In the else
        // branch, Glide.clear cancels any load still pending on a recycled view, so an earlier
        // row's avatar cannot arrive here after the image is emptied.
        if (commentObject.user.avatar != null && commentObject.user.avatar.url != null) {
            Glide.with(mContext).load(commentObject.user.avatar.url).into(holder.profile_image);
        } else {
            Glide.clear(holder.profile_image);
            holder.profile_image.setImageDrawable(null);
        }
        holder.item_comment_adapter_tv_title.setText(commentObject.title);
        holder.item_comment_adapter_tv_des.setText(commentObject.content);
        holder.item_comment_adapter_tv_name.setText(commentObject.user.fullname);
        // Concatenating with an empty string makes setText receive a CharSequence whatever the
        // numeric type of total_rate is.
        holder.item_comment_adapter_tv_point.setText("" + commentObject.total_rate);

        // A new nested adapter is built on every bind, so a recycled row shows only the current
        // comment's images.
        HotImageAdapter adapter = new HotImageAdapter(mContext, commentObject.image, mContext.getString(R.string.title_hinh_binh_luan));
        holder.item_comment_adapter_recycle_images.setAdapter(adapter);

        holder.item_comment_adapter_tv_time.setText(Utils.getDateTime(commentObject.updated_at, mContext));


        // The listener is replaced on each bind and captures this bind's comment, not the
        // position.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only comments that have images open the slide view, at the comment's first image.
                if (commentObject != null && commentObject.image != null && commentObject.image.size() > 0) {
                    Utils.gotoAtSlideImage(mContext, commentObject.image, mContext.getString(R.string.title_hinh_binh_luan), 0);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        if (arrComment != null) {
            return arrComment.size();
        }
        return 0;
    }


    /**
     * Appends in place after creating a list if none is held. A null argument makes addAll throw.
     */
    public void addDataObj(ArrayList<CommentObject> arrComment) {
        if (this.arrComment == null) {
            this.arrComment = new ArrayList<>();
        }
        this.arrComment.addAll(arrComment);
        notifyDataSetChanged();
    }

    /**
     * Unlike addDataObj, this does nothing when no list is held, so the object is dropped and no
     * redraw happens. Inserting at index 0 moves every existing comment down by one position.
     */
    public void addFirstObj(CommentObject obj) {
        if (arrComment != null) {
            this.arrComment.add(0, obj);
            notifyDataSetChanged();
        }
    }

    public class ServicesAdapterHolder extends RecyclerView.ViewHolder {
        public LinearLayout linearLayout;
        public CircleImageView profile_image;
        public TextView item_comment_adapter_tv_name;
        public TextView item_comment_adapter_tv_time;
        public TextView item_comment_adapter_tv_point;
        public TextView item_comment_adapter_tv_title;
        public TextView item_comment_adapter_tv_des;
        public RecyclerView item_comment_adapter_recycle_images;


        public ServicesAdapterHolder(View view) {
            super(view);
            linearLayout = (LinearLayout) view.findViewById(R.id.item_comment_adapter_linear);
            profile_image = (CircleImageView) view.findViewById(R.id.profile_image);
            item_comment_adapter_tv_name = (TextView) view.findViewById(R.id.item_comment_adapter_tv_name);
            item_comment_adapter_tv_time = (TextView) view.findViewById(R.id.item_comment_adapter_tv_time);
            item_comment_adapter_tv_point = (TextView) view.findViewById(R.id.item_comment_adapter_tv_point);
            item_comment_adapter_tv_title = (TextView) view.findViewById(R.id.item_comment_adapter_tv_title);
            item_comment_adapter_tv_des = (TextView) view.findViewById(R.id.item_comment_adapter_tv_des);
            item_comment_adapter_recycle_images = (RecyclerView) view.findViewById(R.id.item_comment_adapter_recycle_images);

            // The holder is an inner class, so it can read the adapter's mContext. The horizontal
            // layout manager is set once per holder rather than on every bind.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,
                    LinearLayoutManager.HORIZONTAL, false);
            item_comment_adapter_recycle_images.setLayoutManager(layoutManager);
        }
    }
}
