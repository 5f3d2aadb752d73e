/*
 * Runs a sign-up screen: four text fields are checked locally, then sent to the register endpoint,
 * and the reply either marks error captions or swaps the form for a success panel. checkValid
 * copies the field text into the four string fields, and getRegister reads those fields, so a
 * request only goes out after every local check has passed. Touching a field puts its caption back
 * to the default text. On success the returned profile is kept in GlobalInstance and saved, and a
 * link leads on to the main screen. The description line carries three clickable spans that open
 * web pages whose URLs come from the global config.
 */
package com.melrovik.hip.at;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrovik.hip.android.R;
import com.melrovik.hip.api.APIParam;
import com.melrovik.hip.model.UserData;
import com.melrovik.hip.util.Debug;
import com.melrovik.hip.util.GlobalInstance;
import com.melrovik.hip.util.Utils;
import com.norlevo.customview.TfEditView;
import com.norlevo.utils.HUtils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AtRegister extends AtBase {

    @BindView(R.id.at_register_edt_username)
    TfEditView edtUsername;
    @BindView(R.id.at_register_edt_email)
    TfEditView edtEmail;
    @BindView(R.id.at_register_edt_pass)
    TfEditView edtPass;
    @BindView(R.id.at_register_edt_passagain)
    TfEditView edtPassAgain;
    @BindView(R.id.at_register_tv_bnt_register)
    TextView tvBntRegister;
    @BindView(R.id.at_register_img_back)
    ImageView imgBack;
    @BindView(R.id.at_register_tv_name)
    TextView tvName;
    @BindView(R.id.at_register_tv_email)
    TextView tvEmail;
    @BindView(R.id.at_register_tv_pass)
    TextView tvPass;
    @BindView(R.id.at_register_tv_confirm_pass)
    TextView tvConfirmPass;
    @BindView(R.id.at_register_tv_vaobeaudy)
    TextView tvVaoMelrovik;
    @BindView(R.id.at_register_linear_register)
    LinearLayout linearRegister;
    @BindView(R.id.at_register_linear_success)
    LinearLayout linearSuccess;
    @BindView(R.id.at_register_tv_wellcom)
    TextView tvWellcom;
    @BindView(R.id.at_register_tv_description)
    TextView tvDescription;
    /**
     * Log tag passed to Debug.logError in this class.
     */
    private String tag = "AtRegister";

    /**
     * Written only by checkValid, one step at a time, and read by getRegister; they keep the last
     * submitted text until the next tap on the register button.
     */
    private String sUsername;
    private String sEmail;
    private String sPass;
    private String sPassAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_register);
        // Binding must follow setContentView, because the views are looked up in the layout that
        // call inflates.
        ButterKnife.bind(this);

        // The button only runs validation; checkValid starts the network request itself once every
        // check passes.
        tvBntRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkValid();
            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initView();
        initTextDescription();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        // Returning false leaves the touch unconsumed, so the field still takes focus and places
        // the cursor; the listener only resets the caption through setTextError with the flag
        // false.
        edtUsername.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                setTextError(tvName, getString(R.string.tenhienthi), false);
                return false;
            }
        });
        edtEmail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                setTextError(tvEmail, getString(R.string.email), false);
                return false;
            }
        });
        edtPass.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                setTextError(tvPass, getString(R.string.matkhau), false);
                return false;
            }
        });
        edtPassAgain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                setTextError(tvConfirmPass, getString(R.string.nhaplaimatkhau), false);
                return false;
            }
        });
        // Leaves the form for the main screen; see gotoAtMain.
        tvVaoMelrovik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoAtMain();
            }
        });
    }

    /**
     * Checks stop at the first failure, so one tap marks at most one caption: a filled name with
     * an empty email toasts, marks the email caption and never reads the password fields. Text is
     * not trimmed, so a field of only spaces passes TextUtils.isEmpty.
     */
    private void checkValid() {
        sUsername = edtUsername.getText().toString();
        if (TextUtils.isEmpty(sUsername)){
            Debug.toast(this, getString(R.string.register_vuilongnhapten));
            setTextError(tvName, getString(R.string.register_vuilongnhapten), true);
            return;
        }
        sEmail = edtEmail.getText().toString();
        if (TextUtils.isEmpty(sEmail)){
            Debug.toast(this, getString(R.string.register_vuilongnhapemail));
            setTextError(tvEmail, getString(R.string.register_vuilongnhapemail), true);
            return;
        }
        sPass = edtPass.getText().toString();
        if (TextUtils.isEmpty(sPass)){
            Debug.toast(this, getString(R.string.register_vuilongnhappass));
            setTextError(tvPass, getString(R.string.register_vuilongnhappass), true);
            return;
        }
        sPassAgain = edtPassAgain.getText().toString();
        // An empty confirm field reuses the missing-password message but marks the confirm
        // caption.
        if (TextUtils.isEmpty(sPassAgain)){
            Debug.toast(this, getString(R.string.register_vuilongnhappass));
            setTextError(tvConfirmPass, getString(R.string.register_vuilongnhappass), true);
            return;
        }
        // Exact, case-sensitive comparison, reached only when both password fields are non-empty.
        if (!sPassAgain.equals(sPass)){
            Debug.toast(this, getString(R.string.register_passwordkhonggiong));
            setTextError(tvConfirmPass, getString(R.string.register_passwordkhonggiong), true);
            return;
        }
        getRegister();
    }

    private void getRegister() {
        // an ban phim
        HUtils.keyBoardForceHide(this);
        // Both callbacks below hide this dialog before anything else, so it is taken down on every
        // reply or failure.
        showDialogLoading();
        // Both password values are sent, so the server can report its own per-field errors,
        // handled below.
        APIParam.getRegister(sUsername, sEmail, sPass, sPassAgain, new Callback<UserData>() {
            @Override
            public void onResponse(Call<UserData> call, Response<UserData> response) {
                hideDialogLoading();
                UserData data = response.body();
                // An HTTP error status has no body; it is shown as onFailure shows a failed
                // request.
                if (data == null) {
                    Utils.alertErrorNetwork(AtRegister.this);
                } else if (data.status.equals("success")){
                    handleData(data);
                }else {
                    // errors holds JSON text; each of the four known keys writes the server's
                    // message into the caption of its field, so several captions can be marked at
                    // once, and other keys are ignored.
                    if (data.errors != null) {
                        // show error
                        try {
                            JSONObject jError = new JSONObject(data.errors);
                            if (jError.has("fullname")) {
                                String err = jError.optString("fullname");
                                setTextError(tvName, err, true);
                            }
                            if (jError.has("email")) {
                                String err = jError.optString("email");
                                setTextError(tvEmail, err, true);
                            }
                            if (jError.has("password")) {
                                String err = jError.optString("password");
                                setTextError(tvPass, err, true);
                            }
                            if (jError.has("confirm_password")) {
                                String err = jError.optString("confirm_password");
                                setTextError(tvConfirmPass, err, true);
                            }
                        } catch (Exception e) {
                            // A parse failure shows this dialog, and the message dialog below
                            // still opens after it.
                            Utils.showDialogMessageButton(AtRegister.this, null, getString(R.string.parse_data_error), getString(R.string.dongy), null, null);
                        }
                    }
                    // Shown for every non-success reply with a body, after any field captions have
                    // been set.
                    Utils.showDialogMessageButton(AtRegister.this, null, data.message, getString(R.string.dongy), null, null);
                }
            }

            @Override
            public void onFailure(Call<UserData> call, Throwable t) {
                hideDialogLoading();
                Utils.alertErrorNetwork(AtRegister.this);
            }
        });
    }

    /**
     * Repeats the success check, so any other status leaves the screen unchanged. The profile goes
     * into GlobalInstance for other screens and is also persisted through saveUserInfo before the
     * form panel is hidden and the success panel shown.
     */
    private void handleData(UserData data) {
        if (data.status.equals("success")){
            HUtils.keyBoardForceHide(this);
            GlobalInstance.getInstance().userProfile = data.data;
            Debug.toast(this, data.message);
            Debug.logError(tag, "token received");
            // save token
            Utils.saveUserInfo(data.data, this);

            linearRegister.setVisibility(View.GONE);
            linearSuccess.setVisibility(View.VISIBLE);
            // The welcome resource holds an {email} placeholder, replaced by the user's address
            // inside a font tag; Html.fromHtml then renders that tag as coloured text.
            tvWellcom.setText(Html.fromHtml(getString(R.string.welcometobeaudykhamphadiadiemlamdep).replace("{email}","<font color='#0033ff'>"+data.data.user.email+"</font>")));
            HUtils.keyBoardForceHide(this);
        }
    }

    /**
     * Finishing here keeps the back button from returning to the form.
     */
    private void gotoAtMain(){
        Utils.gotoAtMain(this);
        finish();
    }

    private void initTextDescription() {
        SpannableString policyText = new SpannableString(getString(R.string.chinhsachbaomatclick));
        ClickableSpan dissolution = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The URL is read from the config at tap time, not at setup, so the config current
                // at the moment of the tap is used.
                Utils.gotoAtWebInfo(AtRegister.this, getString(R.string.user_mientrutrachnhiem), GlobalInstance.getInstance().getConfigObj(AtRegister.this).url_dissolution_of_responsibility);
            }
        };
        ClickableSpan terms = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Utils.gotoAtWebInfo(AtRegister.this, getString(R.string.user_dieukhoansudung), GlobalInstance.getInstance().getConfigObj(AtRegister.this).url_terms_of_use);
            }
        };
        ClickableSpan privacy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Utils.gotoAtWebInfo(AtRegister.this, getString(R.string.user_chinhsachbaomatthongtin), GlobalInstance.getInstance().getConfigObj(AtRegister.this).url_privacy_policy);
            }
        };
        // The spans sit at fixed character offsets in the resource text, end exclusive: the first
        // covers indices 62 to 82, 21 characters. The offsets do not follow edits or translations
        // of that string, and setSpan throws if an end passes the string's length.
        policyText.setSpan(dissolution, 62, 83, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        policyText.setSpan(terms, 85, 104, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        policyText.setSpan(privacy, 108, 137, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvDescription.setText(policyText);
        // ClickableSpan only receives taps when LinkMovementMethod is set; the transparent
        // highlight hides the pressed-state background.
        tvDescription.setMovementMethod(LinkMovementMethod.getInstance());
        tvDescription.setHighlightColor(Color.TRANSPARENT);
    }
}
