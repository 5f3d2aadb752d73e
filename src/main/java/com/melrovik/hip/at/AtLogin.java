/*
 * Shows a start screen with a muted looping background video and buttons for Facebook, Google and
 * email login, registration and skipping. The social buttons hand off through Utils, and results
 * come back in onActivityResult. An email login result already carries a UserData. A social result
 * instead reads the saved login type and token from preferences and sends them to the server
 * through APIParam. Server responses and email results meet in handleData: on "success" it stores
 * the profile globally and in preferences, posts it on the EventBus, and then opens AtMain or just
 * finishes, depending on the StartMain extra read in onCreate.
 */
package com.melrovik.hip.at;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrovik.hip.android.R;
import com.melrovik.hip.api.APIParam;
import com.melrovik.hip.model.UserData;
import com.melrovik.hip.util.Debug;
import com.melrovik.hip.util.GlobalInstance;
import com.melrovik.hip.util.HConstants;
import com.melrovik.hip.util.Utils;
import com.melrovik.hip.video.MutedVideoView;
import com.norlevo.utils.Pref;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ss.com.bannerslider.views.AdjustableImageView;

public class AtLogin extends AtBase {
    /**
     * Log tag used for every Debug call in this screen.
     */
    private String tag = AtLogin.class.getSimpleName();
    @BindView(R.id.at_login_tv_login)
    TextView tvLogin;
    @BindView(R.id.at_login_tv_register)
    TextView tvRegister;
    @BindView(R.id.at_login_tv_skip)
    TextView tvSkip;

    /**
     * Holds the value from Utils.getLoginSocialType: 1 means Facebook and 2 means Google. Any other
     * value starts no server login.
     */
    private int statusLogin = 0;
    /**
     * Token read from preferences in onActivityResult just before loginFacebook or loginGoogle
     * sends it; it keeps the last value read.
     */
    private String token;
    /**
     * Background video view; onDestroy stops it and sets it to null.
     */
    MutedVideoView videoView;

