/*
 * Runs one Facebook or Google sign-in or sign-out, chosen by the integer extra
 * "TYPE_LOGIN_LOG_OUT". It stores the resulting token and profile fields through Pref and finishes
 * with RESULT_OK or RESULT_CANCELED, handing back the launching intent. onCreate starts a login
 * directly. A Google logout waits for onStart to connect the GoogleApiClient and for onConnected
 * to sign out, while a Facebook logout runs in onResume. Both sign-in flows come back through
 * onActivityResult, which sends request code RC_SIGN_IN to the Google handler and every other code
 * to the Facebook CallbackManager.
 */
package com.melrovik.hip.at;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.melrovik.hip.android.R;
import com.melrovik.hip.util.Debug;
import com.melrovik.hip.util.HConstants;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.norlevo.utils.Pref;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AtLoginSocials extends FragmentActivity implements GoogleApiClient.ConnectionCallbacks {
    private String tag = "AtLoginSocials";

    /**
     * Mode asked for by the caller, read once in onCreate from the "TYPE_LOGIN_LOG_OUT" extra and
     * 0 when that extra is absent. Later callbacks compare it with HConstants values, and a
     * successful login saves it to Pref under that same key as the active login type.
     */
    private int indexLogin = 0;

    /*=====for facebook====*/
    private CallbackManager callbackManager;
    /**
     * SDK button taken from the layout; loginFacebookSDK clicks it so the Facebook flow starts
     * without user input, and the callback registered in initLoginFacebook receives the result.
     */
    private LoginButton bntLoginFaceSDK;

    /*=====for google=======*/
    private GoogleApiClient mGoogleApiClient;
    /**
     * Request code for the Google sign-in activity, which onActivityResult uses to tell Google
     * results apart from Facebook ones.
     */
    private int RC_SIGN_IN = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*====init facebook===*/
        FacebookSdk.sdkInitialize(getApplicationContext());

        // The SDK is initialized just above, before setContentView inflates the LoginButton. The
        // manager must exist before initLoginFacebook registers the button callback with it, and
        // it later receives the non-Google activity results.
        callbackManager = CallbackManager.Factory.create();

        // The layout must be set before initLoginFacebook looks up the button by id.
        setContentView(R.layout.at_login_socials);

        /*==========init google login==========*/
        initGoogleLogin();

        /*===========init facebook login=========*/
        initLoginFacebook();

        indexLogin = getIntent().getIntExtra("TYPE_LOGIN_LOG_OUT", 0);
        if (indexLogin == HConstants.TYPE_LOGIN_FACE) {
            /*=======login bang tai khoan facebook=====*/
            LoginManager.getInstance().logOut();
            // The logout just above clears any cached Facebook session, so this simulated click
            // starts a new login rather than reusing the previous one.
            loginFacebookSDK();
        } else if (indexLogin == HConstants.TYPE_LOGIN_GOOGLE) {
            /*=======login bang tai khoan google=====*/
            signInGoogle();
        }
    }

    private void finishActivityResult() {
        // Returns the launching intent as the result data, so the caller gets its own extras back.
        setResult(Activity.RESULT_OK, getIntent());
        finish();
    }

    private void finishActivityCancel() {
        setResult(Activity.RESULT_CANCELED, getIntent());
        finish();
    }

    //************************************ login google********************************************//
    /**
     * init google login
     */
    public void initGoogleLogin() {
        // Requests the email and an ID token issued for the web client id in resources;
        // handleSignInResult reads both from the account.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(getString(R.string.default_web_client_id))
                .build();
        // Registers this activity for connection callbacks so onConnected can carry out a pending
        // Google logout; the client is only connected later, in onStart.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .addConnectionCallbacks(this)
                .build();
    }

    /**
     * login google
     */
    public void signInGoogle() {
        // The result comes back in onActivityResult with request code RC_SIGN_IN.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * logout tai khoan google
     */
    public void signOutGoogle() {
        // Sign-out needs a connected client; if called before connecting, this does nothing, which
        // is why the logout path triggers it from onConnected.
        if (mGoogleApiClient.isConnected()) {
            Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(new ResultCallback<Status>() {
                @Override
                public void onResult(Status status) {
                    // user is now disconnected
                    clearDataLogout();
                    // Resetting the stored login type to 0 marks that no account is signed in.
                    Pref.SaveIntObject("TYPE_LOGIN_LOG_OUT", 0, AtLoginSocials.this);//mac dinh user ko logIn
                    finishActivityResult();
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connecting here, not in onCreate, is what later fires onConnected for the logout case.
        if (mGoogleApiClient != null)
            mGoogleApiClient.connect();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Only a Google logout request acts on connection; the login modes ignore it.
        if (indexLogin == HConstants.TYPE_LOGOUT_GOOGLE) {
            signOutGoogle();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    private void handleSignInResult(GoogleSignInResult result) {
        Log.e("tag", "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            // The ID token is stored under the same "USER_FACE_TOKEN" key the Facebook flow uses,
            // with no emptiness check.
            String idToken = acct.getIdToken();
            Pref.SaveStringObject("USER_FACE_TOKEN", idToken, this);

            String openID = acct.getId();
            if(!TextUtils.isEmpty(openID)) {
                Pref.SaveStringObject("USER_OPEN_ID", openID, this);
                Debug.logError(tag, "Google openID = " + openID);
            }

            String gmail = acct.getEmail();
            if (!TextUtils.isEmpty(gmail)) {
                Pref.SaveStringObject("USER_GMAIL", gmail, this);
            }

            String userName = acct.getDisplayName();
            if(!TextUtils.isEmpty(userName)){
                Pref.SaveStringObject("USER_FULLNAME", userName, this);
            }

            // The avatar is saved only when the account has a photo URL; any missing or empty
            // profile field leaves the value already stored under its key untouched.
            if(acct.getPhotoUrl() != null) {
                String avatar = acct.getPhotoUrl().toString();
                if (!TextUtils.isEmpty(avatar)) {
                    Pref.SaveStringObject("USER_AVATAR", avatar, this);
                }
                Debug.logError(tag,gmail +"-"+userName+"-"+avatar);
            }

            // Saves the requested mode as the active login type before returning RESULT_OK; a
            // failed result skips every write and returns RESULT_CANCELED.
            Pref.SaveIntObject("TYPE_LOGIN_LOG_OUT", indexLogin, this);
            finishActivityResult();
        } else {
            finishActivityCancel();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // Reconnects the client if the sign-in round trip left it neither connected nor
            // connecting, so a later sign-out can work.
            if (!mGoogleApiClient.isConnecting() && !mGoogleApiClient.isConnected()) {
                mGoogleApiClient.connect();
            }
            handleSignInResult(result);
        } else {
            // Every other request code is handed to the CallbackManager, which dispatches the
            // Facebook login result to the callback registered in initLoginFacebook.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    //************************************ login facebook********************************************//

    /**
     * init login facebook
     */
    private void initLoginFacebook() {
        bntLoginFaceSDK = (LoginButton) findViewById(R.id.at_login_socials_bnt_facebook_sdk);
        // Asks for read access to the email and the public profile.
        List<String> permissionNeeds = Arrays.asList("email", "public_profile");
        bntLoginFaceSDK.setReadPermissions(permissionNeeds);
        bntLoginFaceSDK.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // On success only the login type and the access token string are saved; this path
                // fetches no profile fields.
                Pref.SaveIntObject("TYPE_LOGIN_LOG_OUT", indexLogin, AtLoginSocials.this);
                Pref.SaveStringObject("USER_FACE_TOKEN", loginResult.getAccessToken().getToken(), AtLoginSocials.this);

                finishActivityResult();
            }

            @Override
            public void onCancel() {
                // Cancel and error both end with RESULT_CANCELED; an error is also logged and
                // shown as a toast.
                finishActivityCancel();
            }

            @Override
            public void onError(FacebookException exception) {
                Debug.logError("tag", exception.toString());
                Debug.toast(AtLoginSocials.this, exception.toString());
                finishActivityCancel();

            }
        });
    }

    public void loginFacebookSDK() {
        // Simulated click that starts the Facebook login; initLoginFacebook must have run first so
        // the callback is registered.
        bntLoginFaceSDK.performClick();
    }

    private void getInfoUserFacebook(AccessToken accessToken) {
        GraphRequest request = GraphRequest.newMeRequest(
                accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(
                            JSONObject object,
                            GraphResponse response) {
                        Debug.toast(AtLoginSocials.this,"ok");
                        Log.i("LoginActivity", response.toString());
                        try {
                            // Get facebook data from login
                            String id = object
                                    .getString("id");
                            String picture = null;
                            try {
                                URL profilePicture = new URL(
                                        "http://graph.facebook.com/" + id + "/picture?type=large");
                                picture = profilePicture.toString();
                                String openID = object.getString("id");
                                if(!TextUtils.isEmpty(openID)) {
                                    Pref.SaveStringObject("USER_OPEN_ID", openID, AtLoginSocials.this);
                                }

                                String userName = object.getString("name");
                                if(!TextUtils.isEmpty(userName)){
                                    Pref.SaveStringObject("USER_FULLNAME", userName, AtLoginSocials.this);
                                }

                                String gmail = object.getString("email");
                                if (!TextUtils.isEmpty(gmail)) {
                                    Pref.SaveStringObject("USER_GMAIL", gmail, AtLoginSocials.this);
                                }

                                if(!TextUtils.isEmpty(picture)) {
                                    Pref.SaveStringObject("USER_AVATAR", picture, AtLoginSocials.this);
                                }

                                Debug.logError(tag, openID +"-"+ userName+"-"+gmail+"-"+picture);
                                Pref.SaveIntObject("TYPE_LOGIN_LOG_OUT", indexLogin, AtLoginSocials.this);
                                finishActivityResult();

                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A Facebook logout needs no UI: on the first resume it clears the stored profile fields,
        // resets the login type to 0, logs out of the SDK and finishes with RESULT_OK.
        if (indexLogin == HConstants.TYPE_LOGOUT_FACE) {
            clearDataLogout();
            Pref.SaveIntObject("TYPE_LOGIN_LOG_OUT", 0, this);//mac dinh user ko logIn
            LoginManager.getInstance().logOut();
            finishActivityResult();
        }
    }

    private void clearDataLogout() {
        // Writes empty strings to the four profile keys; the login type is reset separately by
        // each caller.
        Pref.SaveStringObject("USER_OPEN_ID", "", this);
        Pref.SaveStringObject("USER_AVATAR", "", this);
        Pref.SaveStringObject("USER_GMAIL", "", this);
        Pref.SaveStringObject("USER_FULLNAME", "", this);
    }


}
