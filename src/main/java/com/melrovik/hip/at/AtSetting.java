/*
 * Shows a settings screen whose sections depend on whether a user is stored. updateInfoUser
 * switches the user block and the logout/login label, and runs at creation and whenever a non-null
 * UserProfile is posted on the event bus. Logging out clears the stored user, broadcasts an empty
 * profile and may open the social logout screen. Other rows open settings screens or web pages
 * whose URLs come from the shared config. The bus registration spans onStart to onDestroy.
 */
package com.melrovik.hip.at;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrovik.hip.android.R;
import com.melrovik.hip.interfaces.ICallbackAskDialog;
import com.melrovik.hip.model.UserObj;
import com.melrovik.hip.model.UserProfile;
import com.melrovik.hip.util.GlobalInstance;
import com.melrovik.hip.util.HConstants;
import com.melrovik.hip.util.Utils;
import com.bumptech.glide.Glide;
import com.norlevo.utils.HUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AtSetting extends AtBase {
    @BindView(R.id.at_setting_tv_thaydoimatkhau)
    TextView tvThaydoimatkhau;
    @BindView(R.id.at_setting_tv_thongbao)
    TextView tvThongbao;
    @BindView(R.id.at_setting_tv_vebeauty)
    TextView tvVeBeauty;
    @BindView(R.id.at_setting_tv_yeucauhotro)
    TextView tvYeucauhotro;
    @BindView(R.id.at_setting_tv_mientrutrachnhiem)
    TextView tvMIentrutrachnhiem;
    @BindView(R.id.at_setting_tv_chinhsachbaomatthongtin)
    TextView tvChinhsachbaomatthongtin;
    @BindView(R.id.at_setting_tv_dieukhoansudung)
    TextView tvDieukhoansudung;
    @BindView(R.id.at_setting_tv_dangxuat)
    TextView tvLogout;
    @BindView(R.id.at_setting_tv_thongtinphienban)
    TextView tvThongtinphienban;

    @BindView(R.id.frag_user_img_user)
    CircleImageView imgUser;
    @BindView(R.id.at_setting_info_user)
    LinearLayout llInfoUser;
    @BindView(R.id.at_setting_tv_chinhsuathongtincanhan)
    TextView tvChinhsuathongtincanhan;
    @BindView(R.id.at_setting_tv_thongtinlamdep)
    TextView tvThongtinlamdep;
    /**
     * Cached user, reread in onCreate, updateInfoUser and onResume; null switches tvLogout into a
     * login button.
     */
    private UserObj userObj;
    private String tag = "AtLogin";
    @BindView(R.id.at_setting_tv_lienhebeauty)
    TextView tvLienheBeauty;
    @BindView(R.id.at_setting_ll_thongtinlamdep)
    LinearLayout llInfoMelrovik;

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground while unregistering happens only in
        // onDestroy, and EventBus throws on a second register of the same subscriber, so the guard
        // is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the guard in onStart; unregistering a subscriber that is not registered would
        // only log a warning.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserProfile obj) {
        if (obj != null) {
            updateInfoUser();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_setting);
        ButterKnife.bind(this);
        initTitleBack(getString(R.string.user_caidat));
        // Read here, then read again by updateInfoUser inside initView.
        userObj = GlobalInstance.getInstance().getUser(this);
        initView();
    }

    /**
     * A null user hides the user info and the other info section and labels the button as login;
     * otherwise both are shown with the logout label.
     */
    private void updateInfoUser() {
        userObj = GlobalInstance.getInstance().getUser(this);
        if (userObj != null) {
            llInfoUser.setVisibility(View.VISIBLE);
            tvLogout.setText(getText(R.string.user_dangxuat));
            llInfoMelrovik.setVisibility(View.VISIBLE);
        } else {
            llInfoUser.setVisibility(View.GONE);
            tvLogout.setText(getText(R.string.dangnhap));
            llInfoMelrovik.setVisibility(View.GONE);
        }
    }

    private void initView() {
        updateInfoUser();
        tvThaydoimatkhau.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.gotoAtChangePass(AtSetting.this);
            }
        });
        tvThongbao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.gotoAtSettingAlert(AtSetting.this);
            }
        });
        tvYeucauhotro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation happens only when Utils.showAskDialogLogin returns true.
                if (Utils.showAskDialogLogin(AtSetting.this))
                    Utils.gotoAtSettingSupport(AtSetting.this);
            }
        });

        tvChinhsuathongtincanhan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.gotoAtUserEdit(AtSetting.this);
            }
        });
        tvThongtinlamdep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.showAskDialogLogin(AtSetting.this))
                    Utils.gotoAtUserBeautyEdit(AtSetting.this);
            }
        });

        tvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no stored user the button opens login; otherwise logout needs confirmation
                // in a dialog.
                if (userObj == null) {
                    Utils.gotoLogin(AtSetting.this);
                } else {
                    Utils.showDialogMessageButton(AtSetting.this, null,
                            getResources().getString(R.string.textAskLogout),
                            getResources().getString(R.string.dongy),
                            getResources().getString(R.string.cancel),
                            new ICallbackAskDialog() {
                                @Override
                                public void onChooseYes() {
                                    // Order matters: stored info and the global profile are reset
                                    // before the broadcast, so subscribers reading the user see it
                                    // gone. The social type is read after clearing, and the
                                    // login-socials screen receives that type plus two as
                                    // TYPE_LOGIN_LOG_OUT.
                                    Utils.clearUserInfo(AtSetting.this);
                                    GlobalInstance.getInstance().userProfile = new UserProfile();
                                    EventBus.getDefault().post(new UserProfile());
                                    updateInfoUser();
                                    int social = Utils.getLoginSocialType(AtSetting.this);
                                    if (social == HConstants.TYPE_LOGIN_FACE || social == HConstants.TYPE_LOGIN_GOOGLE)
                                        startActivity(new Intent(AtSetting.this, AtLoginSocials.class).putExtra("TYPE_LOGIN_LOG_OUT", social + 2));
                                }

                                @Override
                                public void onChooseNo() {

                                }
                            });
                }
            }
        });
        tvVeBeauty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each web page row passes a string-resource title and a URL field from the config
                // object read at click time.
                Utils.gotoAtWebInfo(AtSetting.this, getString(R.string.user_vebeauty), GlobalInstance.getInstance().getConfigObj(AtSetting.this).url_about);
            }
        });
        tvMIentrutrachnhiem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.gotoAtWebInfo(AtSetting.this, getString(R.string.user_mientrutrachnhiem), GlobalInstance.getInstance().getConfigObj(AtSetting.this).url_dissolution_of_responsibility);
            }
        });
        tvChinhsachbaomatthongtin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.gotoAtWebInfo(AtSetting.this, getString(R.string.user_chinhsachbaomatthongtin), GlobalInstance.getInstance().getConfigObj(AtSetting.this).url_privacy_policy);
            }
        });
        tvDieukhoansudung.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.gotoAtWebInfo(AtSetting.this, getString(R.string.user_dieukhoansudung), GlobalInstance.getInstance().getConfigObj(AtSetting.this).url_terms_of_use);
            }
        });
        // The avatar from the global instance is loaded only when non-empty, with the same image
        // as placeholder and error fallback.
        if (!TextUtils.isEmpty(GlobalInstance.getInstance().getAvata()))
            Glide
                    .with(this).load(GlobalInstance.getInstance().getAvata())
                    .placeholder(R.mipmap.img_test1)
                    .error(R.mipmap.img_test1)
                    .into(imgUser);
        imgUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Shows the version name followed by a bracketed suffix string.
        tvThongtinphienban.setText(HUtils.getVersionName(this) + " (" + getString(R.string.phienbanthunghiem) + ")");
        tvLienheBeauty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.gotoAtContactMelrovik(AtSetting.this);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        userObj = GlobalInstance.getInstance().getUser(this);
        // Reloads the user on each resume and loads the avatar from its URL only when the view is
        // bound and both user and avatar are non-null.
        if (imgUser != null && userObj != null && userObj.avatar != null) {
            Glide
                    .with(this).load(userObj.avatar.url)
                    .placeholder(R.mipmap.img_test1)
                    .error(R.mipmap.img_test1)
                    .into(imgUser);
            Glide
                    .with(this).load(userObj.avatar.url)
                    .into(imgUser);
        }
    }
}
