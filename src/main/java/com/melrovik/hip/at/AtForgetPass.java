/*
 * Collects an email address and requests a password reset for it. The send button rejects an empty
 * field, hides the keyboard, shows a loading dialog and calls getUserResetPass. A success reply
 * with a message shows a toast and an OK dialog that closes the screen. Otherwise an "email" entry
 * in the reply's JSON error string is shown in the tvEmail label. Touching the input puts the
 * plain email label back, and the back image closes the screen.
 */
package com.melrovik.hip.at;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrovik.hip.android.R;
import com.melrovik.hip.api.APIParam;
import com.melrovik.hip.interfaces.ICallbackAskDialog;
import com.melrovik.hip.model.StatusObj;
import com.melrovik.hip.util.Debug;
import com.melrovik.hip.util.Utils;
import com.norlevo.utils.HUtils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AtForgetPass extends AtBase {
    @BindView(R.id.at_forget_pass_tv_email)
    TextView tvEmail;
    @BindView(R.id.at_forgot_pass_edt_email)
    EditText edtEmail;
    @BindView(R.id.at_forgot_pass_tv_send)
    TextView tvSend;
    @BindView(R.id.at_forget_img_back)
    ImageView imgBack;

    /**
     * Read from the input at validation time; the request uses this copy.
     */
    private String sEmail;
    private String tag = "AtForgetPass";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_forget_pass);
        ButterKnife.bind(this);
        tvSend.setOnClickListener(new View.OnClickListener() {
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
        // Runs after ButterKnife.bind, because it attaches a listener to a bound view.
        initView();
    }

    private void checkValid() {
        sEmail = edtEmail.getText().toString();
        // Only an empty field is rejected here; whitespace-only or badly formed text is sent, and
        // the server decides whether it is valid.
        if (TextUtils.isEmpty(sEmail)) {
            Debug.toast(this, getString(R.string.register_vuilongnhapemail));
            setTextError(tvEmail, getString(R.string.register_vuilongnhapemail), false);
            return;
        }
        getResendPass();
    }

    private void initView() {
        // Every touch event restores the plain email label. Returning false leaves the event
        // unconsumed, so the field still gets focus and cursor handling.
        edtEmail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setTextError(tvEmail, getString(R.string.email), false);
                return false;
            }
        });
    }

    private void getResendPass() {
        HUtils.keyBoardForceHide(this);
        Utils.showDialogLoading(this);
        APIParam.getUserResetPass(sEmail, new Callback<StatusObj>() {
            @Override
            public void onResponse(Call<StatusObj> call, Response<StatusObj> response) {
                Utils.closeDialogLoading();
                StatusObj statusObj = response.body();
                // All three conditions must hold. A "success" reply without a message falls into
                // the error branch and, when errors is null, shows nothing beyond closing the
                // loading dialog.
                if (statusObj != null && "success".equals(statusObj.status) && !TextUtils.isEmpty(statusObj.message)) {
                    Debug.logError(tag, "getUserResetPass OK");
                    Debug.toast(AtForgetPass.this, statusObj.message);
                    // No negative label is passed, and only the "yes" choice closes the screen.
                    Utils.showDialogMessageButton(AtForgetPass.this, null, statusObj.message, getString(R.string.dongy), null, new ICallbackAskDialog() {
                        @Override
                        public void onChooseYes() {
                            finish();
                        }

                        @Override
                        public void onChooseNo() {

                        }
                    });
                } else {
                    if (statusObj != null && statusObj.errors != null) {
                        try {
                            // errors is a JSON object in a string, for example {"email":"..."}.
                            // Only its "email" value is shown; other keys are ignored.
                            JSONObject jsonObject = new JSONObject(statusObj.errors);
                            if (jsonObject.has("email")) {
                                String emailError = jsonObject.optString("email");
                                setTextError(tvEmail, emailError, true);
                            }
                        } catch (Exception e) {
                            // Malformed JSON lands here and shows a generic parse-error dialog
                            // with no callback.
                            Utils.showDialogMessageButton(AtForgetPass.this, null, getString(R.string.parse_data_error), getString(R.string.dongy), null, null);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<StatusObj> call, Throwable t) {
                // The loading dialog is closed on both outcomes, so a failed call never leaves it
                // on screen.
                Utils.closeDialogLoading();
                Debug.logError(tag, "getUserResetPass Error");
                Utils.alertErrorNetwork(AtForgetPass.this);
            }
        });
    }
}
