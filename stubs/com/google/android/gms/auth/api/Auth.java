// Stand-in for Google Play services' Auth: the sign-in intent goes to a sign-in screen; its result intent carries the account (extras id, email, displayName, idToken, photoUrl), and one without an account is a refused sign-in.
package com.google.android.gms.auth.api;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class Auth {
    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<>("Auth.GOOGLE_SIGN_IN_API");

    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi() {
        @Override
        public Intent getSignInIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        }

        @Override
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            if (data == null || (data.getStringExtra("id") == null && data.getStringExtra("email") == null)) {
                return new GoogleSignInResult(null, new Status(12501, "sign in cancelled"));
            }
            String photo = data.getStringExtra("photoUrl");
            GoogleSignInAccount account = new GoogleSignInAccount(data.getStringExtra("id"), data.getStringExtra("email"),
                    data.getStringExtra("displayName"), data.getStringExtra("idToken"), photo == null ? null : Uri.parse(photo));
            return new GoogleSignInResult(account, new Status(0));
        }

        @Override
        public PendingResult<Status> signOut(GoogleApiClient client) {
            // Nothing is signed out here and the client is ignored; the result is already
            // successful, whereas Google Play services clears the signed-in account before
            // reporting.
            return new PendingResult<>(new Status(0));
        }
    };
}
