/*
 * Shows one location's details screen. onCreate reads the location id and an edit flag from the
 * intent, binds the views and wires the click handlers in initView, and then getLocationDetails
 * fetches the record so that setData can fill every section from it. The fetched LocationDetails
 * is kept in locationDetails, which many handlers read, so most of them check it and its data for
 * null first. isUserEdit is recomputed in setData from the owner id and switches the screen
 * between visitor actions and owner actions. Sharing loads the feature image with Glide, writes it
 * to the external cache and sends it through a FileProvider URI.
 */
package com.melrovik.hip.at;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.UiThread;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrovik.hip.adapter.AtFilterAdapter;
import com.melrovik.hip.adapter.CommentAdapter;
import com.melrovik.hip.adapter.HotImageAdapter;
import com.melrovik.hip.adapter.ListLocationHorizontalAdapter;
import com.melrovik.hip.android.R;
import com.melrovik.hip.api.APIParam;
import com.melrovik.hip.constanst.Constants;
import com.melrovik.hip.expandablelist.ParentServicesObj;
import com.melrovik.hip.expandablelist.RecipeAdapter;
import com.melrovik.hip.model.ChildObj;
import com.melrovik.hip.model.ContactObj;
import com.melrovik.hip.model.LocationDetails;
import com.melrovik.hip.model.LocationObj;
import com.melrovik.hip.model.PromotionObj;
import com.melrovik.hip.model.StatusObj;
import com.melrovik.hip.model.TimeObj;
import com.melrovik.hip.model.UserObj;
import com.melrovik.hip.model.UserProfile;
import com.melrovik.hip.util.Debug;
import com.melrovik.hip.util.GlobalInstance;
import com.melrovik.hip.util.Utils;
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.norlevo.customview.CircularTextView;
import com.norlevo.customview.TfTextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The class relies on base-class members such as viewResultLoad, initMap, moveMapTo,
 * setUpSlideBannerFrame and getTvTitle. onClickSlideBanner, onChangeSlideBanner, onDisconnectClick
 * and shareLocation override base-class hooks.
 */
public class AtLocationDetails extends AtBase {

    @BindView(R.id.at_location_details_tv_title)
    TextView tvName;
    @BindView(R.id.at_location_details_tv_des)
    TextView tvNameDes;
    @BindView(R.id.at_location_details_tv_call)
    ImageView tvCall;
    @BindView(R.id.at_location_details_tv_checkin)
    TextView tvCheckin;
    @BindView(R.id.at_location_details_scroll)
    NestedScrollView scrollView;
    @BindView(R.id.at_location_details_tv_total_point)
    CircularTextView tvTotalPoint;
    @BindView(R.id.at_location_details_item_two_text_diachi)
    TextView tvDiachi;
    @BindView(R.id.at_location_details_item_two_text_giomocua)
    TextView tvGiomocua;
    @BindView(R.id.at_location_details_item_two_text_giathanh)
    TextView tvGiathanh;
    @BindView(R.id.at_location_details_tv_promotion_des)
    TextView tvPromotionDes;
    @BindView(R.id.at_location_details_tv_promotion_des_more)
    TextView tvPromotionDesMore;
    @BindView(R.id.at_location_details_tv_promotion_title)
    TextView tvPromotionTitle;
    @BindView(R.id.at_location_details_tv_taomenu)
    TextView tvTaoMenu;
    @BindView(R.id.at_location_details_tv_taokhuyenmai)
    TextView tvTaoKhuyenmai;
    @BindView(R.id.at_location_details_tv_title_comment)
    TextView tvTitleComment;

    @BindView(R.id.at_location_details_tv_diadiemcunghethong)
    TextView tvSameLocationSystem;

    @BindView(R.id.at_location_details_tv_like)
    TextView tvLike;

    @BindView(R.id.at_location_details_img_play_video)
    ImageView imgPlayVideo;

    @BindView(R.id.at_location_details_empty_hot_image)
    View view_empty_hot_image;
    @BindView(R.id.at_location_details_empty_comment)
    View view_empty_comment;
    @BindView(R.id.at_location_detail_tv_title_hinhanhnoibat)
    TextView tvTitleHinhanhnoibat;

    @BindView(R.id.at_location_details_linear_services)
    LinearLayout linearServices;
    @BindView(R.id.at_location_details_linear_utilities)
    LinearLayout linearUtilitites;
    @BindView(R.id.at_location_details_linear_hot_location)
    LinearLayout linearHotLocation;
    @BindView(R.id.at_location_details_linear_picture)
    LinearLayout linearPictures;
    @BindView(R.id.at_location_details_linear_comment)
    LinearLayout linearComment;
    @BindView(R.id.at_location_details_linear_promotion)
    LinearLayout linearPromotion;

    /**
     * These four views are looked up by id in initView rather than bound. tvMoreComment is found
     * inside the included more-comment layout.
     */
    private TextView tvComment;
    private TextView tvRate;
    private TextView tvSave;
    private TextView tvMoreComment;

    /**
     * adapterUtility and adapterLocationSame are created once in initView and receive data later.
     * adapterHotImage, adapterComment and adapterServices are replaced with new instances each
     * time setData runs.
     */
    private ListLocationHorizontalAdapter adapterLocationSame;
    private HotImageAdapter adapterHotImage;
    private CommentAdapter adapterComment;
    private AtFilterAdapter adapterUtility;
    private RecipeAdapter adapterServices;

