/*
 * Shows news articles as cards and lets the user open an article or like it. Each card has an
 * image, title, author and date line, summary, like and comment counts and a category badge. The
 * adapter keeps its own list, which the constructor fills, addData extends and clearAllData
 * empties, and each change refreshes every row. A tap on the like count stores the row in
 * indexLike and then calls likeArtical. That method posts the like and, on success, updates the
 * same article object, so the next bind shows the new count and the filled icon.
 */
package com.melrovik.hip.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrovik.hip.android.R;
import com.melrovik.hip.api.APIParam;
import com.melrovik.hip.constanst.Constants;
import com.melrovik.hip.model.ArticalObj;
import com.melrovik.hip.model.StatusObj;
import com.melrovik.hip.util.Debug;
import com.melrovik.hip.util.Utils;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AtNewsAdapter extends RecyclerView.Adapter<AtNewsAdapter.AtNewsAdapterHolder> {
    private Context mContext;
    private ArrayList<ArticalObj> listData;
    /**
     * Row whose like count was tapped last, or -1 before any tap; it must be set before
     * likeArtical runs, which reads it.
     */
    private int indexLike = -1;

    public AtNewsAdapter(Context context, ArrayList<ArticalObj> listData) {
        this.mContext = context;
        // The field is always null at this point, so a new list is always created and the caller's
        // items are copied into it; later changes to the caller's list do not reach the adapter.
        if (this.listData == null) {
            this.listData = new ArrayList<>();
        }
        if (listData != null && listData.size() > 0) {
            this.listData.addAll(listData);
        }
    }

    @Override
    public AtNewsAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_at_news_adapter, parent, false);
        return new AtNewsAdapterHolder(v);
    }

    @Override
    public void onBindViewHolder(AtNewsAdapterHolder holder, int position) {
        final ArticalObj obj = listData.get(position);
        // The image is loaded only when a URL is present. Glide shows the placeholder while
        // loading and again if the load fails; without a URL the placeholder is shown.
        if (obj.feature_image != null && !TextUtils.isEmpty(obj.feature_image.url)) {
            Glide.with(mContext).load(obj.feature_image.url)
                    .error(R.mipmap.placeholder_image).placeholder(R.mipmap.placeholder_image).into(holder.img);
        } else {
            // Holders are reused, so clearing the view cancels a load started for the article this
            // holder showed before, which could otherwise finish later and replace the
            // placeholder.
            Glide.clear(holder.img);
            holder.img.setImageResource(R.mipmap.placeholder_image);
        }
        holder.title.setText(obj.name);
        if (obj.user != null && !TextUtils.isEmpty(obj.user.fullname)) {
            // Joins the string resource, the full name and the formatted creation time with single
            // spaces; an empty string is set otherwise so a reused row does not keep another
            // article's author.
            holder.tvAuthor.setText(mContext.getString(R.string.dangboi) + " " + obj.user.fullname + " " + Utils.getDateTime(obj.created_at, mContext));
        } else {
            holder.tvAuthor.setText("");
        }
        if (!TextUtils.isEmpty(obj.short_content)) {
            holder.tvDes.setText(obj.short_content);
        } else {
            holder.tvDes.setText("");
        }
        // Appending "" turns the int into text; an int passed alone to setText would be taken as a
        // string resource id.
        holder.tvNumLike.setText(obj.total_like + "");
        holder.tvNumComment.setText(obj.total_comment + "");
        /** check is liked **/
        if (obj.is_liked) {
            // The icon goes on the left of the count; 0 on the other sides means no drawable
            // there.
            holder.tvNumLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_like_small_fill_p, 0, 0, 0);
        } else {
            holder.tvNumLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_like_small_p, 0, 0, 0);
        }
        /** check category**/
        if (obj.category != null && obj.category.size() > 0) {
            // Only the first category picks the badge colour. Ids 2, 3 and 4 have backgrounds; any
            // other id has none.
            switch (obj.category.get(0).id) {
                case Constants.TYPE_MENU_NEWS_BLOG:
                    holder.tvType.setBackgroundResource(R.drawable.bg_bnt_action);
                    break;
                case Constants.TYPE_MENU_NEWS_REVIEW:
                    holder.tvType.setBackgroundResource(R.drawable.bg_bnt_blue);
                    break;
                case Constants.TYPE_MENU_NEWS_TIPS:
                    holder.tvType.setBackgroundResource(R.drawable.bg_bnt_action_green);
                    break;
                default:
                    holder.tvType.setBackgroundResource(0);
                    break;
            }
            holder.tvType.setText(obj.category.get(0).name);
        } else {
            // Both the background and the text are reset so a recycled row does not keep the
            // previous article's badge.
            holder.tvType.setBackgroundResource(0);
            holder.tvType.setText("");
        }
        holder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the article at tap time and opens its details by id.
                Utils.gotoAtNewsDetails(mContext, listData.get(position).id);
            }
        });

        holder.tvNumLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped row is stored in a field because likeArtical reads it from there,
                // not from a parameter.
                indexLike = position;
                likeArtical();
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

    /**
     * Appends after the current items; null or empty input changes nothing and skips the refresh.
     */
    public void addData(ArrayList<ArticalObj> listData) {
        if (listData != null && listData.size() > 0) {
            this.listData.addAll(listData);
            notifyDataSetChanged();
        }
    }

    public void clearAllData() {
        if (listData != null) {
            listData.clear();
            notifyDataSetChanged();
        }
    }

    public class AtNewsAdapterHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView img;
        public TextView title, tvAuthor, tvDes, tvNumLike, tvNumComment, tvNumSave, tvType;
        public LinearLayout linear;

        public AtNewsAdapterHolder(View itemView) {
            super(itemView);
            linear = (LinearLayout) itemView.findViewById(R.id.item_at_news_adapter_linear);
            title = (TextView) itemView.findViewById(R.id.item_at_news_adapter_tv_title);
            tvAuthor = (TextView) itemView.findViewById(R.id.item_at_news_adapter_tv_author);
            tvDes = (TextView) itemView.findViewById(R.id.item_at_news_adapter_tv_des);
            tvNumLike = (TextView) itemView.findViewById(R.id.item_like_comment_tv_like);
            tvNumComment = (TextView) itemView.findViewById(R.id.item_like_comment_tv_comment);
            tvNumSave = (TextView) itemView.findViewById(R.id.item_like_comment_tv_save);
            tvType = (TextView) itemView.findViewById(R.id.item_at_news_adapter_tv_type);
            img = (SimpleDraweeView) itemView.findViewById(R.id.item_at_news_adapter_img);
        }
    }

    private void likeArtical() {
        // mContext is cast to Activity, so the adapter must be built with an Activity; nothing is
        // sent unless showAskDialogLogin returns true.
        if (Utils.showAskDialogLogin((Activity) mContext)) {
            final ArticalObj obj = listData.get(indexLike);
            // Tapping an article that is already liked sends no request.
            if (!obj.is_liked) {
                APIParam.postLikeArtical(obj.id, new Callback<StatusObj>() {
                    @Override
                    public void onResponse(Call<StatusObj> call, Response<StatusObj> response) {
                        // Retrofit gives a null body for a non-2xx reply, so such replies change
                        // nothing.
                        StatusObj result = response.body();
                        if (result != null) {
                            if (!TextUtils.isEmpty(result.message)) {
                                // The server's message is shown whether or not the status is
                                // success.
                                Debug.toast(mContext, result.message);
                            }
                            // On "success" the liked article is updated locally rather than
                            // reloaded. For example, a count of 12 becomes 13 and the filled icon
                            // appears after the refresh.
                            if (!TextUtils.isEmpty(result.status) && "success".equals(result.status)) {
                                /** update data **/
                                obj.is_liked = true;
                                obj.total_like = obj.total_like + 1;
                                notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<StatusObj> call, Throwable t) {
                    }
                });
            }
        }
    }
}
