/*
 * Shows locations as rows with a name, an address, a feature image, like and comment counts, an ad
 * marker, the first promotion and a distance, and handles taps on the row and on a save button.
 * typeLocation selects the mode. Above zero, rows open user-edit details and the button becomes a
 * remove button; after a confirm dialog, it asks the server to remove the location from the album
 * (setAlbum) or from the branch (setBranchID). Otherwise, the button opens the save screen after a
 * login check. The tapped position is stored in indexDeleteLocation, which the save and delete
 * paths read later.
 */
package com.melrovik.hip.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrovik.hip.android.R;
import com.melrovik.hip.api.APIParam;
import com.melrovik.hip.constanst.Constants;
import com.melrovik.hip.interfaces.ICallbackAskDialog;
import com.melrovik.hip.model.AlbumObj;
import com.melrovik.hip.model.LocationObj;
import com.melrovik.hip.model.PromotionObj;
import com.melrovik.hip.model.StatusObj;
import com.melrovik.hip.util.Debug;
import com.melrovik.hip.util.Utils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListLocationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Holds Object entries, but onBindViewHolder casts every entry to LocationObj, so addDataObj
     * must be given only LocationObj items.
     */
    private ArrayList<Object> listData;
    private AlbumObj album;
    /**
     * typeLocation -1 is the normal mode; any positive value switches the rows to edit-and-remove
     * behaviour.
     */
    private int indexAction = -1, typeLocation = -1;
    /**
     * When true, rows open user-edit details like remove mode does, but the button keeps its save
     * behaviour.
     */
    private Boolean isYourLocation = false;

    public void setIsYourLocation(Boolean isYourLocation) {
        this.isYourLocation = isYourLocation;
    }

    /**
     * Redraws every row so the button icons switch between save and remove at once.
     */
    public void setTypeLocation(int typeLocation) {
        this.typeLocation = typeLocation;
        notifyDataSetChanged();
    }

    private int indexDeleteLocation = -1;
    /**
     * Zero means no branch has been set, and removeLocationFromBranch sends nothing until the
     * value is positive.
     */
    private int branchID = 0;

    /**
     * The list starts empty until addDataList or addDataObj is called.
     */
    public ListLocationAdapter(Context context, ArrayList<Object> objs) {
        mContext = context;
    }

    /**
     * Appends to the same backing list that addDataObj fills.
     */
    public void addDataList(ArrayList<LocationObj> objs) {
        if (listData == null) {
            listData = new ArrayList<Object>();
        }
        listData.addAll(objs);
        notifyDataSetChanged();
    }

    public void addDataObj(ArrayList<Object> objs) {
        if (listData == null) {
            listData = new ArrayList<Object>();
        }
        listData.addAll(objs);
        notifyDataSetChanged();
    }


    public void clearAllData() {
        if (listData != null)
            listData.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_location_adapter, parent, false);
        return new ListLocationAdapterHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final LocationObj obj = (LocationObj) listData.get(position);
        if (obj != null) {
            ListLocationAdapterHolder viewHolder = (ListLocationAdapterHolder) holder;
            viewHolder.tvTitle.setText(obj.name);

            if (viewHolder.tvBranch != null) {
                viewHolder.tvBranch.setText(obj.address.full_address);
            }

            String url = "";
            if (obj.feature_image != null) {
                url = obj.feature_image.url;
            }

            // Only the promoted-ad type shows the marker. INVISIBLE keeps the marker's space, so
            // row layouts line up.
            if (obj.type == Constants.TYPE_ADS_LOCATION_PROMOTE) {
                viewHolder.tvQC.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvQC.setVisibility(View.INVISIBLE);
            }

            // The counts are turned into strings first, because an int passed to setText would be
            // read as a string resource id.
            viewHolder.tvTotalLike.setText(obj.total_like + "");
            viewHolder.tvTotalComment.setText(obj.total_comment + "");

            if (obj.is_liked)
                viewHolder.tvTotalLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_like_small_fill_p, 0, 0, 0);
            else
                viewHolder.tvTotalLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_like_small_w, 0, 0, 0);

            Glide.with(mContext).load(url).error(R.mipmap.placeholder_image).placeholder(R.mipmap.placeholder_image)
                    .into(viewHolder.img);

            // Only the first promotion is shown. Its start and end times are formatted as dd/MM
            // and joined around the den string.
            if (obj.promotion.size() > 0) {
                viewHolder.linearPromotion.setVisibility(View.VISIBLE);
                PromotionObj promotionObj = obj.promotion.get(0);
                viewHolder.tvPromotion.setText(promotionObj.title);
                String strDay = Utils.getTimePromotion(promotionObj.start_time, "dd/MM") + " " + mContext.getString(R.string.den) + " " + Utils.getTimePromotion(promotionObj.end_time, "dd/MM");
                viewHolder.tvPromotionDay.setText(strDay);

            } else {
                viewHolder.linearPromotion.setVisibility(View.GONE);
            }
            // The distance is shown only when it is positive; the rating text is set inside the
            // same view check.
            if (viewHolder.tvDistance != null) {
                if (obj.distance > 0) {
                    viewHolder.tvDistance.setVisibility(View.VISIBLE);
                    viewHolder.tvDistance.setText(obj.distance_display);
                } else {
                    viewHolder.tvDistance.setVisibility(View.GONE);
                }

                viewHolder.tvPoint.setText(Utils.getTextPoint(obj.total_rate));
            }

            viewHolder.linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // In remove or your-location mode, the position is bounds-checked because a
                    // delete can shrink the list before the rows are rebound.
                    if (typeLocation > 0 || isYourLocation) {
                        if (position < listData.size()) {
                            LocationObj obj = (LocationObj) listData.get(position);
                            Utils.gotoAtLocationDetailsUserEdit(mContext, obj.id);
                        }
                    } else {
                        LocationObj obj = (LocationObj) listData.get(position);
                        Utils.gotoAtLocationDetails(mContext, obj.id);
                    }
                }
            });


            viewHolder.imgSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stores the tapped position for handleEventSave and the delete requests,
                    // which read it later.
                    indexDeleteLocation = position;
                    handleEventSave();

                }
            });

            // In remove mode, every row shows the remove icon; otherwise the icon reflects
            // is_saved.
            if (typeLocation > 0) {
                viewHolder.imgSave.setImageResource(R.drawable.ico_remove_m_p);
            } else {
                if (obj.is_saved) {
                    viewHolder.imgSave.setImageResource(R.drawable.ico_save_fill_big_p);
                } else {
                    viewHolder.imgSave.setImageResource(R.drawable.ico_save_big_p);
                }

            }
        }


    }

    @Override
    public int getItemCount() {
        if (listData != null)
            return listData.size();
        return 0;
    }

    /**
     * Remove mode asks for confirmation first; normal mode opens the save screen only when
     * showAskDialogLogin returns true.
     */
    private void handleEventSave() {
        if (typeLocation > 0) {
            Utils.showDialogMessageButton((Activity) mContext, "", mContext.getString(R.string.bancomuonxoadiadiemnay), mContext.getString(R.string.dongy),
                    mContext.getString(R.string.huy), new ICallbackAskDialog() {
                        @Override
                        public void onChooseYes() {
                            handleDeleteItem();
                        }

                        @Override
                        public void onChooseNo() {

                        }
                    });
        } else {
            if (Utils.showAskDialogLogin((Activity) mContext)) {
                // Uses the position stored by the tap listener just before this call.
                Utils.gotoAtSave(mContext, ((LocationObj) listData.get(indexDeleteLocation)).id);
            }
        }
    }

    /**
     * Any other positive typeLocation shows the confirm dialog but sends no request.
     */
    private void handleDeleteItem() {

        // 3 and 4: list belongs to an album, 2: list belongs to a branch
        if (typeLocation == Constants.TYPE_LOCATION_REMOVE_ALBUM || typeLocation == Constants.TYPE_LOCATION_REMOVE_LIKE) {
            removeLocationFromAlbum();
        } else if (typeLocation == Constants.TYPE_LOCATION_REMOVE_OUT_BRANCH) {
            removeLocationFromBranch();
        }
    }

    public void setAlbum(AlbumObj album) {
        this.album = album;
    }

    /**
     * Needs setAlbum first; with no album nothing is sent. The row is removed only when the
     * response has a non-empty message and status "success". Failures change nothing and show no
     * message.
     */
    private void removeLocationFromAlbum() {
        if (album != null) {
            // The location object is captured when the request is sent, so the success handler
            // removes that same object even if indexDeleteLocation changes meanwhile.
            // remove(Object) deletes the first equal element.
            final Object location = listData.get(indexDeleteLocation);
            APIParam.deleteLocationFromAlbum(album.id, ((LocationObj) location).id, new Callback<StatusObj>() {
                @Override
                public void onResponse(Call<StatusObj> call, Response<StatusObj> response) {
                    StatusObj result = response.body();
                    if (result != null) {
                        if (!TextUtils.isEmpty(result.message)) {
                            Debug.toast(mContext, result.message);
                            if ("success".equals(result.status)) {
                                // Removes the location that was sent, then rebinds every row so
                                // the positions captured in the listeners match the shifted list.
                                listData.remove(location);
                                notifyDataSetChanged();
                            }
                        }
                    }

                }

                // A failed request leaves the list unchanged and shows nothing.
                @Override
                public void onFailure(Call<StatusObj> call, Throwable t) {

                }
            });
        }
    }

    public void setBranchID(int branchID) {
        this.branchID = branchID;
    }

    /**
     * Follows the same rules as removeLocationFromAlbum, but requires a positive branchID instead
     * of an album.
     */
    private void removeLocationFromBranch() {
        if (branchID > 0) {
            final Object location = listData.get(indexDeleteLocation);
            // The location id comes first and the branch id second, the reverse of the album call.
            APIParam.deleteLocationFromBranch(((LocationObj) location).id, branchID, new Callback<StatusObj>() {
                @Override
                public void onResponse(Call<StatusObj> call, Response<StatusObj> response) {
                    StatusObj result = response.body();
                    if (result != null) {
                        if (!TextUtils.isEmpty(result.message)) {
                            Debug.toast(mContext, result.message);
                            if ("success".equals(result.status)) {
                                // Removes the location that was sent, then rebinds every row so
                                // the positions captured in the listeners match the shifted list.
                                listData.remove(location);
                                notifyDataSetChanged();
                            }
                        }
                    }

                }

                // A failed request leaves the list unchanged and shows nothing.
                @Override
                public void onFailure(Call<StatusObj> call, Throwable t) {

                }
            });
        }
    }
}
