/*
 * A profile screen fragment that inflates frag_user, binds its views with ButterKnife, sets up two
 * top-menu tiles and the click handlers, then fills the name, points and avatar from the user held
 * by GlobalInstance. The user is read once while the view is created and again in every onResume,
 * so the header follows logins or logouts made on other screens. Click handlers read the cached
 * userObj to decide whether to open login, and several actions navigate only when
 * Utils.showAskDialogLogin returns true. The binding is released in onDestroyView through the
 * Unbinder kept at creation.
 */
package com.melrovik.hip.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melrovik.hip.android.R;
import com.melrovik.hip.model.UserObj;
import com.melrovik.hip.util.GlobalInstance;
import com.melrovik.hip.util.Utils;
import com.bumptech.glide.Glide;
import com.norlevo.customview.TfTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class FragUser extends BaseFragment {

    @BindView(R.id.frag_user_img_setting)
    ImageView imgSetting;
    @BindView(R.id.frag_user_img_notification)
    ImageView imgNotification;
    @BindView(R.id.frag_user_tv_username)
    TextView tvUserName;
    @BindView(R.id.frag_user_tv_userpoint)
    TextView tvUserPoint;
    @BindView(R.id.frag_user_img_user)
    CircleImageView imgUser;
    @BindView(R.id.frag_user_tv_chinhsachdiemthuong)
    TextView tvChinhsachdiethuong;
    @BindView(R.id.frag_user_tv_lichsutichdiem)
    TextView tvLichsutichdiem;
    @BindView(R.id.frag_user_tv_lichsudoiqua)
    TextView tvLichsudoiqua;
    @BindView(R.id.frag_user_tv_shareapp)
    TextView tvShareApp;

    private String tag = FragUser.class.getSimpleName();
    /**
     * Last user read from GlobalInstance by updateUserInfo; null means no user is stored, and the
     * name and avatar click handlers use that to open login.
     */
    private UserObj userObj;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, so it is only
     * set once the view exists.
     */
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_user, container, false);
        // Must run before initViewTopMenu, initView and initValue, because all three use the bound
        // view fields.
        unbinder = ButterKnife.bind(this, v);
        initViewTopMenu(v, R.id.frag_user_view_diadiemcuaban, getString(R.string.diadiemcuaban), R.drawable.ico_diadiemcuaban, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The tile opens its screen only when showAskDialogLogin returns true.
               if(Utils.showAskDialogLogin(getActivity())) {
                   Utils.gotoAtUserLocation(getContext());
               }
            }
        });
        initViewTopMenu(v, R.id.frag_user_view_bosuutapcanhan, getString(R.string.bosuutapcanhan), R.drawable.ico_bosuutapcanhan, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Utils.showAskDialogLogin(getActivity())) {
                    Utils.gotoAtPrivateCollection(getContext());
                }
            }
        });
        initView();
        initValue();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, so no view field may be used after this; with the binding
        // shown in FragUser_ViewBinding a second unbind throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the stored user each time the fragment returns to the foreground, so changes
        // made on other screens appear here.
        updateUserInfo();
    }

    /**
     * Reads the stored user into userObj and fills the header; with no user it shows the login
     * label, a point count of "0" and a placeholder image.
     */
    private void updateUserInfo(){
        userObj = GlobalInstance.getInstance().getUser(getContext());
        if (userObj != null) {
            tvUserName.setText(userObj.fullname);
            tvUserPoint.setText(Utils.NubmerFormatText(userObj.point));
            // The avatar loads only when a non-empty url exists; otherwise imgUser keeps whatever
            // image it already shows, such as the placeholder from an earlier logged-out state.
            if (userObj.avatar != null && !TextUtils.isEmpty(userObj.avatar.url)) {
                Glide.with(getContext()).load(userObj.avatar.url).into(imgUser);
            }
        } else {
            tvUserName.setText(getText(R.string.dangnhap));
            tvUserPoint.setText("0");
            imgUser.setImageResource(R.mipmap.img_test1);
        }
    }

    private void initView() {
        imgSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.gotoAtSetting(getContext());
            }
        });
        imgNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        tvUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens login only when the last updateUserInfo found no user; with a user loaded
                // the tap does nothing.
                if (userObj == null) {
                    Utils.gotoLogin(getActivity());
                }
            }
        });
        imgUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userObj == null) {
                    Utils.gotoLogin(getActivity());
                }
            }
        });
        tvShareApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.gotoAtPromotionCodeInvite(getActivity());
            }
        });
        tvChinhsachdiethuong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The policy url is read from the config object on every tap rather than cached.
                Utils.gotoAtWebInfo(getActivity(), getString(R.string.chinhsachdiemthuong), GlobalInstance.getInstance().getConfigObj(getActivity()).url_chinhsachdiemthuong);
            }
        });
        tvLichsudoiqua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Utils.showAskDialogLogin(getActivity())) {
                    Utils.gotoAtHistoryGift(getContext());
                }
            }
        });
        tvLichsutichdiem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Utils.showAskDialogLogin(getActivity())) {
                    Utils.gotoAtHistoryPointReceive(getActivity());
                }
            }
        });
    }

    /**
     * Fills the header once during view creation; onResume repeats the same call afterwards.
     */
    private void initValue() {
        updateUserInfo();
    }

    /**
     * Sizes one top-menu tile from the screen width, sets its label and icon, and attaches the
     * listener to the inner layout_item view rather than to the outer view found by id.
     */
    public void initViewTopMenu(View v, int id, String text, int imgRes, View.OnClickListener listener) {
        View view_item = v.findViewById(id);
        View item = view_item.findViewById(R.id.layout_item);
        ViewGroup.LayoutParams layoutParams = item.getLayoutParams();
        // Height is screen_w divided by 3.75 and truncated to int: a width of 1080 gives 288.
        layoutParams.height = (int) (Utils.screen_w / 3.75f);
        item.setLayoutParams(layoutParams);

        TfTextView tvName = (TfTextView) item.findViewById(R.id.item_home_menu_top_tv);
        tvName.setText(text);
        ImageView img = (ImageView) item.findViewById(R.id.item_home_menu_top_img);
        img.setImageResource(imgRes);

        item.invalidate();
        item.setOnClickListener(listener);
    }
}