    /**
     * Latest user result; every email result and server response overwrites it, including with
     * null.
     */
    private UserData userData;
    /**
     * Defaults to true when the caller passes no StartMain extra; false makes both Skip and a
     * successful login just finish back to the caller instead of opening AtMain.
     */
    boolean startMain = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_login);
        // playVideo finds its view with findViewById, so it does not depend on the ButterKnife
        // fields bound on the next lines.
        playVideo();
        setStatusBarTranslucent(true);
        // Binding must follow setContentView, and the listeners below on tvLogin, tvRegister and
        // tvSkip rely on it.
        ButterKnife.bind(this);
        if (getIntent() != null) {
            startMain = getIntent().getBooleanExtra("StartMain", true);
        }
        // The Facebook and Google buttons reuse one item layout, so each one looks up its own text
        // and image children inside its container rather than through ButterKnife.
        View vFacebook = findViewById(R.id.at_login_tv_login_face);
        vFacebook.setBackgroundResource(R.drawable.bg_bnt_login_fb);
        final TextView tvFacebook = (TextView) vFacebook.findViewById(R.id.item_layout_login_socal_tv);
        tvFacebook.setText(R.string.dangnhapbangfacebook);
        ((AdjustableImageView) vFacebook.findViewById(R.id.item_layout_login_socal_img)).setImageResource(R.drawable.ico_face);
        // The click listener sits on the inner text view, not on the container.
        tvFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openLoginFacebook(AtLogin.this);
            }
        });
        View vGoogle = findViewById(R.id.at_login_tv_login_google);
        vGoogle.setBackgroundResource(R.drawable.bg_bnt_login_google);
        final TextView tvGoogle = (TextView) vGoogle.findViewById(R.id.item_layout_login_socal_tv);
        tvGoogle.setText(R.string.dangnhapbanggoogle);
        ((AdjustableImageView) vGoogle.findViewById(R.id.item_layout_login_socal_img)).setImageResource(R.drawable.ico_google_plus);
        tvGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openLoginGooglePlus(AtLogin.this);
            }
        });
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.gotoAtLoginAccount(AtLogin.this);
            }
        });
        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.gotoAtRegister(AtLogin.this);
            }
        });
        Utils.setUnderLineTextView(tvSkip);
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as after a successful login: open AtMain only when startMain is set.
                if (startMain) {
                    gotoAtMain();
                } else {
                    finish();
                }
            }
        });
    }

    private void gotoAtMain() {
        Intent intent = new Intent(this, AtMain.class);
        // NEW_TASK with CLEAR_TASK drops every activity in the task, so Back from AtMain cannot
        // return to this login screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; a cancelled result leaves the screen unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == HConstants.TYPE_LOGIN_EMAIL_REQUEST_CODE) {
                // The extra key is UserData's class name, the same key that
                // AtLoginAccount.handleData puts the user under.
                userData = (UserData) data.getSerializableExtra(UserData.class.getName());
                handleData(userData);
            } else if (requestCode == 3002 || requestCode == 3001) {
                statusLogin = Utils.getLoginSocialType(AtLogin.this);
                if (statusLogin == HConstants.TYPE_LOGIN_FACE) {//fb
                    token = Pref.getStringObject("USER_FACE_TOKEN", AtLogin.this);
                    loginFacebook();
                } else if (statusLogin == HConstants.TYPE_LOGIN_GOOGLE) {//google
                    token = Pref.getStringObject("USER_FACE_TOKEN", AtLogin.this);
                    loginGoogle();
                }
            }
        }
    }

    private void loginFacebook() {
        // The loading dialog stays open until either callback closes it.
        Utils.showDialogLoading(this);
        APIParam.getLoginFacebook(token, new Callback<UserData>() {
            @Override
            public void onResponse(Call<UserData> call, Response<UserData> response) {
                Utils.closeDialogLoading();
                // If the response is not successful, Retrofit gives a null body, and handleData
                // then shows nothing.
                userData = response.body();
                handleData(userData);
            }

            @Override
            public void onFailure(Call<UserData> call, Throwable t) {
                // A network failure only logs and raises a debug toast; no dialog is shown.
                Utils.closeDialogLoading();
                Debug.logError(tag, "getLoginFacebook Error");
                Debug.toast(AtLogin.this, "Login Face Error ");
            }
        });
    }

    private void loginGoogle() {
        Utils.showDialogLoading(this);
        // Same flow as loginFacebook, but against the Google login endpoint.
        APIParam.getLoginGoogle(token, new Callback<UserData>() {
            @Override
            public void onResponse(Call<UserData> call, Response<UserData> response) {
                Utils.closeDialogLoading();
                userData = response.body();
                handleData(userData);
            }

            @Override
            public void onFailure(Call<UserData> call, Throwable t) {
                Utils.closeDialogLoading();
                Debug.logError(tag, "getLoginGoogle Error");
                Debug.toast(AtLogin.this, "Login Google Error");
            }
        });
    }

    /**
     * Outcomes: a null user is ignored; an empty status, or any status other than "success", shows
     * the server message in a one-button dialog; "success" stores the profile and then navigates.
     */
    private void handleData(UserData user) {
        userData = user;
        if (userData != null) {
            if (!TextUtils.isEmpty(userData.status)) {
                if (userData.status.equals("success")) {
                    // The profile is stored globally and in preferences, and posted, before
                    // navigation, so it is already set when AtMain starts or the caller resumes.
                    GlobalInstance.getInstance().userProfile = userData.data;
                    Debug.toast(this, userData.message);
                    Debug.logError(tag, "login success");
                    Utils.saveUserInfo(userData.data, this);
                    // Posts the inner profile object, not the UserData wrapper, to any subscribers
                    // on the default EventBus.
                    EventBus.getDefault().post(userData.data);
                    if (startMain) {
                        gotoAtMain();
                    } else {
                        finish();
                    }
                } else {
                    Utils.showDialogMessageButton(AtLogin.this, null, userData.message, getString(R.string.dongy), null, null);
                }
            } else {
                Utils.showDialogMessageButton(AtLogin.this, null, userData.message, getString(R.string.dongy), null, null);
            }
        }

    }

    void playVideo() {
        videoView = (MutedVideoView) findViewById(R.id.video_view);
        // Points the video at a resource packaged in this app, through an android.resource URI.
        Uri video = Uri.parse("android.resource://" + getPackageName() + "/2131558400");
        // If the layout has no video view, the screen still works without a background; the case
        // is only logged.
        if (videoView != null) {
            videoView.setVideoURI(video);
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Playback starts only once the video is prepared.
                    videoView.start();
                }
            });

            // loop the background video
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    Debug.logError(tag, "onCompletion");
                    videoView.start();
                }
            });

            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    Debug.logError(tag, "onError");
                    // Returning false means this listener does not claim the error; here it is
                    // only logged.
                    return false;
                }
            });
        } else {
            Debug.logError(tag, "jump");
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a layout without a video view; stopping playback releases the
        // player before the reference is dropped.
        if (videoView != null) {
            videoView.stopPlayback();
            videoView = null;
        }
    }


}
