/*
 * Hosts the main screen as a bottom navigation bar over one content container, with a separate
 * back stack of fragments for each of five tabs. getTabID turns a menu item id into a key from
 * TAB_1 to TAB_5, and onTabChange shows the top of that key's stack or creates the tab's root
 * fragment. pushFragments and popFragments swap the container's fragment and keep the stack in
 * step, and back presses pop within the current tab. onCreate builds the stacks before the first
 * tab change, then posts a stored push-notification id and acts once on a stored notification
 * payload.
 */
package com.melrovik.hip.at;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.melrovik.hip.android.R;
import com.melrovik.hip.api.APIParam;
import com.melrovik.hip.constanst.Constants;
import com.melrovik.hip.fragment.FragCollection;
import com.melrovik.hip.fragment.FragGift;
import com.melrovik.hip.fragment.FragHome;
import com.melrovik.hip.fragment.FragUser;
import com.melrovik.hip.interfaces.ICallbackAskDialog;
import com.melrovik.hip.model.PushObj;
import com.melrovik.hip.model.StatusObj;
import com.melrovik.hip.model.UserProfile;
import com.melrovik.hip.util.Debug;
import com.melrovik.hip.util.GlobalInstance;
import com.melrovik.hip.util.Utils;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.norlevo.utils.Pref;

