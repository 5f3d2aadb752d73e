/*
 * Shows one gift, chosen by the EXTRA_ID_GIFT extra, under a header with the signed-in user's
 * name, points and avatar. The gift is fetched in onCreate and fetched again when a result with
 * RESULT_OK comes back for the gift-details request code; updateValue then fills the views from
 * giftObj. Redeeming takes two taps: the first shows the points the user would have left, and the
 * second opens the receive screen. Both taps require login, a loaded gift and enough points. The
 * header is refreshed from GlobalInstance on every onResume.
 */
package com.melrovik.hip.at;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrovik.hip.android.R;
import com.melrovik.hip.api.APIParam;
import com.melrovik.hip.constanst.Constants;
import com.melrovik.hip.model.BranchObj;
import com.melrovik.hip.model.GiftData;
import com.melrovik.hip.model.GiftObj;
import com.melrovik.hip.model.UserObj;
import com.melrovik.hip.util.GlobalInstance;
import com.melrovik.hip.util.Utils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AtGiftDetails extends AtBase {
    /**
     * Stays null until a details request succeeds, so the click handlers and openLocationOrBranch
     * check it first.
     */
    private GiftObj giftObj;
    private UserObj userObj;

    @BindView(R.id.at_gift_details_tv_bnt_doiqua)
    TextView bntDoiqua;

    /*-------- Header user info -----------*/
    @BindView(R.id.item_user_point_linear)
    LinearLayout linearUser;

    @BindView(R.id.profile_image)
    CircleImageView imgUserProfile;

    @BindView(R.id.item_user_point_tv_username)
    TextView tvUsername;

    @BindView(R.id.item_user_point_tv_point)
    TextView tvUserPoint;
    //-----------End Header user info----------------------
    @BindView(R.id.item_gift_adapter_tv_type_gift)
    TextView tvTypeGift;

    @BindView(R.id.item_gift_adapter_tv_point)
    TextView tvPoint;

    @BindView(R.id.item_gift_adapter_tv_title)
    TextView tvTitle;

    @BindView(R.id.item_gift_adapter_tv_numbgift_have)
    TextView tvNumGiftHave; // so qua con lai

    @BindView(R.id.item_gift_adapter_tv_numbgift_get)
    TextView tvNumbGiftGet; //so qua da doi

    @BindView(R.id.at_gift_details_tv_description)
    TextView tvDescription;

    @BindView(R.id.at_gift_details_tv_quitacdoiqua)
    TextView tvQuitacdoiqua;

    @BindView(R.id.at_gift_details_linear_gift_des)
    LinearLayout linearGiftDes;

    @BindView(R.id.at_gift_details_linear_point_have)
    LinearLayout linearPoint;

    @BindView(R.id.at_gift_details_tv_point_have)
    TextView tvPointHave;

    /**
     * 0 means no id was passed; getGiftDetails then sends no request.
     */
    private int idGift = 0;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Clearing before the super call drops only entries already in the bundle; whatever the
        // super call writes afterwards is kept.
        outState.clear();
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_gift_details);
        ButterKnife.bind(this);

        initTitleBack(getString(R.string.quatangvavoucher));
        idGift = getIntent().getIntExtra("EXTRA_ID_GIFT", 0);
        initView();
        getGiftDetails();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the header from the user data held by GlobalInstance every time the screen
        // becomes visible again, not only on creation.
        updateUser();
    }

    private void getGiftDetails() {
        // An id of 0 or below skips the request, and the detail views keep their layout defaults.
        if (idGift > 0) {
            showDialogLoading();
            APIParam.getGiftDetails(idGift, new Callback<GiftData>() {
                @Override
                public void onResponse(Call<GiftData> call, Response<GiftData> response) {
                    hideDialogLoading();
                    GiftData giftData = response.body();
                    // A null body, an empty status or a status other than "success" leaves giftObj
                    // unchanged with no message; only a network failure shows an alert.
                    if (giftData != null && !TextUtils.isEmpty(giftData.status)) {
                        if ("success".equals(giftData.status)) {
                            giftObj = giftData.data;
                            updateValue();
                        }
                    }
                }

                @Override
                public void onFailure(Call<GiftData> call, Throwable t) {
                    hideDialogLoading();
                    Utils.alertErrorNetwork(AtGiftDetails.this);
                }
            });
        }
    }

    private void initView() {
        bntDoiqua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order: login, loaded gift, then points. For example, 500 user
                // points against a 300-point gift passes, while 200 points shows the
                // not-enough-points dialog.
                if (Utils.showAskDialogLogin(AtGiftDetails.this)) {
                    if (giftObj != null) {
                        if (GlobalInstance.getInstance().getUserPoint() >= giftObj.point) {
                            if (checkViewGetGift()) {
                                Utils.gotoAtGiftInfoReceive(AtGiftDetails.this, giftObj);
                            }
                        } else {
                            Utils.showDialogMessageButton(AtGiftDetails.this, "", getString(R.string.bankhongdudiemdoiqua), "", getString(R.string.quaylai), null);
                        }
                    }
                }
            }
        });
    }

    /**
     * On the first call this shows the points panel, hides the description, and returns false so
     * nothing opens. Because the panel then stays visible, every later call returns true and the
     * caller goes on to the receive screen.
     */
    private boolean checkViewGetGift() {
        if (linearPoint.getVisibility() != View.VISIBLE) {
            linearPoint.setVisibility(View.VISIBLE);
            linearGiftDes.setVisibility(View.GONE);
            // The caller has already checked that the user's points are at least the gift's
            // points, so this is not negative; for example, 500 - 300 = 200.
            int remaining = GlobalInstance.getInstance().getUserPoint() - giftObj.point;
            tvPointHave.setText(Utils.NubmerFormatText(remaining));
            return false;
        }
        return true;
    }

    private void updateUser() {
        userObj = GlobalInstance.getInstance().getUser(this);
        if (userObj != null) {
            linearUser.setVisibility(View.VISIBLE);
            tvUsername.setText(userObj.fullname);
            tvUserPoint.setText(Utils.NubmerFormatText(userObj.point));

            // The avatar is loaded only when a non-empty URL exists; otherwise the image view
            // keeps whatever it showed before.
            if (userObj.avatar != null && !TextUtils.isEmpty(userObj.avatar.url)) {
                Glide.with(this).load(userObj.avatar.url).into(imgUserProfile);
            }
        } else {
            linearUser.setVisibility(View.GONE);
        }
    }

    private void updateValue() {
        if (giftObj != null) {
            if (giftObj.image != null && giftObj.image.size() > 0) {
                setupBannerSlider(R.id.item_gift_adapter_slider, giftObj.image);
            }

            if (!TextUtils.isEmpty(giftObj.title)) {
                // The sponsor is shown in parentheses in blue, followed by the title. For example,
                // sponsor "A" and title "B" display as "(A) B" with "(A)" colored.
                String titleHtml = "<font color='" + "#5d9ae4" + "'>" + "(" + giftObj.sponsor + ")" + "</font>" + " " + giftObj.title;
                tvTitle.setText(Html.fromHtml(titleHtml), TextView.BufferType.SPANNABLE);
            }
            // The listener is attached even when the title is empty, so the title area still opens
            // the location or branch.
            tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLocationOrBranch();
                }
            });
            tvPoint.setText(Utils.NubmerFormatText(giftObj.point));
            // Remaining stock is quantity minus total_get. For example, 10 and 4 give 6, and the
            // redeem button is shown only while this is above 0.
            int numberGiftHave = giftObj.quantity - giftObj.total_get;
            tvNumGiftHave.setText(Utils.NubmerFormatText(numberGiftHave) + " " + getString(R.string.conlai));
            tvNumbGiftGet.setText(giftObj.total_get + " " + getString(R.string.dadoi));
            if (!TextUtils.isEmpty(giftObj.description)) {
                tvDescription.setText(giftObj.description);
            }
            if (!TextUtils.isEmpty(giftObj.rule_gift)) {
                tvQuitacdoiqua.setText(giftObj.rule_gift);
            }

            if (numberGiftHave > 0) {
                bntDoiqua.setVisibility(View.VISIBLE);
            } else {
                bntDoiqua.setVisibility(View.GONE);
            }

            tvTypeGift.setText(giftObj.type_display);

            // Type 1 gets the blue border and text; every other type value gets green.
            if (giftObj.type == 1) {
                tvTypeGift.setBackgroundResource(R.drawable.bg_border_line_blue);
                tvTypeGift.setTextColor(getResources().getColor(R.color.cl_app_blue));
            } else {
                tvTypeGift.setBackgroundResource(R.drawable.bg_border_line_green);
                tvTypeGift.setTextColor(getResources().getColor(R.color.cl_app_green));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for this request code reloads the gift; any other request code or
        // result leaves the screen as it is.
        if (requestCode == Constants.RESULT_CODE_AT_GIFT_DETAILS) {
            if (resultCode == RESULT_OK) getGiftDetails();
        }
    }

    /**
     * A positive branch id takes priority over locations. Otherwise a single positive location id
     * opens that location, and two or more ids open a list. An empty list, a null list or a single
     * id of 0 or below does nothing.
     */
    private void openLocationOrBranch() {
        if (giftObj != null) {
            if (giftObj.branch > 0) {
                BranchObj branchObj = new BranchObj();
                branchObj.id = giftObj.branch;
                branchObj.name = giftObj.branch_name;
                Utils.gotoAtListLocationSameSystem(AtGiftDetails.this, branchObj);
            } else {
                if (giftObj.location != null) {
                    if (giftObj.location.size() == 1) {
                        if (giftObj.location.get(0) > 0) {
                            Utils.gotoAtLocationDetails(this, giftObj.location.get(0));
                        }
                    } else if (giftObj.location.size() > 1) {
                        Gson gson = new Gson();
                        // The location ids are passed to the list screen as one JSON array string.
                        String json = gson.toJson(giftObj.location);
                        Utils.gotoAtListLocationGift(this, json);
                    }
                }
            }
        }
    }
}
