/*
 * Runs when the Firebase instance ID token is refreshed, logs the new token and stores it in
 * preferences under a fixed key so it can be read later.
 */
package com.melrovik.hip.notication;

import com.melrovik.hip.util.Debug;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.norlevo.utils.Pref;

public class FBInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        String firebaseToken = FirebaseInstanceId.getInstance().getToken();
        Debug.logError("Firebase", "firebaseToken=" + firebaseToken);
        Pref.SaveStringObject("SAVE_PUSH_NOTITICATION_DEVICES", firebaseToken, getApplicationContext());
    }

}
