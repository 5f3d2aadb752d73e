/*
 * Collects an email and password, rejects empty fields, and sends them to the server through
 * APIParam.getLoginAccount. On a "success" status it returns the UserData to the calling activity
 * as a RESULT_OK extra and finishes. On any other status it shows the server message and marks the
 * email and password labels with the field errors parsed from a JSON string. Touching a field
 * resets its label. checkValid fills sEmail and sPass, which getLogin reads, so the login call
 * must go through checkValid.
 */
package com.melrovik.hip.at;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrovik.hip.android.R;
import com.melrovik.hip.api.APIParam;
import com.melrovik.hip.model.UserData;
import com.melrovik.hip.util.Debug;
import com.melrovik.hip.util.Utils;
import com.norlevo.customview.TfEditView;
import com.norlevo.customview.TfTextView;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AtLoginAccount extends AtBase {

    /**
     * Log tag is the full class name, used for the raw response log.
     */
    private String tag = getClass().getName();
    @BindView(R.id.at_login_account_edt_email)
    TfEditView edtEmail;
    @BindView(R.id.at_login_account_edt_pass)
    TfEditView edtPass;
    @BindView(R.id.at_login_account_tv_login)
    TextView tvLogin;
    @BindView(R.id.at_login_account_tv_forgot_pass)
    TextView tvForgotPass;
    @BindView(R.id.at_login_account_tv_register)
    TextView tvRegister;
    @BindView(R.id.at_login_account_email)
    TfTextView tvEmail;
    @BindView(R.id.at_login_account_password)
    TfTextView tvPass;
    @BindView(R.id.at_login_account_img_back)
    ImageView imgBack;
    /**
     * Written by checkValid and read by getLogin; they hold the last values checked.
     */
    private String sEmail, sPass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_login_account);
        ButterKnife.bind(this);
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkValid();
            }
        });
        Utils.setUnderLineTextView(tvForgotPass);
        tvForgotPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.gotoAtForgetPass(AtLoginAccount.this);
            }
        });
        Utils.setUnderLineTextView(tvRegister);
        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.gotoAtRegister(AtLoginAccount.this);
            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // initView uses the bound edit views, so it has to run after ButterKnife.bind.
        initView();
    }

    private void initView() {
        // clear the error state once the user touches a field
        edtEmail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Resets the label to its plain field name with the error flag off.
                setTextError(tvEmail, getString(R.string.email), false);
                // Returning false leaves the touch unconsumed, so the edit view still takes focus
                // and places the cursor.
                return false;
            }
        });
        edtPass.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setTextError(tvPass, getString(R.string.matkhau), false);
                return false;
            }
        });
    }

    private void checkValid() {
        // Email is checked first, so only the first empty field is reported; with both empty, only
        // the email error shows. The text is not trimmed, so a value of only spaces counts as not
        // empty and is sent.
        sEmail = edtEmail.getText().toString();
        if (TextUtils.isEmpty(sEmail)) {
            setTextError(tvEmail, getString(R.string.register_vuilongnhapemail), true);
            Debug.toast(this, getString(R.string.register_vuilongnhapemail));
            return;
        }
        sPass = edtPass.getText().toString();
        if (TextUtils.isEmpty(sPass)) {
            setTextError(tvPass, getString(R.string.register_vuilongnhappass), true);
            Debug.toast(this, getString(R.string.register_vuilongnhappass));
            return;
        }
        getLogin();
    }

    private void getLogin() {
        Utils.showDialogLoading(this);
        // The loading dialog opened above is closed in both callbacks.
        APIParam.getLoginAccount(sEmail, sPass, new Callback<UserData>() {
            @Override
            public void onResponse(Call<UserData> call, Response<UserData> response) {
                Debug.logError(tag, response.raw().toString());
                // On success, handleData finishes the activity before the dialog is closed.
                handleData(response.body());
                Utils.closeDialogLoading();
            }

            @Override
            public void onFailure(Call<UserData> call, Throwable t) {
                Utils.closeDialogLoading();
                Utils.alertErrorNetwork(AtLoginAccount.this);
            }
        });
    }

    private void handleData(UserData user) {
        // A null body, as from an unsuccessful response, shows no message; only the loading dialog
        // closes.
        if (user == null) {
            return;
        }
        // Putting the constant first lets a null status fall to the error branch instead of
        // throwing.
        if ("success".equals(user.status)) {
            // Reuses the launching intent as the result, so the caller's extras go back too, with
            // the user under its class-name key.
            Intent intent = getIntent();
            intent.putExtra(UserData.class.getName(), user);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Utils.showDialogMessageButton(AtLoginAccount.this, null, user.message, getString(R.string.dongy), null, null);
            // errors is parsed as a JSON object string; only the "email" and "password" keys are
            // applied, and a label whose key is absent keeps its current state. For example,
            // {"password":"…"} marks only the password label.
            if (user.errors != null) {
                try {
                    JSONObject json = new JSONObject(user.errors);
                    if (json.has("email")) {
                        String sErrorMail = json.optString("email");
                        setTextError(tvEmail, sErrorMail, true);
                    }
                    if (json.has("password")) {
                        String sErrorPass = json.optString("password");
                        setTextError(tvPass, sErrorPass, true);
                    }
                } catch (Exception e) {
                    // A malformed errors string opens this second dialog on top of the one with
                    // the server message.
                    Utils.showDialogMessageButton(AtLoginAccount.this, null, getString(R.string.parse_data_error), getString(R.string.dongy), null, null);
                }
            }
        }
    }

}
