/*
 * Shows photo albums as rows and acts on them in one of two modes set by typeCollection. With a
 * positive type the rows are the user's own or saved albums. Their description counts locations,
 * and their icon asks for confirmation, calls the delete endpoint that matches the type, and drops
 * the album once the server reports success. Otherwise the rows are other users' albums: the
 * description names the creator and the icon saves the album through the API. Tapping a row opens
 * the album details, and getAlbumSystem pulls albums of type 1 out of the list.
 */
package com.melrovik.hip.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrovik.hip.android.R;
import com.melrovik.hip.api.APIParam;
import com.melrovik.hip.constanst.Constants;
import com.melrovik.hip.interfaces.ICallbackAskDialog;
import com.melrovik.hip.model.AlbumObj;
import com.melrovik.hip.model.StatusObj;
import com.melrovik.hip.util.Debug;
import com.melrovik.hip.util.Utils;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AtCollectionAdapter extends RecyclerView.Adapter<AtCollectionAdapter.AtFilterAdapterHolder> {
    private Context mContext;
    private ArrayList<AlbumObj> listData;
    private String tag = "AtCollectionAdapter";
    // int = 1 la my collec, = 2 saved collect:
    private int typeCollection = -1;
    private int typeLayout = -1; // layout small

    /**
     * Position whose icon was tapped in delete mode. It is written before the confirmation dialog
     * opens and read by deleteItem after the user agrees.
     */
    private int indexClickItem = -1;

    public AtCollectionAdapter(Context context, ArrayList<AlbumObj> list) {
        // Passing -1 puts the adapter in the other-users mode until setTypeCollection gives a
        // positive value.
        this(context, list, -1);
    }

    public void setTypeCollection(int typeCollection) {
        this.typeCollection = typeCollection;

        // Refreshes so every row is bound again with the new description, icon and tap action.
        notifyDataSetChanged();
    }

    // =1 layout small
    public void setTypeLayout(int typeLayout) {
        this.typeLayout = typeLayout;

        notifyDataSetChanged();
    }

    public AtCollectionAdapter(Context context, ArrayList<AlbumObj> list, int typeCollection) {
        this.mContext = context;

        // listData is always null here, so a new list is made and filled with the caller's
        // references rather than sharing the caller's list.
        if (listData == null) {
            listData = new ArrayList<>();
        }
        if (list != null && list.size() > 0) {
            listData.addAll(list);
        }
        this.typeCollection = typeCollection;
    }

    @Override
    public AtFilterAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is chosen when a holder is created, from typeLayout at that moment; any
        // positive value selects the small layout.
        int layout = R.layout.item_at_collection_adapter;

        if (typeLayout > 0) {
            layout = R.layout.item_at_collection_small_adapter;
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);
        return new AtFilterAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(AtFilterAdapterHolder holder, final int position) {
        Debug.logError("colect", " typeCollection = " + typeCollection);
        AlbumObj obj = listData.get(position);
        if (obj != null) {
            String urlImg = "";
            // urlImg stays "" when there is no feature image, and the empty check below treats
            // that the same as an empty URL.
            if (obj.feature_image != null) {
                urlImg = obj.feature_image.url;
            }
            if (!TextUtils.isEmpty(urlImg)) {
                Glide.with(mContext).load(urlImg)
                        .error(R.mipmap.placeholder_image).placeholder(R.mipmap.placeholder_image)
                        .into(holder.img);
            } else {
                Glide.clear(holder.img);
                holder.img.setImageResource(R.mipmap.placeholder_image);
            }

            holder.tvTitle.setText(obj.name);
            holder.tvLike.setText("" + obj.total_like);
            holder.tvComment.setText("" + obj.total_comment);
            holder.tvSave.setText("" + obj.total_save);

            // Any positive type counts as the own or saved mode here, while deleteItem acts only
            // on the two specific constants.
            if (typeCollection > 0) {
                String strdes = "" + obj.total_location + " " + mContext.getString(R.string.diadiem);
                holder.tvDes.setText(strdes);

                holder.tvSave.setVisibility(View.VISIBLE);
                holder.imgSave.setImageResource(R.drawable.ico_remove_m_p);
            } else {
                // Other users' albums: the creator's name sits inside a font color tag, so
                // Html.fromHtml is needed to render the color; the name is escaped to show as plain
                // text. This branch reads obj.user.fullname, so user must be set here.
                String strdes = obj.total_location + " " + mContext.getString(R.string.diadiemtaoboi) + " <font color='#A24DB9'>" + TextUtils.htmlEncode(obj.user.fullname) + "</font>.";
                holder.tvDes.setText(Html.fromHtml(strdes), TextView.BufferType.SPANNABLE);
                holder.imgSave.setImageResource(R.drawable.ico_save_big_p);
            }
        }

        holder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the album up again by the position captured at bind time.
                Utils.gotoAtCollectionDetails(mContext, listData.get(position), false);
            }
        });

        holder.imgSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when Utils.showAskDialogLogin returns true; the cast requires the
                // adapter's context to be an Activity.
                if (Utils.showAskDialogLogin((Activity) mContext)) {
                    if (typeCollection > 0) {
                        // The index is stored in a field because the delete runs later, from the
                        // dialog callback.
                        indexClickItem = position;
                        handeEventDelete();
                    } else {
                        saveAlbum(position); // save collection
                    }
                }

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
     * list must be non-null here. An empty list still triggers a refresh.
     */
    public void addDataList(ArrayList<AlbumObj> list) {
        if (listData == null) {
            listData = new ArrayList<>();
        }

        listData.addAll(list);

        notifyDataSetChanged();
    }

    public void clearAllData() {
        if (listData != null) {
            listData.clear();
        }
        notifyDataSetChanged();
    }

    public class AtFilterAdapterHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView img;
        public LinearLayout linear;

        public TextView tvTitle;
        public TextView tvDes;
        public ImageView imgSave;

        public TextView tvLike;
        public TextView tvComment;
        public TextView tvSave;

        public AtFilterAdapterHolder(View itemView) {
            super(itemView);
            img = (SimpleDraweeView) itemView.findViewById(R.id.item_at_collection_adapter_img);
            linear = (LinearLayout) itemView.findViewById(R.id.item_at_collection_adaper_linear);
            tvTitle = (TextView) itemView.findViewById(R.id.item_at_collection_adapter_tv_title);
            tvDes = (TextView) itemView.findViewById(R.id.item_at_collection_adapter_tv_des);
            imgSave = (ImageView) itemView.findViewById(R.id.item_at_collection_adapter_img_save);

            // The like, comment and save counts sit in a nested view, so they are looked up inside
            // that view and not in the whole item.
            View likeCommentView = itemView.findViewById(R.id.item_at_collection_adapter_view_comment);
            tvLike = (TextView) likeCommentView.findViewById(R.id.item_like_comment_tv_like);
            tvComment = (TextView) likeCommentView.findViewById(R.id.item_like_comment_tv_comment);
            tvSave = (TextView) likeCommentView.findViewById(R.id.item_like_comment_tv_save);

            tvSave.setVisibility(View.VISIBLE);
        }
    }

    private void saveAlbum(int index) {
        // The server's message, when non-empty, is shown as a toast. A failed request shows
        // nothing and leaves the row as it is.
        APIParam.postSaveAlbum(listData.get(index).id, new Callback<StatusObj>() {
            @Override
            public void onResponse(Call<StatusObj> call, Response<StatusObj> response) {
                StatusObj data = response.body();
                if (data != null && !TextUtils.isEmpty(data.message)) {
                    Debug.toast(mContext, data.message);
                }
            }

            @Override
            public void onFailure(Call<StatusObj> call, Throwable t) {
            }
        });
    }

    private void handeEventDelete() {
        // The dialog has an empty title; choosing cancel leaves the list unchanged.
        Utils.showDialogMessageButton((Activity) mContext, "", mContext.getString(R.string.bancomuonxoabosuutapnay)
                , mContext.getString(R.string.dongy), mContext.getString(R.string.huy), new ICallbackAskDialog() {
                    @Override
                    public void onChooseYes() {
                        deleteItem();
                    }

                    @Override
                    public void onChooseNo() {

                    }
                });
    }

    private void deleteItem() {
        // The album is held in a final local, so the callback removes that object even if the list
        // changes while the request is pending.
        final AlbumObj album = listData.get(indexClickItem);
        // A typeCollection that matches neither constant sends no request.
        if (typeCollection == Constants.TYPE_COLLECTION_REMOVE) {
            APIParam.deleteAlbum(album.id, new Callback<StatusObj>() {
                @Override
                public void onResponse(Call<StatusObj> call, Response<StatusObj> response) {
                    handleDataDelete(response.body(), album);
                }

                @Override
                public void onFailure(Call<StatusObj> call, Throwable t) {
                    Debug.logError(tag, "deleteAlbum Error");
                }
            });
        } else if (typeCollection == Constants.TYPE_COLLECTION_REMOVE_SAVE) {
            APIParam.deleteAlbumSave(album.id, new Callback<StatusObj>() {
                @Override
                public void onResponse(Call<StatusObj> call, Response<StatusObj> response) {
                    handleDataDelete(response.body(), album);
                }

                @Override
                public void onFailure(Call<StatusObj> call, Throwable t) {
                    Debug.logError(tag, "deleteAlbum Error");
                }
            });
        }
    }

    private void handleDataDelete(StatusObj data, AlbumObj album) {
        Debug.logError(tag, "deleteAlbum OK");
        // The row is removed only when the server returns a non-empty message and status
        // "success". The album is the one the request was sent for.
        if (data != null && !TextUtils.isEmpty(data.message)) {
            Debug.toast(mContext, data.message);
            if ("success".equals(data.status)) {
                // Removing by object rather than by index means a position shifted since the tap
                // cannot remove the wrong row.
                listData.remove(album);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Opens details for an album supplied by the caller, not one taken from listData.
     */
    public void openAlbum(AlbumObj obj) {
        Utils.gotoAtCollectionDetails(mContext, obj, false);
    }

    // return album System
    public ArrayList<AlbumObj> getAlbumSystem() {
        ArrayList<AlbumObj> listReturn = new ArrayList<>();
        if (listData != null && listData.size() > 0) {
            // Walking from the end means removing index i does not shift the indices not yet
            // visited. Example: with types [1, 0, 1], the result holds the album at index 2 and
            // then the one at index 0, and listData keeps only the middle album. The result is in
            // reverse list order.
            for (int i = listData.size() - 1; i >= 0; i--) {
                AlbumObj obj = listData.get(i);

                if (obj.type == 1) {
                    listReturn.add(obj);
                    listData.remove(i);
                }
            }
        }

        // Refreshes even when nothing was removed.
        notifyDataSetChanged();
        return listReturn;
    }
}