import java.util.HashMap;
import java.util.Stack;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AtMain extends AtBase {

    private String tag = "AtMain";

    /**
     * One stack per tab key: the top element is the fragment shown when that tab is selected and
     * the bottom one is the tab's root. It is created in initTab, so no tab change may happen
     * before that.
     */
    private HashMap<String, Stack<Fragment>> mStacks;

    /**
     * Key of the visible tab; popFragments and actionBackKey work only on this tab's stack.
     */
    private String mCurrentTab;

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // The content is switched before the switch below; the return value only decides
            // whether the item shows as selected, which is true for the five known items.
            onTabChange(item.getItemId());
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    return true;
                case R.id.navigation_cart:
                    return true;
                case R.id.navigation_add:
                    return true;
                case R.id.navigation_gift:
                    return true;
                case R.id.navigation_account:
                    return true;
            }
            return false;
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_main);
        setStatusBarTranslucent(true);

        //dieu chinh BottomNavigationView
        BottomNavigationViewEx navigation = (BottomNavigationViewEx) findViewById(R.id.at_main_navigation);
        // Keeps all labels visible and the items fixed in place instead of shifting on selection.
        disableAllAnimation(navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // Must run before any onTabChange, because it creates mStacks.
        initTab();
        // initTab already showed TAB_1, so this call finds that stack holding one FragHome and
        // replaces the container with that same instance again, without pushing.
        onTabChange(R.id.navigation_home);

        /*====init instance global===*/
        if(GlobalInstance.getInstance().userProfile == null)
            GlobalInstance.getInstance().userProfile = new UserProfile();

        //=====init bnt Center
        ImageView imgBntCenter = (ImageView) findViewById(R.id.at_main_img_bnt_center);
        imgBntCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenuCreateLocationAlbum(v, 1);
            }
        });

        FirebaseMessaging.getInstance().subscribeToTopic("topic");
        //push notification
        checkSendIdPush();
        // Handles a notification the user opened; the payload is cleared afterwards so the next
        // onCreate does not act on it again.
        checkDataPush();
    }

    //********init BottomNavigationViewEx*******/
    private void disableAllAnimation(BottomNavigationViewEx bottomNavigationViewEx){
        //disable animation item
        bottomNavigationViewEx.enableAnimation(false);
        bottomNavigationViewEx.enableShiftingMode(false);
        bottomNavigationViewEx.enableItemShiftingMode(false);
        bottomNavigationViewEx.setTextVisibility(true);
    }
    //********end init BottomNavigationViewEx*******/

    /**
     * change tab tu FragHome -> 5 tab
     * @param tabId
     */
    private void onTabChange(int tabId) {
        String tabKey = getTabID(tabId);
        mCurrentTab = tabKey;
        // An empty stack means the tab is opened for the first time, so its root fragment is
        // created and pushed; TAB_3 gets its own new FragHome, separate from TAB_1's. Otherwise
        // the stored top fragment is shown again without pushing, so returning to a tab restores
        // where it was left.
        if (mStacks.get(tabKey).size() == 0) {
            if (tabKey.equals("TAB_1")) {
                pushFragments(tabKey, new FragHome(), false, true);
            } else if (tabKey.equals("TAB_2")) {
                pushFragments(tabKey, new FragCollection(), false, true);
            } else if (tabKey.equals("TAB_3")) {
                pushFragments(tabKey, new FragHome(), false, true);
            } else if (tabKey.equals("TAB_4")) {
                pushFragments(tabKey, new FragGift(), false, true);
            } else if (tabKey.equals("TAB_5")) {
                pushFragments(tabKey, new FragUser(), false, true);
            }
        } else {
            pushFragments(tabKey, mStacks.get(tabKey).lastElement(), false, false);
        }
    }

    /**
     * inint 5 tab
     * TAB_1 - FragHome
     * TAB_2 - FragCollection
     * TAB_3 - FragHome
     * TAB_4 - FragGift
     * TAB_5 - FragUser
     */
    private void initTab() {
        mStacks = new HashMap<>();
        mStacks.put("TAB_1", new Stack<Fragment>());
        mStacks.put("TAB_2", new Stack<Fragment>());
        mStacks.put("TAB_3", new Stack<Fragment>());
        mStacks.put("TAB_4", new Stack<Fragment>());
        mStacks.put("TAB_5", new Stack<Fragment>());
        onTabChange(R.id.navigation_home);
    }

    /**
     * shouldAdd records the fragment on the tab's stack before it is shown, and shouldAnimate adds
     * a slide-in-from-right transition. Pass false for shouldAdd when re-showing a fragment
     * already on the stack, or it would be pushed twice.
     */
    public void pushFragments(String tabKey, Fragment fragment, boolean shouldAnimate, boolean shouldAdd) {
        if (shouldAdd) {
            mStacks.get(tabKey).push(fragment);
        }

        android.support.v4.app.FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        if (shouldAnimate) {
            ft.setCustomAnimations(com.norlevo.hlibrary.R.anim.slide_in_right, com.norlevo.hlibrary.R.anim.slide_out_left);
        }
        // replace removes whatever fragment the container held, so only the top of the current
        // stack is attached.
        ft.replace(R.id.at_main_content, fragment);
        ft.commit();
    }

    /**
     * Needs at least two fragments in the current tab's stack; actionBackKey calls it only when
     * the size is not 1. Example: with the stack [FragHome, A, B] it picks A at index 1, pops B,
     * and shows A with a slide-back animation.
     */
    public void popFragments() {
        // Select the second last fragment in current tab's stack
        // which will be shown after the fragment transaction given below
        android.support.v4.app.Fragment fragment = mStacks.get(mCurrentTab).elementAt(mStacks.get(mCurrentTab).size() - 2);

        // Pop current fragment from stack.
        mStacks.get(mCurrentTab).pop();

        /*  Replace current fragment with the previous one */
        android.support.v4.app.FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();

        ft.setCustomAnimations(com.norlevo.hlibrary.R.anim.slide_in_left, com.norlevo.hlibrary.R.anim.slide_out_right);
        ft.replace(R.id.at_main_content, fragment);
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        actionBackKey();
    }

    public void actionBackKey() {
        // A single fragment means the tab is at its root, so the back press falls through to the
        // activity's default handling.
        if (mStacks.get(mCurrentTab).size() == 1) {
            //so trang fragment =1 -> thi nho nhat la goi AtMain
            super.onBackPressed();
        } else {
            //so trang fragment !=1 -> quay ve trang truoc trong stack cua tab
            if (!isFinishing()) {
                // Skipped while the activity is finishing, so no fragment transaction starts on an
                // activity that is going away.
                popFragments();
            }
        }
    }


    //******************************* call API checkSendIdPush  POST notification ***********************************//

    /**
     * neu da send id notification
     */
    private void checkSendIdPush() {
        // Device token stored in Pref; when it is empty, nothing is sent.
        String id = Pref.getStringObject("SAVE_PUSH_NOTITICATION_DEVICES", "", this);
        if (!TextUtils.isEmpty(id)) {
            // Posts the token with Constants.DEVICES_ID and the values from GlobalInstance getLong
            // and getLat; responses and failures are only logged, and nothing is stored.
            APIParam.postIDNotification(id, Constants.DEVICES_ID, GlobalInstance.getInstance().getLong(),
                    GlobalInstance.getInstance().getLat(), new Callback<StatusObj>() {
                        @Override
                        public void onResponse(Call<StatusObj> call, Response<StatusObj> response) {

                            StatusObj statusObj = response.body();
                            Debug.logError(tag, "postIDNotification ok");
                            if (statusObj != null) {
                                if (!TextUtils.isEmpty(statusObj.message)) {
                                    Debug.logError(tag, statusObj.message);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<StatusObj> call, Throwable t) {
                            Debug.logError(tag, "postIDNotification error");
                        }
                    });

        }
    }

    /**
     * Link from a type 4 payload, kept in a field so the dialog's confirm callback can still read
     * it after checkDataPush returns; it stays empty when the payload has no link.
     */
    private String linkPush = "";

    /**
     * khi click push notification
     */
    private void checkDataPush() {
        // Stored JSON of the notification the app was opened from; an empty value means there is
        // nothing to handle.
        String pushJson = Pref.getStringObject("SAVE_PUSH_NOTITICATION_DATA", "", this);
        if (!TextUtils.isEmpty(pushJson)) {
            PushObj pushObj = new Gson().fromJson(pushJson, PushObj.class);
            if (pushObj != null) {
                // type picks the target: 1 opens location details, 2 news details and 3 gift
                // details, each with idTopic, while 4 shows the message in a dialog when the
                // message is not empty.
                if (pushObj.type == 1) {
                    //goto details location
                    Utils.gotoAtLocationDetails(this, pushObj.idTopic);

                } else if (pushObj.type == 2) {
                    //goto detetail article
                    Utils.gotoAtNewsDetails(this, pushObj.idTopic);
                } else if (pushObj.type == 3) {
                    //goto detetail voucher
                    Utils.gotoAtGiftDetails(this, pushObj.idTopic);
                } else if (pushObj.type == 4) {
                    if (!TextUtils.isEmpty(pushObj.message)) {
                        String btnConfirm = getString(R.string.dongy);
                        // Without a link the confirm label is passed as an empty string; with one,
                        // the link is kept for onChooseYes to open.
                        if (TextUtils.isEmpty(pushObj.link)) {
                            btnConfirm = "";
                        } else {
                            linkPush = pushObj.link;
                        }
                        Utils.showDialogMessageButton(this, "", pushObj.message, btnConfirm,
                                getString(R.string.huy), new ICallbackAskDialog() {
                                    @Override
                                    public void onChooseYes() {
                                        if (!TextUtils.isEmpty(linkPush)) {
                                            Utils.openLinkWeb(AtMain.this, linkPush);
                                        }
                                    }

                                    @Override
                                    public void onChooseNo() {

                                    }
                                });
                    }
                }
            }
            // Cleared for every type, including unknown ones and a null parse result, so the same
            // payload is not acted on again.
            Pref.SaveStringObject("SAVE_PUSH_NOTITICATION_DATA", "", this);
        }
    }

    /**
     * Maps each of the five menu ids to its stack key; any other id yields an empty string, which
     * has no entry in mStacks.
     */
    private String getTabID(int navigationId) {
        String tabKey = "";
        switch (navigationId) {
            case R.id.navigation_home:
                tabKey = "TAB_1";
                break;
            case R.id.navigation_cart:
                tabKey = "TAB_2";
                break;
            case R.id.navigation_add:
                tabKey = "TAB_3";
                break;
            case R.id.navigation_gift:
                tabKey = "TAB_4";
                break;
            case R.id.navigation_account:
                tabKey = "TAB_5";
                break;
            default:
                break;
        }
        return tabKey;
    }
}
