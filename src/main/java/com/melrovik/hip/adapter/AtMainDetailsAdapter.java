/*
 * Feeds a RecyclerView from one mixed list that holds section headers, location cards and ad
 * banners, choosing the view type for each entry from its class and its type field. A section
 * carries a title, an optional sort picker and a nested horizontal list of its own. A card's
 * button either saves the location or removes it, depending on typeLocation. Removal asks for
 * confirmation, then calls the API with the album or branch id given through the setters, using
 * the row that indexDeleteLocation recorded when the button was tapped. Sort choices and requests
 * to enable location are posted on the default EventBus for some other component to handle.
 */
package com.melrovik.hip.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.melrovik.hip.model.KeyObj;
import com.melrovik.hip.model.LocationMainObj;
import com.melrovik.hip.model.LocationObj;
import com.melrovik.hip.model.PromotionObj;
import com.melrovik.hip.model.StatusObj;
import com.melrovik.hip.util.Debug;
import com.melrovik.hip.util.GlobalInstance;
import com.melrovik.hip.util.MessageEvent;
import com.melrovik.hip.util.Utils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AtMainDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each click, dialog and cast to Activity below uses this context, so it must be an Activity
     * for handleEventSave and its dialogs to work.
     */
    private Context mContext;
    /**
     * Stays null until addDataList or addDataObj first runs; getItemCount then reports 0, so no
     * binding happens before data arrives.
     */
    private ArrayList<Object> listData;
    /**
     * Row index of the section whose sort dialog is open; a tvMore click sets it before
     * showDialogConfirm reads it.
     */
    private int indexAction = -1;
    /**
     * One value shared by all sections: each bind of a section whose selected key matches a choice
     * overwrites it, and the dialog preselects it.
     */
    private int indexSelectFilter =0;
    /**
     * Values above 0 turn each card's button into a remove button; 1 and 2 limit it to the owner
     * of the location, and the album and like values limit it to the album owner. The default of
     * -1 keeps save mode.
     */
    private int typeLocation = -1;
    /**
     * Unlike setTypeLocation, setting this does not refresh the list, so rows already bound keep
     * their click behaviour until they are bound again.
     */
    private Boolean isYourLocation = false;

    /**
     * Maps a section's row index to the KeyObj last picked in its sort dialog.
     */
    private HashMap mapTitle;

    public void setIsYourLocation(Boolean isYourLocation) {
        this.isYourLocation = isYourLocation;
    }

    public void setTypeLocation(int typeLocation) {
        this.typeLocation = typeLocation;
        notifyDataSetChanged();
    }

    /**
     * The list argument is not stored; rows come only from the add methods.
     */
    public AtMainDetailsAdapter(Context context, ArrayList<Object> lst) {
        this.mContext = context;
        mapTitle = new HashMap();
    }

    /**
     * Appends rather than replaces; call clearAllData first to reload the list.
     */
    public void addDataList(ArrayList<LocationObj> lst) {
        if (listData == null)
            listData = new ArrayList<>();
        listData.addAll(lst);
        notifyDataSetChanged();
    }

    public void addDataObj(ArrayList<Object> lst) {
        if (listData == null)
            listData = new ArrayList<>();
        listData.addAll(lst);
        notifyDataSetChanged();
    }

    /**
     * Keeps the list object and only empties it, so later adds reuse it.
     */
    public void clearAllData() {
        if (listData != null)
            listData.clear();
        notifyDataSetChanged();
    }

    /**
     * View-type ids that getItemViewType returns and that onCreateViewHolder and onBindViewHolder
     * switch on.
     */
    private static final int TYPE_VIEW_HORIZONTAL = 1;
    private static final int TYPE_VIEW_LOCATION = 2;
    private static final int TYPE_VIEW_ADS = 3;


    /**
     * Any entry that isn't a LocationObj is treated as a section, and a LocationObj whose type is
     * at or above Constants.TYPE_ADS is shown as an ad. The 0 for a null list is never reached by
     * the RecyclerView, because the item count is 0 then.
     */
    @Override
    public int getItemViewType(int position) {
        if (listData != null) {
            Object obj = listData.get(position);
            if (obj instanceof LocationObj) {
                LocationObj location = (LocationObj)obj;
                if (location.type >= Constants.TYPE_ADS)
                    return TYPE_VIEW_ADS;
                else
                    return TYPE_VIEW_LOCATION;
            } else return TYPE_VIEW_HORIZONTAL;
        }
        return 0;

    }

    /**
     * Every layout is inflated with attachToRoot false, since the RecyclerView attaches the row
     * itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewtype) {
        switch (viewtype) {
            case TYPE_VIEW_HORIZONTAL:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_at_main_details_adapter_list_horizontal, parent, false);
                return new AtMainDetailsAdapterHolder(v);
            case TYPE_VIEW_LOCATION:
                View location = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_location_adapter, parent, false);
                return new ListLocationAdapterHolder(location);
            case TYPE_VIEW_ADS:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_location_ads_adapter, parent, false);
                return new AdsHolder(view);
            default:
                return null;
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Switches on the holder's view type, so the cast of listData.get(position) in each case
        // relies on getItemViewType having classified that same entry.
        switch (holder.getItemViewType()) {
            case TYPE_VIEW_ADS:
                final AdsHolder adsHolder = (AdsHolder) holder;
                final LocationObj itemAds = (LocationObj) listData.get(position);
                // With no feature image, the ImageView keeps whatever image it showed before,
                // which on a recycled view may belong to another ad.
                if (itemAds.feature_image != null) {
                    Uri uriImg = Uri.parse(itemAds.feature_image.url);
                    adsHolder.imgAds.setImageURI(uriImg);
                }
                adsHolder.imgAds.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemAds.type == Constants.TYPE_ADS) {
                            if (!TextUtils.isEmpty(itemAds.link_web)) {
                                Utils.openLinkWeb(mContext, itemAds.link_web);
                            }
                        } else if (itemAds.type == Constants.TYPE_ADS_LOCATION) {
                            // For location and article ads, link_web carries a numeric id; text
                            // that is not a number makes Integer.parseInt throw when the banner is
                            // tapped.
                            int idLocation = Integer.parseInt(itemAds.link_web);
                            Utils.gotoAtLocationDetails(mContext, idLocation);
                        } else if (itemAds.type == Constants.TYPE_ADS_ARTICAL) {
                            int idNews = Integer.parseInt(itemAds.link_web);
                            Utils.gotoAtNewsDetails(mContext, idNews);
                        }
                    }
                });

                break;
            case TYPE_VIEW_HORIZONTAL:
                AtMainDetailsAdapterHolder viewHolder = (AtMainDetailsAdapterHolder) holder;
                LocationMainObj section = (LocationMainObj) listData.get(position);
                if (section != null) {
                    viewHolder.tvTitle.setText(section.title);
                    viewHolder.tvMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            indexAction = position;
                            showDialogConfirm(indexSelectFilter);
                        }
                    });

                    // options must be non-null here; only choices is checked.
                    if (section.options.choices != null && section.options.choices.size() > 0) {
                        viewHolder.tvMore.setVisibility(View.VISIBLE);
                        viewHolder.tvMore.setText(mContext.getString(R.string.sapxeptheo));
                        // Strips brackets and takes the first key, so "[3, 5]" becomes "3, 5" and
                        // key 3. The cleaned text is written back into the section, so binding it
                        // again gives the same result. A key that matches no choice leaves the
                        // default label in place.
                        if(section.options.selected!=null) {
                            section.options.selected = section.options.selected.replace("[", "");
                            section.options.selected = section.options.selected.replace("]", "");
                            section.options.selected = section.options.selected.trim();
                            if (!TextUtils.isEmpty(section.options.selected)) {
                                int key = Integer.parseInt(section.options.selected.split(",")[0].trim());
                                for (int i=0; i<section.options.choices.size(); i++) {
                                    if (key == section.options.choices.get(i).key) {
                                        indexSelectFilter = i;
                                        viewHolder.tvMore.setVisibility(View.VISIBLE);
                                        viewHolder.tvMore.setText(section.options.choices.get(i).value);
                                        break;
                                    }
                                }
                            }
                        }
                    } else viewHolder.tvMore.setVisibility(View.INVISIBLE);

                    // A section with no horizontal data hides both its list and its divider line.
                    if (section.data_horizontal == null){
                        viewHolder.rc.setVisibility(View.GONE);
                        viewHolder.line.setVisibility(View.GONE);
                    }
                    else {
                        viewHolder.line.setVisibility(View.VISIBLE);
                        viewHolder.rc.setVisibility(View.VISIBLE);
                        // section.type, and for location sections data_type, must be non-null or
                        // equals throws. Nearest sections show the enable-location panel in place
                        // of the list while no location is available.
                        if (section.type.equals("location")) {
                            if (section.data_type.equals("nearest")) {
                                viewHolder.adapter.setNear(true);
                                viewHolder.adapter.setLoadMore(true);
                                if (GlobalInstance.getInstance().isHaveLocation()) {
                                    viewHolder.linearLocation.setVisibility(View.GONE);
                                    viewHolder.rc.setVisibility(View.VISIBLE);
                                } else {
                                    viewHolder.linearLocation.setVisibility(View.VISIBLE);
                                    viewHolder.rc.setVisibility(View.GONE);
                                }
                            } else {
                                viewHolder.adapter.setNear(false);
                                viewHolder.adapter.setLoadMore(false);
                                viewHolder.linearLocation.setVisibility(View.GONE);
                                viewHolder.rc.setVisibility(View.VISIBLE);
                            }
                        } else {
                            viewHolder.adapter.setLoadMore(true);
                            viewHolder.adapter.setNear(false);
                        }
                        // The holder's nested adapter lives as long as the holder and is refilled
                        // here on every bind.
                        viewHolder.adapter.addNewDataList(section.data_horizontal);
                        viewHolder.adapter.setType(section.type);
                        viewHolder.tvBntLocation.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This adapter never turns location on itself; it posts the
                                // request with an empty message for a subscriber to act on.
                                EventBus.getDefault().post(new MessageEvent("", Constants.EVENBUT_TYPE_ENALBE_LOCATION));
                            }
                        });
                    }
                }
                break;
            case TYPE_VIEW_LOCATION:
                final LocationObj itemLocation = (LocationObj) listData.get(position);
                if (itemLocation != null) {
                    ListLocationAdapterHolder viewLocationHolder = (ListLocationAdapterHolder) holder;
                    viewLocationHolder.tvTitle.setText(itemLocation.name);
                    if (viewLocationHolder.tvBranch != null) {
                        // address must be non-null; only its full_address text is checked for
                        // emptiness.
                        if (!TextUtils.isEmpty(itemLocation.address.full_address))
                            viewLocationHolder.tvBranch.setText(itemLocation.address.full_address);
                        else viewLocationHolder.tvBranch.setText("");
                    }

                    // The url stays empty when there is no feature image, and Glide is still
                    // called so that the recycled ImageView gets the placeholder.
                    String url = "";
                    if (itemLocation.feature_image != null)
                        url = itemLocation.feature_image.url;

                    if (itemLocation.type == Constants.TYPE_ADS_LOCATION_PROMOTE)
                        viewLocationHolder.tvQC.setVisibility(View.VISIBLE);
                    else viewLocationHolder.tvQC.setVisibility(View.INVISIBLE);

                    viewLocationHolder.tvTotalLike.setText(itemLocation.total_like + "");
                    viewLocationHolder.tvTotalComment.setText(itemLocation.total_comment + "");

                    if (itemLocation.is_liked)
                        viewLocationHolder.tvTotalLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_like_small_fill_p, 0, 0, 0);
                    else viewLocationHolder.tvTotalLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_like_small_w, 0, 0, 0);

                    Glide.with(mContext)
                            .load(url)
                            .error(R.mipmap.placeholder_image)
                            .placeholder(R.mipmap.placeholder_image)
                            .into(viewLocationHolder.img);

                    // promotion must be a non-null list; only its first entry is shown, with its
                    // start and end as day/month.
                    if (itemLocation.promotion.size() > 0) {
                        viewLocationHolder.linearPromotion.setVisibility(View.VISIBLE);
                        PromotionObj promotion = itemLocation.promotion.get(0);
                        viewLocationHolder.tvPromotion.setText(promotion.title);
                        String date = Utils.getTimePromotion(promotion.start_time, "dd/MM") + " " + mContext.getString(R.string.den) + " " +
                                Utils.getTimePromotion(promotion.end_time, "dd/MM");
                        viewLocationHolder.tvPromotionDay.setText(date);
                    } else viewLocationHolder.linearPromotion.setVisibility(View.GONE);

                    // The holder's tvDistance may be null, and the rating text is set only when it
                    // exists. The distance itself shows only when it is above 0.
                    if (viewLocationHolder.tvDistance != null) {
                        if (itemLocation.distance > 0) {
                            viewLocationHolder.tvDistance.setVisibility(View.VISIBLE);
                            viewLocationHolder.tvDistance.setText(itemLocation.distance_display);
                        }
                        else viewLocationHolder.tvDistance.setVisibility(View.GONE);

                        viewLocationHolder.tvPoint.setText(Utils.getTextPoint(itemLocation.total_rate));
                    }

                    // position is taken at bind time; list changes made here call
                    // notifyDataSetChanged, which rebinds rows and renews these listeners. Only
                    // the edit branch checks that the position is still inside the list.
                    viewLocationHolder.linear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (typeLocation> 0 || isYourLocation)
                            {
                                if (position < listData.size()) {
                                    LocationObj locationObj = (LocationObj) listData.get(position);
                                    Utils.gotoAtLocationDetailsUserEdit(mContext, locationObj.id);
                                }

                            } else {
                                LocationObj locationObj = (LocationObj) listData.get(position);
                                Utils.gotoAtLocationDetails(mContext, locationObj.id);
                            }
                        }
                    });

                    viewLocationHolder.imgSave.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Records the row for handleEventSave and for the delete requests
                            // that run after it.
                            indexDeleteLocation = position;
                            handleEventSave();
                        }
                    });

                    // In remove mode, visibility is set only when the location has a user; for the
                    // album types it is also left unchanged while no album has been set, so a
                    // recycled view keeps its earlier state.
                    if (typeLocation > 0) {
                        viewLocationHolder.imgSave.setImageResource(R.drawable.ico_remove_m_p);
                        if (itemLocation != null && itemLocation.user != null) {
                            if (typeLocation <= 2) {
                                if (GlobalInstance.getInstance().getUserIDInt() == itemLocation.user.id)
                                    viewLocationHolder.imgSave.setVisibility(View.VISIBLE);
                                else viewLocationHolder.imgSave.setVisibility(View.INVISIBLE);
                            } else if (typeLocation == Constants.TYPE_LOCATION_REMOVE_ALBUM ||
                                    typeLocation == Constants.TYPE_LOCATION_REMOVE_LIKE) {
                                if (album != null) {
                                    if (GlobalInstance.getInstance().getUserIDInt() == album.user.id)
                                        viewLocationHolder.imgSave.setVisibility(View.VISIBLE);
                                    else viewLocationHolder.imgSave.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    }
                    else {
                        // Save mode changes only the icon and sets no visibility.
                        if (itemLocation.is_saved) {
                            viewLocationHolder.imgSave.setImageResource(R.drawable.ico_save_fill_big_p);
                        } else
                            viewLocationHolder.imgSave.setImageResource(R.drawable.ico_save_big_p);
                    }
                }
            break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return listData != null ? listData.size() : 0;
    }

    /**
     * An inner class so that the constructor can use mContext. Each holder builds its own
     * horizontal layout manager and nested adapter, which starts with null data.
     */
    public class AtMainDetailsAdapterHolder extends RecyclerView.ViewHolder {
        public TextView tvMore;
        public TextView tvTitle;
        public View line;
        public TextView tvBntLocation;
        public LinearLayout linearLocation;
        public RecyclerView rc;
        public ListLocationHorizontalAdapter adapter;


        public AtMainDetailsAdapterHolder(View v) {
            super(v);
            tvMore = (TextView)v.findViewById(R.id.item_at_main_details_adapter_list_horizontal_tv_more);
            tvTitle = (TextView)v.findViewById(R.id.item_at_main_details_adapter_list_horizontal_tv_title);
            line = v.findViewById(R.id.item_at_main_details_adapter_list_horizontal_view_line);
            tvBntLocation = (TextView)v.findViewById(R.id.item_at_main_details_adapter_list_horizontal_tv_openlocation);
            linearLocation = (LinearLayout)v.findViewById(R.id.item_at_main_details_adapter_list_horizontal_linear_location);
            rc = (RecyclerView)v.findViewById(R.id.item_at_main_details_adapter_list_horizontal_rc);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            rc.setLayoutManager(linearLayoutManager);
            adapter = new ListLocationHorizontalAdapter(mContext, null, true);
            rc.setAdapter(adapter);
        }
    }

    /**
     * Builds the choice labels from the section at indexAction and preselects the shared index.
     * Picking a choice stores it, records it in mapTitle under that row, refreshes the list and
     * posts the chosen KeyObj on EventBus. Cancel just closes the dialog.
     */
    private void showDialogConfirm(int indexSelectFilter) {
        this.indexSelectFilter = indexSelectFilter;
        LocationMainObj section = (LocationMainObj)listData.get(indexAction);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        String[] arrListFilter = new String[section.options.choices.size()];
        for (int i= 0; i<section.options.choices.size(); i++) {
            arrListFilter[i] = section.options.choices.get(i).value;
        }
        builder.setSingleChoiceItems(arrListFilter, this.indexSelectFilter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AtMainDetailsAdapter.this.indexSelectFilter = which;
                KeyObj keyObj = ((LocationMainObj)listData.get(indexAction)).options.choices.get(which);
                mapTitle.put(indexAction, keyObj);
                dialog.dismiss();
                notifyDataSetChanged();
                EventBus.getDefault().post(keyObj);
            }
        });
        builder.setNegativeButton(mContext.getString(R.string.huy), null);

        builder.create().show();
    }

    private int indexDeleteLocation = -1;
    /**
     * In remove mode, a Yes in the confirm dialog leads to handleDeleteItem and No does nothing.
     * Otherwise the save screen opens for the recorded row, but only when Utils.showAskDialogLogin
     * returns true.
     */
    private void handleEventSave() {
        if (typeLocation > 0) {
            Utils.showDialogMessageButton((Activity)mContext, "", mContext.getString(R.string.bancomuonxoadiadiemnay), mContext.getString(R.string.dongy),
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
            if (Utils.showAskDialogLogin((Activity)mContext)) {
                LocationObj locationObj = (LocationObj) listData.get(indexDeleteLocation);
                Utils.gotoAtSave(mContext, locationObj.id);

            }
        }
    }

    /**
     * Positive typeLocation values that are neither album, like nor branch removal do nothing
     * here.
     */
    private void handleDeleteItem() {
        if (typeLocation == Constants.TYPE_LOCATION_REMOVE_ALBUM || typeLocation == Constants.TYPE_LOCATION_REMOVE_LIKE) {

            removeLocationFromAlbum();
        }else if (typeLocation == Constants.TYPE_LOCATION_REMOVE_OUT_BRANCH){
            removeLocationFromBranch();
        }
    }

    private AlbumObj album;
    public void setAlbum(AlbumObj album) {
        this.album = album;
    }

    /**
     * Does nothing until setAlbum has given an album.
     */
    private void removeLocationFromAlbum() {
        // The LocationObj itself is captured rather than its index, so the success path removes
        // that same object through equals even if rows moved during the request. A failed request
        // leaves the list unchanged and shows nothing.
        if (album != null) {
            final Object location = listData.get(indexDeleteLocation);
            APIParam.deleteLocationFromAlbum(album.id, ((LocationObj)location).id, new Callback<StatusObj>() {
                @Override
                public void onResponse(Call<StatusObj> call, Response<StatusObj> response) {
                    // The row is removed only when the body has a non-empty message and status
                    // "success"; it is the location that was sent.
                    StatusObj result = response.body();
                    if (result != null && !TextUtils.isEmpty(result.message)) {
                        Debug.toast(mContext, result.message);
                        if ("success".equals(result.status)) {
                            listData.remove(location);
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

    /**
     * Branch removal is skipped while this stays at 0 or below, so setBranchID must be given a
     * positive id first.
     */
    private int branchID = 0;
    public void setBranchID(int branchID) {
        this.branchID = branchID;
    }

    private void removeLocationFromBranch() {
        if (branchID > 0) {
            // Uses the same rule as album removal: the captured location is removed only on a
            // "success" status with a non-empty message. A failed request changes nothing.
            final Object location = listData.get(indexDeleteLocation);
            APIParam.deleteLocationFromBranch(((LocationObj)location).id, branchID, new Callback<StatusObj>() {
                @Override
                public void onResponse(Call<StatusObj> call, Response<StatusObj> response) {
                    StatusObj result = response.body();
                    if (result != null && !TextUtils.isEmpty(result.message)) {
                        Debug.toast(mContext, result.message);
                        if ("success".equals(result.status)) {
                            listData.remove(location);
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

    /**
     * Holds only the banner image; the bind step attaches the click behaviour that depends on the
     * ad type.
     */
    public class AdsHolder extends RecyclerView.ViewHolder {

        public ImageView imgAds;

        public AdsHolder(View itemView) {
            super(itemView);
            imgAds = (ImageView)itemView.findViewById(R.id.item_list_location_ads_adapter_img);
        }
    }

}