    private RecyclerView rcUtility;
    private RecyclerView rcServices;
    private RecyclerView rcHotImage;
    private RecyclerView rcComment;
    private RecyclerView rcLocationSame;
    /**
     * Holds the last non-null response body, and is null until the first fetch returns one. It is
     * replaced on every fetch with a body, even when status is not "success".
     */
    private LocationDetails locationDetails;
    private String tag = AtLocationDetails.class.getSimpleName();
    /**
     * onCreate overwrites this with the intent extra, which defaults to 0 when missing.
     * getLocationDetails does nothing unless the value is positive.
     */
    private int idLocation = -1;
    /**
     * These are the text views inside the two empty placeholders; initView sets their messages
     * once.
     */
    TextView tvImageEmpty;
    TextView tvCommentEmpty;

    @BindView(R.id.at_location_details_linear_taomenu)
    LinearLayout linearTaoMenu;

    @BindView(R.id.at_location_details_bottom_bar)
    LinearLayout linearBottomBarAction;

    /**
     * Starts from the intent extra. setData overwrites it by comparing the location owner's id
     * with the signed-in user's id, so after a load the extra no longer decides anything.
     */
    private boolean isUserEdit = false;
    /**
     * The signed-in user is read once in onCreate. A null value makes setData treat the viewer as
     * a visitor.
     */
    UserObj userObj;

    /**
     * The right title icon. Its click reads isUserEdit at click time, and setData swaps its image
     * for the owner or visitor icon.
     */
    ImageView ivRight;


