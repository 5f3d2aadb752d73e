/*
 * Screen that shows the signed-in user's referral code, lets them copy it, share it through
 * several messaging apps, replace it through a dialog, and enter someone else's code. onCreate
 * binds views with ButterKnife, loads the cached user, then initView sets visibility from the
 * user's add_referral and edit_referral flags and builds subject and txtDesc. Every share listener
 * reads those two fields at click time and replaces {link} with shareLink. The two Retrofit calls,
 * editPromotionCode and sendPromotionCode, run behind the loading dialog. On success each updates
 * the local userObj and the global profile, rebuilds subject and txtDesc, and saves the profile.
 */
package com.melrovik.hip.at;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrovik.hip.android.R;
import com.melrovik.hip.api.APIParam;
import com.melrovik.hip.interfaces.ICallbackAskDialog;
import com.melrovik.hip.model.StatusObj;
import com.melrovik.hip.model.UpdateUserData;
import com.melrovik.hip.model.UserObj;
import com.melrovik.hip.util.Debug;
import com.melrovik.hip.util.GlobalInstance;
import com.melrovik.hip.util.Utils;

import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AtPromotionCodeInvite extends AtBase{

    /**
     * Log tag passed to Debug.logError by sendPromotionCode's callbacks.
     */
    private String tag = "AtPromotionCodeInvite";
    /**
     * Evaluated as a field initializer when the activity object is constructed, so it runs before
     * onCreate. Every share text replaces {link} with it, and copyYourPromotionCode also appends
     * it.
     */
    String shareLink = GlobalInstance.getInstance().getConfigObj(this).smart_link;

    /**
     * Share subject, built in initView and rebuilt after a successful edit or send; it stays null
     * when there is no user.
     */
    String subject;
    /**
     * Share body with the code already filled in but the {link} placeholder kept, so each listener
     * substitutes shareLink when clicked.
     */
    String txtDesc;

    /**
     * Entry field for another user's code; tvSend sends its text through sendPromotionCode.
     */
    @BindView(R.id.at_promotion_code_invite_ed_input_code)
    EditText edInputCode;
    /**
     * Row holding the code entry, visible only while the user exists and add_referral is false.
     */
    @BindView(R.id.at_promotion_code_invite_ll_input_code)
    LinearLayout llInputCode;
    @BindView(R.id.at_promotion_code_invite_tv_ok)
    TextView tvSend;
    /**
     * Opens the edit dialog; it is hidden when edit_referral is true and after a successful edit.
     */
    @BindView(R.id.at_promotion_code_invite_iv_edit)
    ImageView ivEdit;

    @BindView(R.id.at_promotion_code_invite_your_code)
    TextView tvCode;
    /**
     * User taken from GlobalInstance; it may be null, and initView then skips the code display and
     * share setup.
     */
    UserObj userObj;
    /**
     * Kept as a field so the edit callback can dismiss the dialog after a successful change.
     */
    Dialog dialogEditCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and binding must finish before initView
        // touches the bound fields.
        setContentView(R.layout.at_promotion_code_invite);
        ButterKnife.bind(this);

        // Loaded before initView because every visibility choice there branches on this object.
        userObj = GlobalInstance.getInstance().getUser(this);
        initView();

        // The second pass re-applies visibility and re-registers listeners. setOnClickListener
        // replaces the previous listener, so each view still has exactly one.
        initView();
        initTitleBack(getString(R.string.chiseappMelrovik));
    }

    private void initView() {
        // The entry row needs a non-null user whose add_referral is false; a null user hides it.
        if (userObj != null && !userObj.add_referral)
            llInputCode.setVisibility(View.VISIBLE);
        else
            llInputCode.setVisibility(View.GONE);
        // Registered before the null-user return, so the send button works even when no user is
        // loaded.
        tvSend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendPromotionCode(edInputCode.getText().toString());
            }
        });
        // With no user there is no code to show, edit or share.
        if (userObj == null) {
            ivEdit.setVisibility(View.GONE);
            return;
        }
        if (userObj.edit_referral){
            ivEdit.setVisibility(View.GONE);
        }else{
            ivEdit.setVisibility(View.VISIBLE);
        }
        tvCode.setAllCaps(true);
        // setAllCaps changes only the display; copied and shared values use the code as stored.
        tvCode.setText(userObj.getReferralCode());
        // subject is the subject string, a space, then the code. With code "AB12" it is "<subject>
        // AB12".
        subject = getResources().getString(R.string.TextShareSubject) + " " + userObj.referral_code;
        // The code goes in at {s} while {link} stays for the listeners. With code AB12 and a
        // template "Use {s} at {link}", txtDesc becomes "Use AB12 at {link}".
        txtDesc = getResources().getString(R.string.TextShareDescription).replace("{s}", userObj.getReferralCode());

        ImageView sivFacebook = (ImageView) findViewById(R.id.sivFacebook);
        sivFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each share button first copies the filled text, with the download hint and link
                // added, to the clipboard, then opens its target app.
                copyYourPromotionCode(txtDesc.replace("{link}",shareLink));
                shareCodeFromFacebook(txtDesc.replace("{link}",shareLink), subject, AtPromotionCodeInvite.this);
            }
        });

        ImageView sivMessenger = (ImageView) findViewById(R.id.sivMessenger);
        sivMessenger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyYourPromotionCode(txtDesc.replace("{link}",shareLink));
                shareFacebookMessenger(txtDesc.replace("{link}",shareLink), AtPromotionCodeInvite.this);
            }
        });

        ImageView sivZalo = (ImageView) findViewById(R.id.sivZalo);
        sivZalo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyYourPromotionCode(txtDesc.replace("{link}",shareLink));
                // The package name drives the installed-app lookup; the display string fills {s}
                // in the not-installed message.
                shareCodeViberZaloNew(txtDesc.replace("{link}",shareLink), subject, AtPromotionCodeInvite.this, "com.zing.zalo",getResources().getString(R.string.TextShareZalo));
            }
        });

        ImageView sivViber = (ImageView) findViewById(R.id.sivViber);
        sivViber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyYourPromotionCode(txtDesc.replace("{link}",shareLink));
                shareCodeViberZaloNew(txtDesc.replace("{link}",shareLink), subject, AtPromotionCodeInvite.this, "com.viber.voip",getResources().getString(R.string.TextShareViber));
            }
        });

        ImageView sivSms = (ImageView) findViewById(R.id.sivSms);
        sivSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyYourPromotionCode(txtDesc.replace("{link}",shareLink));
                shareCodeFromSMS(txtDesc.replace("{link}",shareLink), AtPromotionCodeInvite.this);
            }
        });

        ImageView sivEmail = (ImageView) findViewById(R.id.sivEmail);
        sivEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyYourPromotionCode(txtDesc.replace("{link}",shareLink));
                shareCodeFromEmail(txtDesc.replace("{link}",shareLink), subject, AtPromotionCodeInvite.this);
            }
        });

        ImageView ivCopy = (ImageView) findViewById(R.id.at_promotion_code_invite_iv_copy);
        ivCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the code is passed here, but copyYourPromotionCode still appends the
                // download hint and shareLink.
                copyYourPromotionCode(userObj.getReferralCode());
                Toast.makeText(AtPromotionCodeInvite.this,
                        getText(R.string.txt_copy_success), Toast.LENGTH_SHORT).show();

            }
        });

        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogEditCode();
            }
        });

    }

    private void showDialogEditCode() {
        // A new dialog is built on every tap and stored in dialogEditCode, replacing any earlier
        // reference; editPromotionCode dismisses whichever dialog is current.
        dialogEditCode = new Dialog(this, R.style.CustomDialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_edit_code, null);
        dialogEditCode.setContentView(view);
        ImageView ivExit = (ImageView) dialogEditCode.findViewById(R.id.ivExit);
        ivExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogEditCode != null && dialogEditCode.isShowing())
                    dialogEditCode.dismiss();
            }
        });

        // This local shadows the activity's edInputCode, so the send button reads the dialog's own
        // field.
        final EditText edInputCode = (EditText) dialogEditCode.findViewById(R.id.edInputCode);
        TextView tvSend = (TextView) dialogEditCode.findViewById(R.id.tvSend);
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editPromotionCode(edInputCode.getText().toString());
            }
        });

        dialogEditCode.setCancelable(true);
        dialogEditCode.show();
    }


    private void shareCodeFromEmail(String message, String title, Context context) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to mail handlers. An empty EXTRA_EMAIL array
        // leaves the recipient for the user to fill in.
        sendIntent.setType("message/rfc822");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[0]);
        context.startActivity(Intent.createChooser(sendIntent, null));
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    private void copyYourPromotionCode(String promotionText) {
        // The hint and shareLink are appended to whatever text is passed in, so the clipboard
        // always ends with the link. For example, the code AB12 is copied as AB12, then the hint,
        // then the link.
        promotionText +=getResources().getString(R.string.TextHintLinkDownApp)+ shareLink;
        // Below HONEYCOMB only the older text ClipboardManager exists; newer versions set a
        // ClipData labelled CopyCode as the primary clip.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            clipboard.setText(promotionText);

        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("CopyCode", promotionText);
            clipboard.setPrimaryClip(clip);

        }
    }

    /**
     * Restricts the send intent to one fixed package and wraps it in a chooser. If startActivity
     * throws, the not-installed dialog is shown with {s} replaced by the app's name. The context
     * is cast to Activity for that dialog, so callers must pass an activity.
     */
    public static void shareCodeFromFacebook(String message, String title, Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.setPackage("com.facebook.katana");
            intent.putExtra(Intent.EXTRA_TEXT, message);
            context.startActivity(Intent.createChooser(intent, "Share via"));
        } catch (Exception e) {
            String des = context.getResources().getString(R.string.TextInstallAppYet).replace("{s}", "Facebook");
            Utils.showDialogMessageButton((Activity) context, null, des, context.getResources().getString(R.string.dongy), context.getResources().getString(R.string.cancel), null);
        }
    }

    private void shareCodeFromSMS(String message, Context context) {
        try {
            Intent smsIntent = new Intent(Intent.ACTION_VIEW);
            smsIntent.putExtra("sms_body", message);
            // Uses the legacy mms-sms type with an sms_body extra; any exception, such as a device
            // with no handler for it, leads to the device-not-supported dialog.
            smsIntent.setType("vnd.android-dir/mms-sms");
            context.startActivity(smsIntent);
        } catch (Exception e) {
            Utils.showDialogMessageButton(AtPromotionCodeInvite.this, null, getResources().getString(R.string.TextDeviceNotSupport), getResources().getString(R.string.dongy), null, null);
        }
    }

    /**
     * Queries every activity that handles the send intent and picks the first whose lowercased
     * package or activity name contains packageName as a substring. Only a match sets the text,
     * subject and package and starts the chooser. Without one, the user is asked whether to open
     * the store page.
     */
    private void shareCodeViberZaloNew(String message, String title, final Context context, final String packageName, String appName) {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plan");
        final PackageManager pm = context.getPackageManager();
        List<ResolveInfo> activityList = pm.queryIntentActivities(intent, 0);
        boolean check = false;
        if (!activityList.isEmpty()) {
            for (ResolveInfo resInfo : activityList) {
                if (resInfo.activityInfo.packageName.toLowerCase(Locale.getDefault()).contains(packageName) ||
                        resInfo.activityInfo.name.toLowerCase(Locale.getDefault()).contains(packageName)) {
                    check = true;
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, message);
                    intent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
                    intent.setPackage(packageName);
                    context.startActivity(Intent.createChooser(intent, null));
                    break;
                }
            }
        }
        if (!check) {
            // Offer to open the app's store page when it is not installed
            ICallbackAskDialog callbackAskDialog = new ICallbackAskDialog() {

                @Override
                public void onChooseYes() {
                    Uri uri = Uri.parse("market://details?id=" + packageName);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(goToMarket);
                }

                @Override
                public void onChooseNo() {

                }
            };
            String des = context.getResources().getString(R.string.TextInstallAppYet).replace("{s}", appName);
            Utils.showDialogMessageButton((Activity) context, null, des, context.getResources().getString(R.string.dongy), context.getResources().getString(R.string.cancel), callbackAskDialog);
        }
    }


    /**
     * Starts the chooser only when packageName has a launch intent; otherwise it returns without
     * any message.
     */
    private void shareCodeFacebookMessenger(String message, String title, Context context, final String packageName, String msg) {
        final Intent intent = new Intent(Intent.ACTION_ALL_APPS);
        intent.setType("text/plan");

        final PackageManager pm = context.getPackageManager();
        List<ResolveInfo> activityList = pm.queryIntentActivities(intent, 0);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plan");
        if (getPackageManager().getLaunchIntentForPackage(packageName) != null) {
            intent.putExtra(android.content.Intent.EXTRA_TEXT, message);
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
            intent.setPackage(packageName);
            context.startActivity(Intent.createChooser(intent, null));
        }

    }

    /**
     * Sends straight to the fixed package without a chooser. ActivityNotFoundException, raised
     * when that package has no matching activity, shows the not-installed string in a long toast.
     */
    public static void shareFacebookMessenger(String message, Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, message);
            intent.setType("text/plain");
            intent.setPackage("com.facebook.orca");
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
			Toast.makeText(context, context.getResources().getString(R.string.TextInstallAppYet), Toast.LENGTH_LONG).show();

        }
    }

    protected void editPromotionCode(final String code) {
        // The loading dialog shows before the request, and both callbacks hide it first thing.
        showDialogLoading();
        APIParam.postEditCode(code, new Callback<StatusObj>() {
            @Override
            public void onResponse(Call<StatusObj> call, Response<StatusObj> response) {
                hideDialogLoading();
                // An HTTP error status has no body; it is shown as onFailure shows a failed
                // request.
                if (response.body() == null) {
                    Utils.alertErrorNetwork(AtPromotionCodeInvite.this);
                    return;
                }
                // On success the new code is written to both the global profile and userObj, the
                // share texts are rebuilt, the profile is saved and the dialog is closed.
                if (response.body().status.equalsIgnoreCase("success")) {
                    ivEdit.setVisibility(View.GONE);
                    GlobalInstance.getInstance().userProfile.user.referral_code = code;
                    userObj.referral_code = code;
                    // The share listeners read txtDesc and subject at click time, so rebuilding
                    // them here updates later shares.
                    txtDesc = getResources().getString(R.string.TextShareDescription).replace("{s}", userObj.referral_code);
                    subject = getResources().getString(R.string.TextShareSubject) + " " + userObj.referral_code;
                    Utils.saveUserInfo(GlobalInstance.getInstance().userProfile, AtPromotionCodeInvite.this);
                    tvCode.setText(code);
                    dialogEditCode.dismiss();
                }
                // The server's message is shown whether the status was success or not, once the
                // body is known to be non-null.
                Utils.showDialogMessageButton(AtPromotionCodeInvite.this,null,response.body().message,getResources().getString(R.string.dongy),null,null);
            }

            @Override
            public void onFailure(Call<StatusObj> call, Throwable t) {
                hideDialogLoading();
                Utils.alertErrorNetwork(AtPromotionCodeInvite.this);
            }
        });
    }

    protected void sendPromotionCode(String code) {
        showDialogLoading();
        // Unlike editPromotionCode, a null body shows nothing and a failed request only logs, with
        // no network alert.
        APIParam.postPromotionCode(code, new Callback<UpdateUserData>() {
            @Override
            public void onResponse(Call<UpdateUserData> call, Response<UpdateUserData> response) {
                hideDialogLoading();
                Debug.logError(tag, "postPromotionCode OK");
                UpdateUserData updateUserData = response.body();

                if (updateUserData != null && updateUserData.status.equalsIgnoreCase("success")) {
                    llInputCode.setVisibility(View.GONE);
                    // add_referral is set on the previous user object, which is then replaced by
                    // updateUserData.data, so the saved profile carries whatever the server
                    // returned.
                    GlobalInstance.getInstance().userProfile.user.add_referral = true;
                    GlobalInstance.getInstance().userProfile.user = updateUserData.data;
                    // userObj now points to the server's user, whose referral_code feeds the
                    // rebuilt share texts.
                    userObj = updateUserData.data;
                    txtDesc = getResources().getString(R.string.TextShareDescription).replace("{s}", userObj.referral_code);
                    subject = getResources().getString(R.string.TextShareSubject) + " " + userObj.referral_code;

                    Utils.saveUserInfo(GlobalInstance.getInstance().userProfile, AtPromotionCodeInvite.this);

                }
                if (updateUserData != null)
                    Utils.showDialogMessageButton(AtPromotionCodeInvite.this,null,updateUserData.message,getResources().getString(R.string.dongy),null,null);

            }

            @Override
            public void onFailure(Call<UpdateUserData> call, Throwable t) {
                Debug.logError(tag, "postPromotionCode Error");
                hideDialogLoading();
            }
        });
    }
}
