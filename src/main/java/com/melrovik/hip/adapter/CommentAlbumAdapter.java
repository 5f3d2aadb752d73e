/*
 * Shows comments as rows with the author's avatar, name, content and formatted update time; unlike
 * the fuller comment list, rows have no title, rating, images or click handling. The comment list
 * is held by reference. Each add method first creates an empty list when none exists, then appends
 * or prepends and redraws. clearAllData empties the list in place.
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
import com.melrovik.hip.model.CommentObject;
import com.melrovik.hip.util.Utils;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class CommentAlbumAdapter extends RecyclerView.Adapter<CommentAlbumAdapter.ServicesAdapterHolder> {
    /**
     * Held by reference from the constructor. A null list counts as zero rows.
     */
    ArrayList<CommentObject> arrComment;

    public void clearAllData() {
        if (arrComment != null) {
            arrComment.clear();
        }
        notifyDataSetChanged();
    }


    public CommentAlbumAdapter(Context context, ArrayList<CommentObject> arrComment) {
        this.mContext = context;
        this.arrComment = arrComment;
    }

    @Override
    public ServicesAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_album_adapter, parent, false);
        return new ServicesAdapterHolder(v);
    }

    private Context mContext;

    @Override
    public void onBindViewHolder(final ServicesAdapterHolder holder, final int position) {
        final CommentObject commentObject = arrComment.get(position);

        // user itself must be non-null, since only avatar and its url are checked. Glide.clear
        // stops a pending avatar load on a recycled view before the image is emptied.
        if (commentObject.user.avatar != null && commentObject.user.avatar.url != null) {
            Glide.with(mContext).load(commentObject.user.avatar.url).into(holder.profile_image);
        } else {
            Glide.clear(holder.profile_image);
            holder.profile_image.setImageDrawable(null);
        }
        holder.item_comment_album_adapter_tv_des.setText(commentObject.content);
        holder.item_comment_album_adapter_tv_name.setText(commentObject.user.fullname);
        holder.item_comment_album_adapter_tv_time.setText(Utils.getDateTime(commentObject.updated_at, mContext));

    }

    @Override
    public int getItemCount() {
        if (arrComment != null) {
            return arrComment.size();
        }
        return 0;
    }


    /**
     * Null or empty input is skipped without a redraw. An empty list is still created first when
     * none was held.
     */
    public void addDataObj(ArrayList<CommentObject> arrComment) {
        if (this.arrComment == null) {
            this.arrComment = new ArrayList<>();
        }
        if (arrComment!=null&&arrComment.size()>0) {
            this.arrComment.addAll(arrComment);
            notifyDataSetChanged();
        }
    }

    /**
     * Adds a single comment at the end, unlike addDataObjFisrt below, which inserts at index 0.
     * For example, with three comments held, the new one is at position 3 here and at position 0
     * there, with the others moved to 1 through 3.
     */
    public void addDataObj(CommentObject obj) {
        if (this.arrComment == null) {
            this.arrComment = new ArrayList<>();
        }
        this.arrComment.add(obj);
        notifyDataSetChanged();
    }
    public void addDataObjFisrt(CommentObject obj) {
        if (this.arrComment == null) {
            this.arrComment = new ArrayList<>();
        }
        this.arrComment.add(0,obj);
        notifyDataSetChanged();
    }


    public class ServicesAdapterHolder extends RecyclerView.ViewHolder {
        public View viewcomment;
        public LinearLayout linearLayout;
        public CircleImageView profile_image;
        public TextView item_comment_album_adapter_tv_name;
        public TextView item_comment_album_adapter_tv_time;
        public TextView item_comment_album_adapter_tv_des;


        public ServicesAdapterHolder(View view) {
            super(view);
            linearLayout = (LinearLayout) view.findViewById(R.id.item_comment_album_adapter_linear);
            profile_image = (CircleImageView) view.findViewById(R.id.profile_image);
            item_comment_album_adapter_tv_name = (TextView) view.findViewById(R.id.item_comment_album_adapter_tv_name);
            item_comment_album_adapter_tv_time = (TextView) view.findViewById(R.id.item_comment_album_adapter_tv_time);
            item_comment_album_adapter_tv_des = (TextView) view.findViewById(R.id.item_comment_album_adapter_tv_des);
        }
    }

}