    /**
     * Services shown in rcServices. setData replaces the list with the server's list, and
     * onActivityResult replaces it with the list returned by the create-menu screen.
     * createServicesForCreateMenu reads it.
     */
    private ArrayList<ParentServicesObj> listParentServicesObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_location_details);
        ButterKnife.bind(this);
        // Extras are read before any view setup. The edit flag decides the icon click only until
        // setData recomputes it.
        isUserEdit = getIntent().getBooleanExtra("EXTRA_AT_LOCATION_DETAILS_EDIT", false);
        idLocation = getIntent().getIntExtra("EXTRA_ID_LOCATION", 0);
        initTitleBack(getString(com.gu.toolargetool.R.string.app_name));
        userObj = GlobalInstance.getInstance().getUser(this);
        // The icon image is set later in setData. Until data loads, a visitor click does nothing
        // because of the null check, and an owner click goes to onClickEditBntUser, which checks
        // the data again.
        ivRight = initTitleRightIcon(-1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isUserEdit) {
                    onClickEditBntUser();
                } else {
                    if (locationDetails != null && locationDetails.data != null) {
                        showMenuDetailLocationAlbum(ivRight, locationDetails.data);
                    }
                }
            }
        });
        // The order matters: initView creates the adapters and listeners that setData uses, and
        // initViewLoadResult runs before getLocationDetails, which calls viewResultLoad.
        initView();
        initViewLoadResult();
        getLocationDetails();
    }

    @Override
    public void onDisconnectClick() {
        // This retry hook fetches the whole details again.
        getLocationDetails();
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The bundle is emptied before the superclass writes to it, so only what the superclass
        // adds is kept. On recreation the screen is rebuilt by fetching again with the intent's
        // id.
        outState.clear();
        super.onSaveInstanceState(outState);
    }

    private void handleClickPromote() {
        // branchId stays 0 when the details or the branch are not loaded yet, and the gift screen
        // still opens with the location id.
        int branchId = 0;
        if (locationDetails != null && locationDetails.data != null && locationDetails.data.branch != null) {
            branchId = locationDetails.data.branch.id;
        }
        Utils.gotoAtGift(this, idLocation, branchId);
    }

    private void initView() {
        // The promotion block and both of its text lines all lead to handleClickPromote.
        linearPromotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClickPromote();
            }
        });
        tvPromotionDesMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClickPromote();
            }
        });
        tvPromotionDes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClickPromote();
            }
        });

        // yStart is the finger's position at the press. A release while the content is at the top
        // and the finger has been pulled down at least 30 px since the press reloads the details.
        // Returning false lets the scroll view still handle every event.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    yStart = event.getY();
                }

                if (event.getAction() == MotionEvent.ACTION_UP && scrollView.getScrollY() == 0) {
                    // Example: a DOWN at y=100 and an UP at y=140 with scrollY 0 give 40, which is
                    // at least 30, so the details reload. An UP at y=120 gives 20 and does
                    // nothing.
                    if (event.getY() - yStart >= 30) { // pulled down
                        yStart = 0;
                        getLocationDetails();
                        return false;
                    }
                }
                return false;
            }
        });

        // A map setup failure is swallowed so the rest of the screen still initializes. moveMapTo
        // in setData is guarded the same way.
        try {
            initMap(R.id.map);
        } catch (Exception e) {
        }

        tvCheckin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkinLocation();
            }
        });
        tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first contact's phone is used. An empty or missing number shows the
                // R.string.dangcapnhat toast instead of dialing.
                String phoneNumber = getContactToCall(locationDetails.data.contact);

                if (!TextUtils.isEmpty(phoneNumber)) {
                    Utils.callNumber(AtLocationDetails.this, phoneNumber);
                } else {
                    Debug.toast(AtLocationDetails.this, getString(R.string.dangcapnhat));
                }
            }
        });

        // rcUtility gets its adapter now with a null list. setData hands it the utilities later.
        rcUtility = (RecyclerView) findViewById(R.id.at_location_details_rc_utilities);

        initRecyclerViewHorizal(rcUtility);
        adapterUtility = new AtFilterAdapter(this, null, false);
        rcUtility.setAdapter(adapterUtility);

        // rcServices, rcHotImage and rcComment get no adapter here. setData attaches a new adapter
        // to each of them on every load.
        rcServices = (RecyclerView) findViewById(R.id.at_location_details_rc_services);
        initRecyclerViewVertical(rcServices);

        rcHotImage = (RecyclerView) findViewById(R.id.at_location_details_rc_hotimage);
        initRecyclerViewHorizal(rcHotImage);

        rcComment = (RecyclerView) findViewById(R.id.at_location_details_rc_comment);
        initRecyclerViewVertical(rcComment);
        rcLocationSame = (RecyclerView) findViewById(R.id.at_location_details_rc_location_same);
        initRecyclerViewHorizal(rcLocationSame);
        // The adapter is created empty and given the current id. setData feeds similar_locations
        // into it.
        adapterLocationSame = new ListLocationHorizontalAdapter(this, null, false);
        adapterLocationSame.setSimilar(true);
        adapterLocationSame.setIdLocation(idLocation);
        rcLocationSame.setAdapter(adapterLocationSame);

        tvSameLocationSystem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same-system list opens only once a branch has been loaded.
                if (locationDetails != null && locationDetails.data != null && locationDetails.data.branch != null) {
                    Utils.gotoAtListLocationSameSystem(AtLocationDetails.this, locationDetails.data.branch);
                }
            }
        });

        tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The like goes ahead only when Utils.showAskDialogLogin returns true.
                // likeLocation checks it a second time.
                if (Utils.showAskDialogLogin(AtLocationDetails.this)) {
                    likeLocation();
                }
            }
        });

        tvComment = (TextView) findViewById(R.id.at_location_details_tv_comment);
        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.showAskDialogLogin(AtLocationDetails.this)) {
                    if (locationDetails != null && locationDetails.data != null) {
                        // A user whose your_comment already has text gets a message dialog instead
                        // of the comment screen. The rate button uses the same test, so one
                        // existing comment blocks both actions.
                        if (locationDetails.data.your_comment != null && !TextUtils.isEmpty(locationDetails.data.your_comment.content)) {
                            Utils.showDialogMessageButton(AtLocationDetails.this
                                    , "", getString(R.string.bandabinhluandiadiemnay), getString(R.string.dongy), null, null);
                        } else {
                            Utils.gotoAtComment(AtLocationDetails.this, locationDetails.data);
                        }
                    }
                }
            }
        });

        tvRate = (TextView) findViewById(R.id.at_location_details_tv_rate);
        tvRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.showAskDialogLogin(AtLocationDetails.this)) {
                    if (locationDetails != null && locationDetails.data != null) {
                        if (locationDetails.data.your_comment != null && !TextUtils.isEmpty(locationDetails.data.your_comment.content)) {
                            Utils.showDialogMessageButton(AtLocationDetails.this
                                    , "", getString(R.string.bandadanhgiadiadiemnay), getString(R.string.dongy), null, null);
                        } else {
                            Utils.gotoAtRate(AtLocationDetails.this, locationDetails.data);
                        }
                    }
                }
            }
        });

        tvSave = (TextView) findViewById(R.id.at_location_details_tv_save);

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.showAskDialogLogin(AtLocationDetails.this)) {
                    // Saving needs only the login check and the id, not the loaded details.
                    Utils.gotoAtSave(AtLocationDetails.this, idLocation);
                }
            }
        });

        // The lookup is scoped to the included more-comment layout because the same inner id is
        // also looked up at activity level for tvAll below.
        tvMoreComment = (TextView) findViewById(R.id.at_location_details_more_comment).findViewById(R.id.layout_item_button_detail_title);
        tvMoreComment.setText(R.string.xemthembinhluan);
        // The link stays hidden until updateCommentData finds that the server has more comments
        // than are shown.
        tvMoreComment.setVisibility(View.GONE);
        tvMoreComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (locationDetails != null && locationDetails.data != null) {
                    Utils.gotoAtListComment(AtLocationDetails.this, locationDetails.data);
                }
            }
        });

        LinearLayout mapLayout = (LinearLayout) findViewById(R.id.at_location_details_map);
        // The map container gets the five-color gradient built by initBackgroundGradient.
        initBackgroundGradient(mapLayout);

        // An activity-wide findViewById returns the first view with this id found in the
        // hierarchy.
        TfTextView tvAll = (TfTextView) findViewById(R.id.layout_item_button_detail_title);
        tvAll.setText(R.string.thongtinchitiet);
        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (locationDetails != null && locationDetails.data != null) {
                    Utils.gotoAtLocationDetailsMore(AtLocationDetails.this, locationDetails.data);
                }
            }
        });

        // The empty placeholders share one inner layout, so each one's text view is found inside
        // its own container.
        tvImageEmpty = (TextView) view_empty_hot_image.findViewById(R.id.layout_item_empty_tv);
        tvImageEmpty.setText(R.string.image_hot_empty);

        tvCommentEmpty = (TextView) view_empty_comment.findViewById(R.id.layout_item_empty_tv);
        tvCommentEmpty.setText(R.string.comment_empty);

        imgPlayVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The video opens only when a non-empty video_url is loaded. onChangeSlideBanner
                // shows this button only on the first slide.
                if (locationDetails != null && locationDetails.data != null && !TextUtils.isEmpty(locationDetails.data.video_url)) {
                    Utils.openLinkWeb(AtLocationDetails.this, locationDetails.data.video_url);
                }
            }
        });
    }

    /**
     * Shows the hot-image list when image_comment is non-empty and shows the empty placeholder
     * otherwise. The adapter reads locationDetails.data, which setData passes in as locationObj.
     * The title count comes from the adapter: 3 images give R.string.hinhanhnoibat followed by "
     * (3)".
     */
    private void updateHotImage(LocationObj locationObj) {
        if (locationObj != null && locationObj.image_comment != null) {
            if (locationObj.image_comment.size() > 0) {
                adapterHotImage = new HotImageAdapter(AtLocationDetails.this, locationDetails.data.image_comment, getString(R.string.title_hinh_hot));
                rcHotImage.setAdapter(adapterHotImage);
                tvTitleHinhanhnoibat.setText(getString(R.string.hinhanhnoibat) + " (" + adapterHotImage.getItemCount() + ")");
                view_empty_hot_image.setVisibility(View.GONE);
            } else {
                view_empty_hot_image.setVisibility(View.VISIBLE);
            }
        } else {
            view_empty_hot_image.setVisibility(View.VISIBLE);

        }
    }

    private void updateCommentData(LocationObj locationObj) {
        // Comments are shown when the list is non-empty or when your_comment exists at all. A null
        // list is swapped for an empty one so that the adapter and the size sum below work.
        if (locationObj != null && ((locationObj.comment != null && locationObj.comment.size() > 0) || locationObj.your_comment != null)) {
            if (locationObj.comment == null) {
                locationObj.comment = new ArrayList<>();
            }
            view_empty_comment.setVisibility(View.GONE);
            adapterComment = new CommentAdapter(AtLocationDetails.this, locationObj.comment);
            rcComment.setAdapter(adapterComment);

            if (locationObj.your_comment != null && !TextUtils.isEmpty(locationObj.your_comment.content)) {
                // Only a your_comment with text is put at the top, through addFirstObj.
                adapterComment.addFirstObj(locationObj.your_comment);
            }

            // Example: 5 listed comments plus a your_comment give 6. A total_comment of 10 shows
            // the more-comments link, and 6 hides it. your_comment counts even when its text is
            // empty and it was not added.
            int sizeComment = locationObj.comment.size() + (locationObj.your_comment == null ? 0 : 1);
            if (locationObj.total_comment > sizeComment) {
                tvMoreComment.setVisibility(View.VISIBLE);
            } else {
                tvMoreComment.setVisibility(View.GONE);
            }

            // The title shows the server's total_comment, not the number of rows shown.
            tvTitleComment.setText(getString(R.string.title_binh_luan) + " (" + locationObj.total_comment + ")");

        } else {
            view_empty_comment.setVisibility(View.VISIBLE);
            tvMoreComment.setVisibility(View.GONE);
        }
    }

    private void initBackgroundGradient(View view) {
        // The gradient runs left to right through the color resources cl_gradient_1 to
        // cl_gradient_5 in that order.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{ContextCompat.getColor(this, R.color.cl_gradient_1), ContextCompat.getColor(this, R.color.cl_gradient_2),
                        ContextCompat.getColor(this, R.color.cl_gradient_3), ContextCompat.getColor(this, R.color.cl_gradient_4),
                        ContextCompat.getColor(this, R.color.cl_gradient_5)});
        view.setBackground(gradientDrawable);
    }

    private void initAdapterServices(final ArrayList<ParentServicesObj> list) {
        // Builds a new expandable adapter over the given list each time. The expand and collapse
        // hooks below have empty bodies, so they change nothing.
        adapterServices = new RecipeAdapter(AtLocationDetails.this, list);
        adapterServices.setExpandCollapseListener(new ExpandableRecyclerAdapter.ExpandCollapseListener() {
            @Override
            @UiThread
            public void onParentExpanded(int position) {
            }

            @Override
            @UiThread
            public void onParentCollapsed(int position) {

            }
        });

        rcServices.setAdapter(adapterServices);
    }

    /**
     * Fills one included rating row: the name and the score text views inside the layout with id
     * idlayout.
     */
    private void initNameRating(int idlayout, String name, String score) {
        View view = findViewById(idlayout);
        TextView tvName = (TextView) view.findViewById(R.id.item_layout_rating_location_name);
        tvName.setText(name);
        TextView tvScore = (TextView) view.findViewById(R.id.item_layout_rating_location_scrore);
        tvScore.setText(score);
    }

    /**
     * Looks up a two-text frame by id, sets its title with a left drawable resID and its
     * description, and returns the frame.
     */
    private FrameLayout initFrameTwoText(int resID, int idlayout, String name, String des) {
        FrameLayout frameLayout = (FrameLayout) findViewById(idlayout);

        TextView tvName = (TextView) frameLayout.findViewById(R.id.item_two_text_bottom_line_tv_title);
        tvName.setText(name);
        tvName.setCompoundDrawablesWithIntrinsicBounds(resID, 0, 0, 0);

        TextView tvDes = (TextView) frameLayout.findViewById(R.id.item_two_text_bottom_line_tv_des);
        tvDes.setText(des);
        return frameLayout;
    }

    private void getLocationDetails() {
        // Nothing happens for an id of 0 or below. Otherwise the content is hidden and progress is
        // shown until the response arrives.
        if (idLocation > 0) {
            scrollView.setVisibility(View.INVISIBLE);
            viewResultLoad.showProgress();
            APIParam.getLocationDetails(idLocation, new Callback<LocationDetails>() {
                @Override
                public void onResponse(Call<LocationDetails> call, Response<LocationDetails> response) {
                    // UI work is skipped when the activity is already finishing by the time the
                    // response comes back.
                    if (!isFinishing()) {
                        // An HTTP error status has no body; it is shown as onFailure shows a
                        // failed request.
                        if (response.body() == null) {
                            viewResultLoad.showDisconnect();
                            return;
                        }
                        scrollView.setVisibility(View.VISIBLE);
                        viewResultLoad.hideAll();

                        // The body is stored before the status check, so handlers see it even when
                        // setData does not run. A non-success status leaves the views as they
                        // were, but visible.
                        locationDetails = response.body();
                        if (locationDetails.status.equals("success")) {
                            Debug.logError(tag, "getLocationDetails Ok");
                            setData();
                        }
                    }
                }

                @Override
                public void onFailure(Call<LocationDetails> call, Throwable t) {
                    // A failed request shows the disconnect view. onDisconnectClick retries the
                    // same fetch.
                    viewResultLoad.showDisconnect();
                    Debug.logError(tag, "getLocationDetails Error");
                }
            });
        }
    }

    @Override
    public void onClickSlideBanner(int position) {
        // Opens the full-screen slider at the tapped position with all the images and the location
        // name.
        Utils.gotoAtSlideImage(this, locationDetails.data.image, locationDetails.data.name, position);
    }

    @Override
    public void onChangeSlideBanner(int position) {
        // The play button is shown only on slide 0 and only when video_url is non-empty. Every
        // other case uses INVISIBLE, which keeps the button's space in the layout.
        if (position == 0) {
            if (locationDetails != null && locationDetails.data != null && !TextUtils.isEmpty(locationDetails.data.video_url)) {
                imgPlayVideo.setVisibility(View.VISIBLE);
            } else {
                imgPlayVideo.setVisibility(View.INVISIBLE);
            }
        } else {
            imgPlayVideo.setVisibility(View.INVISIBLE);
        }
    }

    private void setData() {
        // Any exception inside is caught and logged, so a failure partway through leaves the later
        // sections unfilled rather than crashing the screen.
        try {
            if (locationDetails != null && locationDetails.data != null) {
                getTvTitle().setText(locationDetails.data.name);
                // A location user id equal to the signed-in user's id makes this the owner's edit
                // view, and a null userObj means visitor. Owners do not get the call button.
                if (userObj != null && locationDetails.data.user.id == userObj.id) {
                    isUserEdit = true;
                    ivRight.setImageResource(R.drawable.ico_user_edit_m_p);
                } else {
                    isUserEdit = false;
                    ivRight.setImageResource(R.drawable.ico_menu_medium_p);
                }

                if (isUserEdit) {
                    tvCall.setVisibility(View.GONE);
                } else {
                    tvCall.setVisibility(View.VISIBLE);
                }

                // This runs after isUserEdit is settled for this load, so the bottom bar and the
                // create-menu row match it.
                updateViewUserEdit();

                try {
                    // The coordinates are strings. Float.valueOf throws on non-numeric text, and
                    // the inner catch absorbs that so the rest of setData continues.
                    if (locationDetails.data.address != null && !TextUtils.isEmpty(locationDetails.data.address.latitude) && !TextUtils.isEmpty(locationDetails.data.address.longitude)) {
                        moveMapTo(Float.valueOf(locationDetails.data.address.latitude), Float.valueOf(locationDetails.data.address.longitude));
                    }
                } catch (Exception e) {
                }


                setUpSlideBannerFrame(R.id.slidebannerframe, locationDetails.data.image);
                tvName.setText(locationDetails.data.name);
                String strCategory = getListNameCategory(locationDetails.data.category);
                tvNameDes.setText(strCategory);
                tvTotalPoint.setText(Utils.getTextPoint(locationDetails.data.total_rate));
                // invalidate requests a redraw of the custom circular view after its text changes.
                tvTotalPoint.invalidate();

                // Each of the four rating rows gets a label and the matching rate_* score
                // formatted by Utils.getTextPoint.
                initNameRating(R.id.at_location_detail_chatluong, getString(R.string.chatluong), Utils.getTextPoint(locationDetails.data.rate_quality));
                initNameRating(R.id.at_location_detail_giaca, getString(R.string.giaca), Utils.getTextPoint(locationDetails.data.rate_price));
                initNameRating(R.id.at_location_detail_phucvu, getString(R.string.phucvu), Utils.getTextPoint(locationDetails.data.rate_service));
                initNameRating(R.id.at_location_detail_vitri, getString(R.string.vitri), Utils.getTextPoint(locationDetails.data.rate_place));


                tvDiachi.setText(locationDetails.data.address != null ? locationDetails.data.address.full_address : "");
                // getTimeOpen returns HTML containing a font tag, so its result goes through
                // Html.fromHtml.
                tvGiomocua.setText(Html.fromHtml(getTimeOpen(locationDetails.data.work_time)));
                tvGiathanh.setText(getPrice());

                // An empty or missing utility list hides the whole utilities block. Otherwise the
                // items go to the adapter created in initView.
                if (locationDetails.data.utility == null || locationDetails.data.utility.size() == 0) {
                    linearUtilitites.setVisibility(View.GONE);
                } else {
                    adapterUtility.addNewDataList(locationDetails.data.utility);
                }

                if (locationDetails.data.service != null) {
                    locationDetails.data.service.size();
                }

                linearPictures.setVisibility(View.VISIBLE);

                if (locationDetails.data.is_saved) {
                    tvSave.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ico_save_small_fill_p, 0, 0);
                } else {
                    tvSave.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ico_save_small, 0, 0);
                }
                // The list can already hold services from an earlier load or from a create-menu
                // result.
                if (listParentServicesObj == null) {
                    listParentServicesObj = new ArrayList<>();
                }

                // The old list is cleared and the field is then pointed at the server's list. When
                // there are no services, the current list is cleared in place and an adapter over
                // the empty list is attached, so stale services disappear.
                if (locationDetails.data.service != null && locationDetails.data.service.size() > 0) {
                    listParentServicesObj.clear();
                    listParentServicesObj = locationDetails.data.service;
                    initAdapterServices(listParentServicesObj);

                } else {
                    listParentServicesObj.clear();
                    initAdapterServices(listParentServicesObj);
                }

                // setLoadMore(true) is set before the similar locations are added, and only when
                // there are any.
                if (locationDetails.data.similar_locations != null && locationDetails.data.similar_locations.size() > 0) {
                    adapterLocationSame.setLoadMore(true);
                    adapterLocationSame.addNewDataList(locationDetails.data.similar_locations);
                }

                updateCommentData(locationDetails.data);

                updateHotImage(locationDetails.data);

                // The branch count is 0 without a branch. A total_location of 4 gives
                // R.string.chinhanh followed by " (4)".
                int branch = 0;
                if (locationDetails.data.branch != null) {
                    branch = locationDetails.data.branch.total_location;
                }
                tvSameLocationSystem.setText(getString(R.string.chinhanh) + " (" + branch + ")");

                // Only the first promotion in the list is shown. A missing or empty list hides the
                // block and its extra text line.
                if (locationDetails.data.promotion != null && locationDetails.data.promotion.size() > 0) {
                    updateViewPromotion(locationDetails.data.promotion.get(0));
                } else {
                    linearPromotion.setVisibility(View.GONE);
                    tvPromotionDesMore.setVisibility(View.GONE);
                }

                // The like icon is filled when is_liked is true and outlined otherwise.
                if (locationDetails.data.is_liked) {
                    tvLike.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ico_like_small_fill_p, 0, 0);
                } else {
                    tvLike.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ico_like_small_p, 0, 0);
                }

                if (locationDetails.data.is_saved) {
                    tvSave.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ico_save_small_fill_p, 0, 0);
                } else {
                    tvSave.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ico_save_small, 0, 0);
                }

                // When the user's comment has text, the comment and rate icons change to the _g
                // drawables, matching the dialogs that block both actions.
                if (locationDetails.data.your_comment != null && !TextUtils.isEmpty(locationDetails.data.your_comment.content)) {
                    tvComment.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ico_comment_small_g, 0, 0);
                    tvRate.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ico_rate_small_g, 0, 0);
                }
            }
        } catch (Exception e) {
            Debug.logError(tag, "setData Exception");
        }
    }

    private String getPrice() {
        // A 0 at either bound gives "-". Otherwise both bounds go through Utils.NubmerFormatText,
        // are each followed by " đ", and are joined with " - ".
        if (locationDetails.data.min_price == 0 || locationDetails.data.max_price == 0) {
            return "-";
        } else {
            return Utils.NubmerFormatText(locationDetails.data.min_price) + " đ - " + Utils.NubmerFormatText(locationDetails.data.max_price) + " đ";
        }
    }

    /**
     * Returns the first contact's phone, or "" for a null or empty list.
     */
    private String getContactToCall(ArrayList<ContactObj> contactObjs) {

        if (contactObjs != null && contactObjs.size() > 0) {
            return contactObjs.get(0).phone;
        }
        return "";
    }

    /**
     * A weekday-0 entry is the every-day fallback. An entry whose weekday equals
     * Calendar.DAY_OF_WEEK, which runs 1 for Sunday to 7 for Saturday, takes precedence. When
     * several entries match, the last one in the list wins.
     */
    private String getTimeOpen(ArrayList<TimeObj> workTimes) {
        String strTime = "";
        if (workTimes != null && workTimes.size() > 0) {
            TimeObj timeCurrentDate = null;
            TimeObj timeEveryDate = null;
            Calendar calendar = Calendar.getInstance();
            int day = calendar.get(Calendar.DAY_OF_WEEK);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);

            for (int i = 0; i < workTimes.size(); i++) {
                TimeObj time = workTimes.get(i);

                if (time.weekday == 0) {
                    timeEveryDate = time;
                }

                if (time.weekday == day) {
                    timeCurrentDate = time;
                }
            }

            if (timeCurrentDate == null) {
                timeCurrentDate = timeEveryDate;
            }

            // The open test is strict. For 08:00-22:00 the bounds are 480 and 1320, so 13:05 (785)
            // is open, while exactly 08:00 (480) counts as closed. A range such as 18:00-02:00
            // gives a close below the open and never tests as open.
            if (timeCurrentDate != null) {
                strTime = timeCurrentDate.time_open + " - " + timeCurrentDate.time_close;
                int timeOpen = getNumberTimeFromString(timeCurrentDate.time_open);
                int timeClose = getNumberTimeFromString(timeCurrentDate.time_close);
                int timeCurrent = hour * 60 + minute;

                if (timeOpen < timeCurrent && timeCurrent < timeClose) {
                    return strTime + "  <font color='#7ED321'>" + getString(R.string.dangmocua) + "</font>";
                } else {
                    return strTime + "  <font color='#D0021B'>" + getString(R.string.dongcua) + "</font>";
                }
            }
        }
        // An empty list or no matching entry gives R.string.dangcapnhat.
        if (TextUtils.isEmpty(strTime))
            return getString(R.string.dangcapnhat);
        return strTime;
    }

    /**
     * Converts "HH:mm" to minutes since midnight: "09:30" gives 9*60+30 = 570. Null, empty,
     * colon-less or non-numeric input gives 0, and extra parts such as the seconds in "09:30:15"
     * are ignored.
     */
    private int getNumberTimeFromString(String time) {
        try {
            if (!TextUtils.isEmpty(time)) {
                String parts[] = time.split(":");
                if (parts != null && parts.length > 1) {
                    return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
                }
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * The login check runs again here. A body with a message shows it as a toast, sets the like
     * icon to filled and passes user_info to GlobalInstance. This path never switches the icon
     * back to outlined.
     */
    private void likeLocation() {
        if (Utils.showAskDialogLogin(AtLocationDetails.this)) {
            APIParam.getLocationLike(idLocation, new Callback<StatusObj>() {
                @Override
                public void onResponse(Call<StatusObj> call, Response<StatusObj> response) {
                    StatusObj statusObj = response.body();
                    Debug.logError(tag, "getLocationLike OK");
                    if (statusObj != null && !TextUtils.isEmpty(statusObj.message)) {
                        Debug.toast(AtLocationDetails.this, statusObj.message);
                        tvLike.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ico_like_small_fill_p, 0, 0);
                        GlobalInstance.getInstance().updateUserInfo(statusObj.user_info);
                    }
                }

                @Override
                public void onFailure(Call<StatusObj> call, Throwable t) {
                    Debug.logError(tag, "getLocationLike onFailure");
                }
            });
        }
    }

    /**
     * This works like likeLocation but changes no icon. The message toast and the user_info update
     * happen only when the body has a message.
     */
    private void checkinLocation() {
        if (Utils.showAskDialogLogin(AtLocationDetails.this)) {
            APIParam.getLocationCheckin(idLocation, new Callback<StatusObj>() {
                @Override
                public void onResponse(Call<StatusObj> call, Response<StatusObj> response) {
                    StatusObj statusObj = response.body();
                    Debug.logError(tag, "getLocationCheckin OK");
                    if (statusObj != null && !TextUtils.isEmpty(statusObj.message)) {
                        Debug.toast(AtLocationDetails.this, statusObj.message);
                        GlobalInstance.getInstance().updateUserInfo(statusObj.user_info);
                    }
                }

                @Override
                public void onFailure(Call<StatusObj> call, Throwable t) {
                    Debug.logError(tag, "getLocationCheckin onFailure");
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * The bus is registered in onStart and unregistered only in onDestroy, so profile events also
     * arrive while the screen is stopped. isRegistered prevents a second registration when onStart
     * runs again.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * A profile with a non-empty token, delivered on the main thread, triggers a new fetch so that
     * is_liked, is_saved and your_comment reflect that user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserProfile profile) {
        if (profile != null && !TextUtils.isEmpty(profile.token)) {
            getLocationDetails();
        }
    }

    /**
     * Only owner mode changes anything here: it hides the visitor bottom bar, shows the
     * create-menu row and attaches the two create listeners. Both listeners need loaded details.
     */
    private void updateViewUserEdit() {
        if (isUserEdit) {
            ivRight.setImageResource(R.drawable.ico_user_edit_m_p);
            linearBottomBarAction.setVisibility(View.GONE);
            linearTaoMenu.setVisibility(View.VISIBLE);
            tvTaoMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (locationDetails != null && locationDetails.data != null) {
                        Utils.gotoAtCreateMenu(AtLocationDetails.this, createServicesForCreateMenu(), idLocation);
                    }
                }
            });

            tvTaoKhuyenmai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (locationDetails != null && locationDetails.data != null) {
                        Utils.gotoAtCreatePromotion(AtLocationDetails.this, idLocation);
                    }
                }
            });
        }
    }

    /**
     * For each category of the location, keeps every current service group whose getCategoryID
     * equals the category id. When no group matches, it adds a new empty group named after the
     * category. Example: categories 3 and 7 with a group only for 3 give the existing group for 3
     * and a new group for 7, in category order.
     */
    private ArrayList<ParentServicesObj> createServicesForCreateMenu() {
        ArrayList<ParentServicesObj> listParentServices = new ArrayList<>();

        for (ChildObj childObj : locationDetails.data.category) {
            boolean isAdded = false;
            for (int j = 0; j < listParentServicesObj.size(); j++) {
                if (childObj.id == listParentServicesObj.get(j).getCategoryID()) {
                    listParentServices.add(listParentServicesObj.get(j));
                    isAdded = true;
                }
            }
            if (!isAdded) {
                listParentServices.add(new ParentServicesObj(childObj.name, childObj.id));
            }
        }
        return listParentServices;
    }

    /**
     * Opens the location editor with the loaded data. A click before loading does nothing.
     */
    private void onClickEditBntUser() {
        if (locationDetails != null && locationDetails.data != null) {
            Utils.gotoAtCreateLocation(AtLocationDetails.this, locationDetails.data);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.RESULT_CODE_AT_CREATE_MENU_SERVICES) {
            // menu edited: show the returned services
            if (resultCode == RESULT_OK) {
                // The returned list replaces listParentServicesObj. A non-empty list gets a new
                // adapter directly, without the empty expand and collapse listener that
                // initAdapterServices sets.
                listParentServicesObj = (ArrayList<ParentServicesObj>) data.getSerializableExtra(ParentServicesObj.class.getName());
                if (listParentServicesObj != null && listParentServicesObj.size() > 0) {
                    adapterServices = new RecipeAdapter(AtLocationDetails.this, listParentServicesObj);
                    rcServices.setAdapter(adapterServices);
                } else {
                    listParentServicesObj.clear();
                    initAdapterServices(listParentServicesObj);
                }
            }
        } else if (requestCode == Constants.RESULT_CODE_AT_CREATE_PROMOTION) {
            // A successful promotion result reloads the details so the promotion block shows the
            // new data.
            if (resultCode == RESULT_OK) {
                // chỉnh sửa địa điểm cập nhật lại dữ liệu
                getLocationDetails();
            }
        } else if (requestCode == Constants.RESULT_CODE_AT_COMMENT) {
            // A successful comment result reloads the details so your_comment, the counts and the
            // icons update.
            if (resultCode == RESULT_OK) {
                getLocationDetails();
            }
        }
    }

    /**
     * Shows the title and a date range, where start_time and end_time are each formatted as dd/MM
     * and joined by R.string.den. The extra text line appears only when text is non-empty, and a
     * null promotion hides both.
     */
    private void updateViewPromotion(PromotionObj promotionObj) {
        if (promotionObj != null) {
            linearPromotion.setVisibility(View.VISIBLE);
            tvPromotionTitle.setText(promotionObj.title);

            String time = Utils.getTimePromotion(promotionObj.start_time, "dd/MM") + " "
                    + getString(R.string.den) + " " + Utils.getTimePromotion(promotionObj.end_time, "dd/MM");

            tvPromotionDes.setText(time);


            if (!TextUtils.isEmpty(promotionObj.text)) {
                tvPromotionDesMore.setVisibility(View.VISIBLE);
                tvPromotionDesMore.setText(promotionObj.text);
            } else {
                tvPromotionDesMore.setVisibility(View.GONE);
            }
        } else {
            linearPromotion.setVisibility(View.GONE);
            tvPromotionDesMore.setVisibility(View.GONE);
        }
    }

    /**
     * The finger's y at the last ACTION_DOWN on the scroll view, read by the pull-down check on
     * ACTION_UP.
     */
    float yStart = 0;

    /**
     * Needs the write permission, loaded data and a non-empty feature image URL, and shares
     * nothing otherwise. When the permission is missing, isPermissionWriteRead requests it and
     * this call does not retry by itself. Glide loads the image as a Bitmap with the application
     * context, and shareBitmap runs when it is ready.
     */
    @Override
    public void shareLocation() {
        if (isPermissionWriteRead() && locationDetails != null && locationDetails.data != null && locationDetails.data.feature_image != null
                && !TextUtils.isEmpty(locationDetails.data.feature_image.url)) {
            Glide.with(getApplicationContext()).load(locationDetails.data.feature_image.url).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    shareBitmap(resource);
                }
            });
        }
    }

    /**
     * A fixed file path in the external storage root, used by saveBitmap. shareBitmap writes to
     * the external cache directory instead.
     */
    private String pathImage = Environment.getExternalStorageDirectory().getAbsolutePath() + "/melrovik.jpg";

    /**
     * Writes the bitmap as PNG to pathImage, replacing any earlier file there. The quality value
     * 100 has no effect for PNG, and errors are only logged.
     */
    public void saveBitmap(Bitmap bitmap) {
        File imagePath = new File(pathImage);
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(imagePath);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            Log.e("ImageSave", "Saveimage");
        } catch (FileNotFoundException e) {
            Log.e("GREC", e.getMessage(), e);
        } catch (IOException e) {
            Log.e("GREC", e.getMessage(), e);
        }
    }

    /**
     * Sends a file URI built from the given path, with the location name as the title and its
     * description as the text.
     */
    public void shareImage(String url) {
        Uri uri = Uri.fromFile(new File(url));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TITLE, locationDetails.data.name);
        intent.putExtra(Intent.EXTRA_TEXT, locationDetails.data.description);
        startActivity(Intent.createChooser(intent, getString(R.string.chiase)));
    }

    public boolean isPermissionWriteRead() {
        // Below API 23 this returns true, because permissions are granted at install. From API 23
        // on, a missing write permission shows a toast, requests both write and read permission
        // with request code 237, and returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Debug.logError(tag, "1 Permission is granted");
                return true;
            } else {
                Debug.logError(tag, "2 Permission is revoked");
                Debug.toast(AtLocationDetails.this, "Cấp quyền để chia sẻ");
                ActivityCompat.requestPermissions(AtLocationDetails.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 237);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Debug.logError(tag, "3 Permission is granted");
            return true;
        }
    }

    /**
     * The file is "Image.png" in the external cache directory. The
     * FileProvider paths configuration must cover that location and the authority must be the
     * package name plus ".provider", or getUriForFile throws IllegalArgumentException. A failed
     * write is only printed, and the share intent is still sent.
     */
    private void shareBitmap(Bitmap bitmap) {

        // A null bitmap shares nothing.
        if (bitmap != null) {
            File file = new File(getExternalCacheDir(), "Image" + ".png");
            try {
                FileOutputStream outputStream = new FileOutputStream(String.valueOf(file));
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Uri fileUri = FileProvider.getUriForFile(AtLocationDetails.this, getPackageName() + ".provider", file);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TITLE, locationDetails.data.name);
            // The text extra comes from getTitleShare, unlike shareImage, which sends the
            // description.
            shareIntent.putExtra(Intent.EXTRA_TEXT, getTitleShare());
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
            startActivity(Intent.createChooser(shareIntent, getString(R.string.chiase)));
        }
    }


    /**
     * Builds the name, then the address and then link_share, each on a new line that starts with a
     * space. For example, name A, address B and link C give "A\n B\n C". A missing address or an
     * empty link is left out.
     */
    private String getTitleShare() {
        String title = locationDetails.data.name;

        if (locationDetails.data.address != null) {
            title = title + "\n " + locationDetails.data.address.full_address;
        }

        if (!TextUtils.isEmpty(locationDetails.data.link_share)) {
            title = title + "\n " + locationDetails.data.link_share;
        }

        return title;
    }
}
