/*
 * Static helpers shared by the app's screens. Most methods build an explicit Intent, attach extras
 * under fixed string keys and start one of the At* activities; the ones that return a result need
 * an Activity and a request code that the caller's onActivityResult must check. Other methods
 * format dates, opening hours, durations and numbers for display, and build or edit bracketed id
 * lists such as "[1,2,3]". Two static Dialog fields hold at most one message dialog and one
 * loading dialog, so each show call closes the previous one first. Login state is read through
 * GlobalInstance, while user data and the device id are kept through Pref.
 */
package com.melrovik.hip.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.widget.PopupMenu;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrovik.hip.android.R;
import com.melrovik.hip.at.AtAddBranch;
import com.melrovik.hip.at.AtAllServices;
import com.melrovik.hip.at.AtCateDetails;
import com.melrovik.hip.at.AtCateListLocation;
import com.melrovik.hip.at.AtCateMainDetails;
import com.melrovik.hip.at.AtCateMainSubDetails;
import com.melrovik.hip.at.AtCollection;
import com.melrovik.hip.at.AtCollectionComment;
import com.melrovik.hip.at.AtCollectionDetails;
import com.melrovik.hip.at.AtComment;
import com.melrovik.hip.at.AtContactMelrovik;
import com.melrovik.hip.at.AtCreateBranch;
import com.melrovik.hip.at.AtCreateBranchCate;
import com.melrovik.hip.at.AtCreateCollection;
import com.melrovik.hip.at.AtCreateLocation;
import com.melrovik.hip.at.AtCreateLocationCate;
import com.melrovik.hip.at.AtCreateLocationMap;
import com.melrovik.hip.at.AtCreateLocationSuccess;
import com.melrovik.hip.at.AtCreateMenu;
import com.melrovik.hip.at.AtCreatePromotion;
import com.melrovik.hip.at.AtFilter;
import com.melrovik.hip.at.AtForgetPass;
import com.melrovik.hip.at.AtGift;
import com.melrovik.hip.at.AtGiftDetails;
import com.melrovik.hip.at.AtGiftInfoReceive;
import com.melrovik.hip.at.AtHistoryGift;
import com.melrovik.hip.at.AtHistoryGiftDetails;
import com.melrovik.hip.at.AtHistoryPointReceive;
import com.melrovik.hip.at.AtListComment;
import com.melrovik.hip.at.AtListLocationGift;
import com.melrovik.hip.at.AtListLocationSameSystem;
import com.melrovik.hip.at.AtLocationDetails;
import com.melrovik.hip.at.AtLocationDetailsMore;
import com.melrovik.hip.at.AtLocationYouLike;
import com.melrovik.hip.at.AtLogin;
import com.melrovik.hip.at.AtLoginAccount;
import com.melrovik.hip.at.AtLoginSocials;
import com.melrovik.hip.at.AtMain;
import com.melrovik.hip.at.AtNear;
import com.melrovik.hip.at.AtNews;
import com.melrovik.hip.at.AtNewsDetails;
import com.melrovik.hip.at.AtPrivateCollection;
import com.melrovik.hip.at.AtPromotion;
import com.melrovik.hip.at.AtPromotionCodeInvite;
import com.melrovik.hip.at.AtRegister;
import com.melrovik.hip.at.AtRelatedLocation;
import com.melrovik.hip.at.AtSave;
import com.melrovik.hip.at.AtSearch;
import com.melrovik.hip.at.AtSetting;
import com.melrovik.hip.at.AtSettingAlert;
import com.melrovik.hip.at.AtSettingSupport;
import com.melrovik.hip.at.AtSlideImage;
import com.melrovik.hip.at.AtUser;
import com.melrovik.hip.at.AtUserBeautyEdit;
import com.melrovik.hip.at.AtUserChangePass;
import com.melrovik.hip.at.AtUserCollection;
import com.melrovik.hip.at.AtUserEdit;
import com.melrovik.hip.at.AtUserLocation;
import com.melrovik.hip.at.AtWebInfo;
import com.melrovik.hip.constanst.Constants;
import com.melrovik.hip.expandablelist.ParentServicesObj;
import com.melrovik.hip.interfaces.ICallbackAskDialog;
import com.melrovik.hip.model.AlbumObj;
import com.melrovik.hip.model.BranchObj;
import com.melrovik.hip.model.ChildObj;
import com.melrovik.hip.model.FilterObj;
import com.melrovik.hip.model.GiftObj;
import com.melrovik.hip.model.HistoryGiftObj;
import com.melrovik.hip.model.ImgObj;
import com.melrovik.hip.model.LocationObj;
import com.melrovik.hip.model.TimeObj;
import com.melrovik.hip.model.UserProfile;
import com.cunoraz.gifview.library.GifView;
import com.google.gson.Gson;
import com.norlevo.utils.HUtils;
import com.norlevo.utils.Pref;

import java.lang.reflect.Method;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class Utils {
    /**
     * Screen width and height kept as shared static state; no method in this class assigns or
     * reads them.
     */
    public static int screen_w, screen_h;
    /**
     * The single loading dialog; showDialogLoading may reuse it, and closeDialogLoading clears it
     * only after dismissing a visible one.
     */
    public static Dialog dialogLoading;
    /**
     * The single message dialog; showDialogMessageButton replaces it, so closeDialogMessageButton
     * can only reach the latest one.
     */
    private static Dialog dialogButton;

    /**
     * Turns a score into display text. 10 is special-cased because String.valueOf(10f) would give
     * "10.0", and 0 shows a placeholder; any other value keeps the float form, so 7.5 gives "7.5"
     * and 8 gives "8.0".
     */
    public static String getTextPoint(float point) {
        if (point == 10) {
            return "10";
        } else if (point == 0) {
            return " -.- ";
        } else return String.valueOf(point);
    }

    public static void setUnderLineTextView(TextView textView) {
        if (textView != null) {
            // OR-ing the flag keeps any paint flags already set, such as anti-aliasing, instead of
            // replacing them.
            textView.setPaintFlags(textView.getPaintFlags()
                    | Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    public static void forceShowKeyboard(Context context,
                                         EditText editText) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks the input method to show the keyboard without marking it as an
        // explicit user request.
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void gotoAtCateDetails(Context c) {
        c.startActivity(new Intent(c, AtCateDetails.class));
    }

    public static void gotoAtContactMelrovik(Context c) {
        c.startActivity(new Intent(c, AtContactMelrovik.class));
    }

    public static void gotoAtNear(Context c) {
        c.startActivity(new Intent(c, AtNear.class));
    }

    public static void gotoAtRelatedLocation(Context c, int idItem) {
        Intent intent = new Intent(c, AtRelatedLocation.class);
        intent.putExtra("EXTRA_ID_LOCATION", idItem);
        c.startActivity(intent);
    }

    /**
     * The promotion extra is added only when non-empty, so for null or "" the target screen finds
     * no EXTRA_VALUE_PROMOTION at all rather than an empty value.
     */
    public static void gotoAtCateListLocation(Context c, ChildObj obj, String promotion) {
        Intent intent = new Intent(c, AtCateListLocation.class);
        // Objects are keyed by their class name, so the receiving screen must read them back with
        // the same ChildObj.class.getName() key.
        intent.putExtra(ChildObj.class.getName(), obj);
        if (!TextUtils.isEmpty(promotion)) {
            intent.putExtra("EXTRA_VALUE_PROMOTION", promotion);
        }
        c.startActivity(intent);
    }

    /**
     * This overload sends a filter under EXTRA_FILTER_RESULT instead of a category, opening the
     * same list screen from a filter result.
     */
    public static void gotoAtCateListLocation(Context c, FilterObj filterObj) {
        Intent intent = new Intent(c, AtCateListLocation.class);
        intent.putExtra("EXTRA_FILTER_RESULT", filterObj);
        c.startActivity(intent);
    }

    public static void gotoAtFilter(Context c) {
        c.startActivity(new Intent(c, AtFilter.class));
    }

    /**
     * The cast means c must be an Activity, or a ClassCastException is thrown. The chosen filter
     * comes back through onActivityResult under Constants.RESULT_CODE_AT_FILTER, and filterLock is
     * passed through unchanged.
     */
    public static void gotoAtFilterForResult(Context c, FilterObj filterObj, int filterLock) {
        Intent intent = new Intent(c, AtFilter.class);
        intent.putExtra("EXTRA_FILTER_RESULT", filterObj);
        intent.putExtra("EXTRA_FILTER_LOCK", filterLock);
        ((Activity) c).startActivityForResult(intent, Constants.RESULT_CODE_AT_FILTER);
    }

    public static void gotoAtCateMainDetails(Context c, String title) {
        Intent intent = new Intent(c, AtCateMainDetails.class);
        intent.putExtra("Title", title);
        c.startActivity(intent);
    }

    public static void gotoAtPromotion(Context c, String title) {
        Intent intent = new Intent(c, AtPromotion.class);
        intent.putExtra("Title", title);
        c.startActivity(intent);
    }

    public static void gotoAtCateMainSubDetails(Context c, String promotion) {
        Intent intent = new Intent(c, AtCateMainSubDetails.class);
        if (!TextUtils.isEmpty(promotion)) {
            intent.putExtra("EXTRA_VALUE_PROMOTION", promotion);
        }
        c.startActivity(intent);
    }

    public static void gotoAtLocationDetails(Context c, int idItem) {
        Intent intent = new Intent(c, AtLocationDetails.class);
        intent.putExtra("EXTRA_ID_LOCATION", idItem);
        c.startActivity(intent);
    }

    /**
     * Opens the same details screen as gotoAtLocationDetails but adds
     * EXTRA_AT_LOCATION_DETAILS_EDIT set to true, which lets the screen tell the two entry paths
     * apart.
     */
    public static void gotoAtLocationDetailsUserEdit(Context c, int idItem) {
        Intent intent = new Intent(c, AtLocationDetails.class);
        intent.putExtra("EXTRA_ID_LOCATION", idItem);
        intent.putExtra("EXTRA_AT_LOCATION_DETAILS_EDIT", true);
        c.startActivity(intent);
    }

    /**
     * Defaults isEdit to false, so EXTRA_IS_EDIT_BRANCH is present in the Intent on both
     * overloads.
     */
    public static void gotoAtListLocationSameSystem(Context c, BranchObj branchObj) {
        gotoAtListLocationSameSystem(c, branchObj, false);
    }

    public static void gotoAtListLocationSameSystem(Context c, BranchObj branchObj, boolean isEdit) {
        Intent intent = new Intent(c, AtListLocationSameSystem.class);
        intent.putExtra(BranchObj.class.getName(), branchObj);
        intent.putExtra("EXTRA_IS_EDIT_BRANCH", isEdit);
        c.startActivity(intent);
    }

    public static void gotoAtListLocationGift(Context c, String listLocationId) {
        Intent intent = new Intent(c, AtListLocationGift.class);
        intent.putExtra("EXTRA_LIST_LOCATION_ID", listLocationId);
        c.startActivity(intent);
    }

    public static void gotoAtAllServices(Context c) {
        c.startActivity(new Intent(c, AtAllServices.class));
    }

    public static void gotoAtGift(Context c, int idLocation, int idBranch) {
        Intent intent = new Intent(c, AtGift.class);
        intent.putExtra("EXTRA_ID_LOCATION", idLocation);
        intent.putExtra("EXTRA_ID_BRANCH", idBranch);
        c.startActivity(intent);
    }

    /**
     * Comment and rate open the same AtComment screen and differ only in the shared
     * GlobalInstance.isComment flag. That flag must be set before the activity starts because
     * nothing in the Intent carries it.
     */
    public static void gotoAtComment(Activity c, LocationObj locationObj) {
        GlobalInstance.getInstance().isComment = true;
        Intent intent = new Intent(c, AtComment.class);
        intent.putExtra(LocationObj.class.getName(), locationObj);
        c.startActivityForResult(intent, Constants.RESULT_CODE_AT_COMMENT);
    }

    /**
     * Same launch as gotoAtComment with isComment cleared. The result also returns under
     * Constants.RESULT_CODE_AT_COMMENT, so the caller cannot tell the two apart by request code.
     */
    public static void gotoAtRate(Activity c, LocationObj locationObj) {
        GlobalInstance.getInstance().isComment = false;
        Intent intent = new Intent(c, AtComment.class);
        intent.putExtra(LocationObj.class.getName(), locationObj);
        c.startActivityForResult(intent, Constants.RESULT_CODE_AT_COMMENT);
    }

    public static void gotoAtSave(Context c, int idLocation) {
        Intent intent = new Intent(c, AtSave.class);
        intent.putExtra("EXTRA_ID_LOCATION", idLocation);
        c.startActivity(intent);
    }

    /**
     * A null album starts the screen without an AlbumObj extra; a non-null one is passed along
     * with the location id.
     */
    public static void gotoAtCreateCollection(Activity c, int idLocation, AlbumObj obj) {
        Intent intent = new Intent(c, AtCreateCollection.class);
        intent.putExtra("EXTRA_ID_LOCATION", idLocation);
        if (obj != null) {
            intent.putExtra(AlbumObj.class.getName(), obj);
        }
        c.startActivityForResult(intent, Constants.RESULT_CODE_AT_CREATE_COLLECTION);
    }

    public static void gotoAtCreatePromotion(Activity c, int idLocation) {
        Intent intent = new Intent(c, AtCreatePromotion.class);
        intent.putExtra("EXTRA_ID_LOCATION", idLocation);
        c.startActivityForResult(intent, Constants.RESULT_CODE_AT_CREATE_PROMOTION);
    }

    public static void gotoAtCollection(Context c) {
        c.startActivity(new Intent(c, AtCollection.class));
    }

    public static void gotoAtMain(Context c) {
        c.startActivity(new Intent(c, AtMain.class));
    }

    public static void gotoAtLogin(Context c) {
        c.startActivity(new Intent(c, AtLogin.class));
    }

    /**
     * Login by account and registration share HConstants.TYPE_LOGIN_EMAIL_REQUEST_CODE, so the
     * caller handles both results in the same onActivityResult branch.
     */
    public static void gotoAtLoginAccount(Activity c) {
        c.startActivityForResult(new Intent(c, AtLoginAccount.class), HConstants.TYPE_LOGIN_EMAIL_REQUEST_CODE);
    }

    public static void gotoAtRegister(Activity c) {
        c.startActivityForResult(new Intent(c, AtRegister.class), HConstants.TYPE_LOGIN_EMAIL_REQUEST_CODE);
    }

    public static void gotoAtForgetPass(Context c) {
        c.startActivity(new Intent(c, AtForgetPass.class));
    }

    public static void gotoAtUser(Context c) {
        c.startActivity(new Intent(c, AtUser.class));
    }

    public static void gotoAtUserBeautyEdit(Context c) {
        c.startActivity(new Intent(c, AtUserBeautyEdit.class));
    }

    /**
     * The screen opens only when showAskDialogLogin returns true; otherwise the login prompt is
     * shown and nothing else happens.
     */
    public static void gotoAtPromotionCodeInvite(Activity c) {
        if (Utils.showAskDialogLogin(c)) {
            c.startActivity(new Intent(c, AtPromotionCodeInvite.class));
        }
    }

    public static void gotoAtUserEdit(Context c) {
        c.startActivity(new Intent(c, AtUserEdit.class));
    }

    public static void gotoAtUserLocation(Context c) {
        c.startActivity(new Intent(c, AtUserLocation.class));
    }

    public static void gotoAtUserCollection(Context c) {
        c.startActivity(new Intent(c, AtUserCollection.class));
    }

    public static void gotoAtSetting(Context c) {
        c.startActivity(new Intent(c, AtSetting.class));
    }

    public static void gotoAtSettingAlert(Context c) {
        c.startActivity(new Intent(c, AtSettingAlert.class));
    }

    public static void gotoAtChangePass(Context c) {
        c.startActivity(new Intent(c, AtUserChangePass.class));
    }

    public static void gotoAtSettingSupport(Context c) {
        c.startActivity(new Intent(c, AtSettingSupport.class));
    }

    public static void gotoAtNews(Context c, String title) {
        Intent intent = new Intent(c, AtNews.class);
        intent.putExtra("Title", title);
        c.startActivity(intent);
    }

    public static void gotoAtNewsDetails(Context c, int idItem) {
        Intent intent = new Intent(c, AtNewsDetails.class);
        intent.putExtra("EXTRA_ARTICLE_ID", idItem);
        c.startActivity(intent);
    }

    public static void gotoAtCollectionDetails(Context c, AlbumObj albumObj, Boolean isEdit) {
        Intent intent = new Intent(c, AtCollectionDetails.class);
        intent.putExtra(AlbumObj.class.getName(), albumObj);
        intent.putExtra("SAVE_ALBUM_ISEDIT", isEdit);
        c.startActivity(intent);
    }

    public static void gotoAtLocationYouLike(Context c, AlbumObj albumObj) {
        Intent intent = new Intent(c, AtLocationYouLike.class);
        intent.putExtra(AlbumObj.class.getName(), albumObj);
        c.startActivity(intent);
    }

    public static void gotoAtCollectionComment(Context c, AlbumObj albumObj) {
        Intent intent = new Intent(c, AtCollectionComment.class);
        intent.putExtra(AlbumObj.class.getName(), albumObj);
        c.startActivity(intent);
    }

    public static void gotoAtListComment(Context c, LocationObj locationObj) {
        Intent intent = new Intent(c, AtListComment.class);
        intent.putExtra(LocationObj.class.getName(), locationObj);
        c.startActivity(intent);
    }

    /**
     * The whole list goes in one extra keyed by ImgObj's class name, with the title under TITLE
     * and currentItem under POSITION.
     */
    public static void gotoAtSlideImage(Context c, ArrayList<ImgObj> listItem, String titleCate, int currentItem) {
        Intent intent = new Intent(c, AtSlideImage.class);
        intent.putExtra(ImgObj.class.getName(), listItem);
        intent.putExtra("TITLE", titleCate);
        intent.putExtra("POSITION", currentItem);
        c.startActivity(intent);
    }

    /**
     * Reformats a "yyyy-MM-dd'T'HH:mm:ss" timestamp to "dd/MM/yyyy" in the device's default time
     * zone and locale. Empty input and parse failures both return the time_need_update string.
     * DateFormat.parse(String) need not consume the whole text, so trailing parts after the
     * seconds field, such as fractional seconds, are ignored.
     */
    public static String getDateTime(String str, Context context) {
        if (TextUtils.isEmpty(str)) {
            return context.getString(R.string.time_need_update);
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            try {
                Date date = formatter.parse(str);
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                return sdf.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return context.getString(R.string.time_need_update);
        }
    }

    /**
     * Uses the same parsing and fallbacks as getDateTime but keeps hour and minute in the output
     * as "dd/MM/yyyy - HH:mm".
     */
    public static String getDateTimeHour(String str, Context context) {
        if (TextUtils.isEmpty(str)) {
            return context.getString(R.string.time_need_update);
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            try {
                Date date = formatter.parse(str);
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy - HH:mm");
                return sdf.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return context.getString(R.string.time_need_update);
        }
    }

    /**
     * Decides from the device clock whether a place is open. An entry whose weekday equals
     * Calendar.DAY_OF_WEEK overrides the weekday-0 entry, and when several entries match, the last
     * one in the list is used. Only whole hours are compared, with both bounds exclusive: open
     * "08:30" and close "22:00" become 8 and 22, so hours 9 through 21 count as open. A null or
     * empty list, or no usable entry, gives false.
     */
    public static boolean isOpenNow(ArrayList<TimeObj> listTime) {
        if (listTime != null && listTime.size() > 0) {
            Calendar calendar = Calendar.getInstance();
            int day = calendar.get(Calendar.DAY_OF_WEEK);//1:sunday
            int hour = calendar.get(Calendar.HOUR_OF_DAY);    // 24 hour clock
            TimeObj timeToday = null;
            // weekday 0 is the fallback used when today has no entry
            TimeObj timeInUse = null;
            for (int i = 0; i < listTime.size(); i++) {
                TimeObj timeObj = listTime.get(i);
                if (timeObj.weekday == 0) {
                    timeInUse = timeObj;
                }
                if (timeObj.weekday == day) {
                    timeToday = timeObj;
                }
            }
            if (timeToday != null) {
                timeInUse = timeToday;
            }
            if (timeInUse != null) {
                int open = getNumberTimeFromString(timeInUse.time_open);
                int close = getNumberTimeFromString(timeInUse.time_close);
                if (open < hour && hour < close) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the hour part of an "HH:mm" string: "08:30" gives 8 and "22" gives 22. Null, empty
     * or non-numeric text such as "abc" gives 0 because the parse failure is caught.
     */
    private static int getNumberTimeFromString(String str) {
        int number = 0;
        try {
            if (!TextUtils.isEmpty(str)) {
                String[] arr = str.split(":");
                if (arr != null && arr.length > 0) {
                    number = Integer.parseInt(arr[0]);
                }
            }
        } catch (Exception e) {
            number = 0;
        }
        return number;
    }

    public static void gotoAtGiftDetails(Context c, int idItem) {
        Intent intent = new Intent(c, AtGiftDetails.class);
        intent.putExtra("EXTRA_ID_GIFT", idItem);
        c.startActivity(intent);
    }

    public static void gotoAtHistoryGiftDetails(Context c, HistoryGiftObj giftObj) {
        Intent intent = new Intent(c, AtHistoryGiftDetails.class);
        if (giftObj != null) {
            intent.putExtra(HistoryGiftObj.class.getName(), giftObj);
        }
        c.startActivity(intent);
    }

    public static void gotoAtGiftInfoReceive(Activity c, GiftObj obj) {
        Intent intent = new Intent(c, AtGiftInfoReceive.class);
        if (obj != null) {
            intent.putExtra(GiftObj.class.getName(), obj);
        }
        c.startActivityForResult(intent, Constants.RESULT_CODE_AT_GIFT_DETAILS);
    }

    public static void gotoAtSearch(Context context, FilterObj filterObj) {
        Intent intent = new Intent(context, AtSearch.class);
        if (filterObj != null) {
            intent.putExtra("EXTRA_FILTER_RESULT", filterObj);
        }
        context.startActivity(intent);
    }

    public static void gotoAtCreateLocation(Context context, LocationObj obj) {
        Intent intent = new Intent(context, AtCreateLocation.class);
        if (obj != null) {
            intent.putExtra(LocationObj.class.getName(), obj);
        }
        context.startActivity(intent);
    }

    /**
     * The category list is attached only when it has items, so an empty list and null both reach
     * the screen as a missing extra.
     */
    public static void gotoAtCreateBranchCate(Activity context, ArrayList<ChildObj> listCate) {
        Intent intent = new Intent(context, AtCreateBranchCate.class);
        if (listCate != null && listCate.size() > 0) {
            intent.putExtra(ChildObj.class.getName(), listCate);
        }
        context.startActivityForResult(intent, Constants.RESULT_CODE_AT_CREATE_BRANCH_CATE);
    }

    public static void gotoAtCreateLocationCate(Activity context, ArrayList<ChildObj> listCate) {
        Intent intent = new Intent(context, AtCreateLocationCate.class);
        if (listCate != null && listCate.size() > 0) {
            intent.putExtra(ChildObj.class.getName(), listCate);
        }
        context.startActivityForResult(intent, Constants.RESULT_CODE_AT_CREATE_LOCATION_CATE);
    }

    public static void gotoAtCreateLocationMap(Activity context) {
        context.startActivityForResult(new Intent(context, AtCreateLocationMap.class), Constants.RESULT_CODE_AT_CREATE_LOCATION_MAP);

    }

    /**
     * Passes the location id to AtAddBranch, and the result comes back under
     * Constants.RESULT_CODE_AT_ADD_BRANCH.
     */
    public static void gotoAtAddSystem(Activity context, int idlocation) {
        Intent intent = new Intent(context, AtAddBranch.class);
        intent.putExtra("EXTRA_ID_LOCATION", idlocation);
        context.startActivityForResult(intent, Constants.RESULT_CODE_AT_ADD_BRANCH);
    }

    public static void gotoAtCreateLocationSuccess(Activity context) {
        context.startActivityForResult(new Intent(context, AtCreateLocationSuccess.class), Constants.RESULT_CODE_AT_CREATE_LOCATION_SUCCESS);
    }


    /**
     * Without a branch the creation screen opens with no BranchObj extra; the overload below
     * attaches one when it is non-null.
     */
    public static void gotoAtCreateBranch(Activity context) {
        gotoAtCreateBranch(context, null);
    }

    public static void gotoAtCreateBranch(Activity context, BranchObj obj) {
        Intent intent = new Intent(context, AtCreateBranch.class);
        if (obj != null) {
            intent.putExtra(BranchObj.class.getName(), obj);
        }
        context.startActivityForResult(intent, Constants.RESULT_CODE_AT_CREATE_BRANCH);
    }

    public static void gotoAtPrivateCollection(Context context) {
        context.startActivity(new Intent(context, AtPrivateCollection.class));
    }

    /**
     * The services list is attached only when non-empty, while the location id is always sent
     * under SAVE_ID_LOCATION.
     */
    public static void gotoAtCreateMenu(Activity context, ArrayList<ParentServicesObj> list, int idLocation) {
        Intent intent = new Intent(context, AtCreateMenu.class);
        if (list != null && list.size() > 0) {
            intent.putExtra(ParentServicesObj.class.getName(), list);
        }
        intent.putExtra("SAVE_ID_LOCATION", idLocation);
        context.startActivityForResult(intent, Constants.RESULT_CODE_AT_CREATE_MENU_SERVICES);
    }

    public static void gotoAtWebInfo(Context context, String title, String link) {
        Intent intent = new Intent(context, AtWebInfo.class);
        intent.putExtra("EXTRA_TITLE", title);
        intent.putExtra("EXTRA_LINK", link);
        context.startActivity(intent);
    }

    public static void gotoAtLocationDetailsMore(Context context, LocationObj locationObj) {
        Intent intent = new Intent(context, AtLocationDetailsMore.class);
        intent.putExtra(LocationObj.class.getName(), locationObj);
        context.startActivity(intent);
    }

    public static void gotoAtHistoryGift(Context context) {
        context.startActivity(new Intent(context, AtHistoryGift.class));
    }

    public static void gotoAtHistoryPointReceive(Context context) {
        context.startActivity(new Intent(context, AtHistoryPointReceive.class));
    }

    /**
     * Both social logins go through AtLoginSocials and differ only in the TYPE_LOGIN_LOG_OUT extra
     * and the literal request code: 3002 here and 3001 for Facebook. The caller's onActivityResult
     * must match these codes.
     */
    public static void openLoginGooglePlus(Activity activity) {
        Intent intent = new Intent(activity, AtLoginSocials.class);
        intent.putExtra("TYPE_LOGIN_LOG_OUT", HConstants.TYPE_LOGIN_GOOGLE);
        activity.startActivityForResult(intent, 3002);
    }

    public static void openLoginFacebook(Activity activity) {
        Intent intent = new Intent(activity, AtLoginSocials.class);
        intent.putExtra("TYPE_LOGIN_LOG_OUT", HConstants.TYPE_LOGIN_FACE);
        activity.startActivityForResult(intent, 3001);
    }

    /**
     * Reads the int kept through Pref under "TYPE_LOGIN_LOG_OUT", the same key name the
     * social-login launches put in their Intent extra.
     */
    public static int getLoginSocialType(Context myContext) {
        return Pref.getIntObject(
                "TYPE_LOGIN_LOG_OUT",
                myContext);
    }

    /**
     * Looks up a string resource by name at runtime. getIdentifier returns 0 for an unknown name,
     * getString(0) then throws, and the catch returns the literal "Resource", so callers always
     * get text.
     */
    public static String getStringResourceByName(Context myContext, String resourceName) {
        Log.d("String", resourceName);
        try {
            String packageName = myContext.getPackageName();
            int resId = myContext.getResources().getIdentifier(resourceName, "string", packageName);
            return myContext.getString(resId);
        } catch (Exception e) {
            Log.d("String_ERRRR", resourceName);
            return "Resource";
        }
    }

    public static void clearUserInfo(Context context) {
        Pref.removeStringObject(
                "SAVE_USER_PROFILE", context);
    }

    /**
     * Serialises the profile with Gson and stores the JSON under "SAVE_USER_PROFILE", the key that
     * clearUserInfo removes.
     */
    public static void saveUserInfo(UserProfile userProfile, Context context) {
        Gson gson = new Gson();
        String strData = gson.toJson(userProfile);
        if (strData != null)
            Pref.SaveStringObject(
                    "SAVE_USER_PROFILE", gson.toJson(userProfile), context);
        else {
            Pref.removeStringObject(
                    "SAVE_USER_PROFILE", context);
        }
    }

    public static void callNumber(Context context, String number) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed. Uri.fromParts encodes the number as the scheme-specific part.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)));
    }

    /**
     * Does nothing when no message dialog exists or it is already hidden. The field keeps pointing
     * at the old dialog object either way.
     */
    public static void closeDialogMessageButton() {
        if (dialogButton != null) {
            if (dialogButton.isShowing()) {
                dialogButton.dismiss();
            }
        }
    }

    /**
     * Restyles the title of every item currently in the popup menu, so it should run after the
     * menu is inflated; items added later keep plain titles.
     */
    public static void setFontForPopup(PopupMenu popupMenu, Context context, int color) {
        Menu menu = popupMenu.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem mi = menu.getItem(i);
            applyFontToMenuItem(mi, context, color);
        }

    }

    /**
     * Loads the font from assets on each call, so a menu with n items creates n Typeface objects.
     * The span covers the whole title, from 0 to its length.
     */
    private static void applyFontToMenuItem(MenuItem mi, Context context, int color) {
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_medium.ttf");
        SpannableString newTitle = new SpannableString(mi.getTitle());
        newTitle.setSpan(new CustomTypeFaceSpan("", font, color), 0, newTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(newTitle);
    }

    /**
     * Shows the shared message dialog. Each button row is hidden when its label is empty, so
     * passing "" for strBtnCancel gives a single-button dialog. The description is parsed as HTML.
     */
    public static void showDialogMessageButton(final Activity context,
                                               String strTitle, String strDescription, String strBtnOk,
                                               String strBtnCancel, final ICallbackAskDialog icallback) {
        if (context instanceof Activity) {
            if (context.isFinishing()) {
                return;
            }
        }
        // Closing first keeps dialogButton pointing at the only message dialog on screen. Without
        // it, the earlier dialog would stay open with no reference left to dismiss it.
        closeDialogMessageButton();
        dialogButton = new Dialog(context, R.style.CustomDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.layout_dialog_message, null);
        dialogButton.setContentView(v);
        TextView tvTitle = (TextView) v
                .findViewById(R.id.layout_dialog_message_tv_title);
        TextView tvDescription = (TextView) v
                .findViewById(R.id.layout_dialog_message_tv_description);
        LinearLayout lnBtnOk = (LinearLayout) v
                .findViewById(R.id.layout_dialog_message_ll_ok);
        LinearLayout lnBtnCancel = (LinearLayout) v
                .findViewById(R.id.layout_dialog_message_ll_cancel);
        TextView tvBtnOk = (TextView) v
                .findViewById(R.id.layout_dialog_message_btn_ok);
        TextView tvBtnCancel = (TextView) v
                .findViewById(R.id.layout_dialog_message_btn_cancel);

        // Html.fromHtml turns markup in strDescription into spans, and LinkMovementMethod is what
        // makes the resulting links respond to taps.
        tvDescription.setText(Html.fromHtml(strDescription));
        tvDescription.setMovementMethod(LinkMovementMethod.getInstance());
        if (TextUtils.isEmpty(strTitle)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(strTitle);
        }
        if (TextUtils.isEmpty(strBtnOk)) {
            lnBtnOk.setVisibility(View.GONE);
        } else {
            lnBtnOk.setVisibility(View.VISIBLE);
            tvBtnOk.setText(strBtnOk);
            tvBtnOk.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The dialog closes before the callback runs, so a callback that opens another
                    // dialog through this class does not have it closed by this click.
                    closeDialogMessageButton();
                    if (icallback != null)
                        icallback.onChooseYes();
                }
            });
        }
        if (TextUtils.isEmpty(strBtnCancel)) {
            lnBtnCancel.setVisibility(View.GONE);
        } else {
            lnBtnCancel.setVisibility(View.VISIBLE);
            tvBtnCancel.setText(strBtnCancel);
            tvBtnCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    closeDialogMessageButton();
                    if (icallback != null)
                        icallback.onChooseNo();
                }
            });
        }

        // Cancelling with the back button dismisses the dialog without calling onChooseYes or
        // onChooseNo, since no cancel listener is set.
        dialogButton.setCancelable(true);
        dialogButton.show();
    }

    /**
     * Returns without showing anything for a finishing Activity. Any exception from building or
     * showing the dialog is caught and ignored.
     */
    public static void showDialogLoading(Context c) {
        if (c instanceof Activity) {
            if (((Activity) c).isFinishing()) {
                return;
            }
        }
        try {
            // closeDialogLoading clears the field only when the old dialog was showing. A hidden
            // one therefore survives and is reused below, still bound to the Context it was first
            // created with.
            closeDialogLoading();
            if (dialogLoading == null) {
                dialogLoading = new Dialog(c,
                        android.R.style.Theme_Black_NoTitleBar);
            }

            // The window background becomes the colorAlphaBackgroundLoading color, drawn behind
            // the animated logo set from R.mipmap.logo.
            ColorDrawable cd = new ColorDrawable(c.getResources().getColor(R.color.colorAlphaBackgroundLoading));
            dialogLoading.getWindow().setBackgroundDrawable(cd);

            dialogLoading.setContentView(R.layout.layout_loading_logo);
            GifView gifView = (GifView) dialogLoading
                    .findViewById(R.id.giftLogo);
            gifView.setGifResource(R.mipmap.logo);
            dialogLoading.setCancelable(true);
            dialogLoading.show();
        } catch (Exception e) {
        }

    }

    /**
     * Dismisses and drops the loading dialog. When it exists but is not showing, the field is left
     * as is.
     */
    public static void closeDialogLoading() {
        if (dialogLoading != null) {
            if (dialogLoading.isShowing()) {
                dialogLoading.dismiss();
                dialogLoading = null;
            }
        }
    }

    /**
     * Wraps one id in brackets, so 5 gives "[5]", the same format the other sort-by helpers parse.
     */
    public static String getValueSortBy(int id) {
        return "[" + id + "]";
    }

    /**
     * time is in seconds and is multiplied by 1000 for Calendar. partern is a SimpleDateFormat
     * pattern applied in the device's default time zone and locale.
     */
    public static String getTimePromotion(long time, String partern) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat(partern);
        return sdf.format(calendar.getTime());
    }

    /**
     * Appends id to the bracket list unless it is already present. "[1,2]" with 3 gives "[1,2,3]",
     * the same input with 2 is returned unchanged, and empty input or "[]" with 3 gives "[3]".
     */
    public static String addValueSortBy(String str, int id) {
        // The parsed array is used only to detect a duplicate; the result is built from the
        // original text, so existing order is kept.
        int[] arr = converStringArrayToInt(str);
        boolean isExits = false;
        if (arr != null) {
            for (int i = 0; i < arr.length; i++) {
                if (id == arr[i]) {
                    isExits = true;
                    break;
                }
            }
        }
        if (!isExits) {
            if (arr == null) {
                return getValueSortBy(id);
            } else {
                // Stripping the brackets and appending ",id" before rewrapping turns "[1,2]" into
                // "1,2,3" and then "[1,2,3]".
                str = str.replace("[", "");
                str = str.replace("]", "");
                str += "," + id;
                return "[" + str + "]";
            }
        } else {
            return str;
        }
    }

    /**
     * Parses a bracketed list into ints. Brackets and one trailing comma are removed, so "[4,7,]"
     * gives {4,7}, while null, "", "[]" and "[,]" give null. An entry that fails to parse stays 0:
     * "[1, 2]" gives {1,0} because Integer.parseInt rejects the leading space in " 2".
     */
    public static int[] converStringArrayToInt(String str) {
        if (!TextUtils.isEmpty(str)) {
            str = str.replace("[", "");
            str = str.replace("]", "");
            if (str.endsWith(",")) {
                str = str.substring(0, str.length() - 1);
            }
            int[] intArr = null;
            if (!TextUtils.isEmpty(str)) {
                String[] arr = str.split(",");
                intArr = new int[arr.length];
                for (int i = 0; i < arr.length; i++) {
                    try {
                        intArr[i] = Integer.parseInt(arr[i]);
                    } catch (Exception e) {
                    }
                }
            }
            return intArr;
        } else return null;
    }

    /**
     * Removes every occurrence of id: "[1,2,3]" with 2 gives "[1,3]", and "[2,2]" gives "[]".
     * Empty input gives "" rather than "[]", and entries that fail to parse come back as 0.
     */
    public static String removeValueSortBy(String str, int id) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        str = str.replace("[", "");
        str = str.replace("]", "");
        if (str.endsWith(",")) {
            str = str.substring(0, str.length() - 1);
        }
        int[] arr = converStringArrayToInt(str);
        String tmp = "";
        // The loop condition checks arr for null, so input such as "[,]" that parses to nothing
        // yields "[]".
        for (int i = 0; arr != null && i < arr.length; i++) {
            int value = arr[i];
            if (value != id) {
                tmp += value + ",";
            }
        }
        if (tmp.endsWith(",")) {
            tmp = tmp.substring(0, tmp.length() - 1);
        }
        return "[" + tmp + "]";
    }

    /**
     * checkUserProfile runs first so the profile in GlobalInstance is refreshed before the check.
     * The user counts as logged in only with a non-null profile whose token is non-empty.
     */
    public static boolean isUserLogin(Context c) {
        GlobalInstance.getInstance().checkUserProfile(c);
        return GlobalInstance.getInstance().userProfile != null && !TextUtils.isEmpty(GlobalInstance.getInstance().userProfile.token);
    }

    /**
     * StartMain false is passed to the login screen, and the result comes back under
     * Constants.TYPE_LOGIN_REQUEST_CODE.
     */
    public static void gotoLogin(Activity context) {
        Intent intent = new Intent(context, AtLogin.class);
        intent.putExtra("StartMain", false);
        context.startActivityForResult(intent, Constants.TYPE_LOGIN_REQUEST_CODE);
    }

    /**
     * Works as a guard: it returns true at once for a logged-in user; otherwise it shows the login
     * prompt and returns false. Only the Yes button leads on to gotoLogin.
     */
    public static boolean showAskDialogLogin(final Activity context) {
        if (!isUserLogin(context)) {
            Utils.showDialogMessageButton(context,
                    null,
                    context.getString(R.string.require_login),
                    context.getString(R.string.dongy), context.getString(R.string.huy),
                    new ICallbackAskDialog() {

                        @Override
                        public void onChooseYes() {
                            Utils.gotoLogin(context);
                        }

                        @Override
                        public void onChooseNo() {
                        }
                    });
            return false;
        }
        return true;
    }

    /**
     * Empty links are ignored. If no installed app can handle the URI, the
     * ActivityNotFoundException is caught and only printed.
     */
    public static void openLinkWeb(Context context, String link) {
        if (!TextUtils.isEmpty(link)) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the system chooser with the link as plain text, so the user picks the target app each
     * time.
     */
    public static void shareLinkOnline(Context context, String link) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, link);
        context.startActivity(Intent.createChooser(shareIntent, "Share Your Friends"));
    }

    /**
     * Formats a minute count as minutes, hours and days text. 0 gives "-", 45 gives "45 phút", and
     * 60 stays in minutes as "60 phút". 90 gives "1 giờ 30 phút", and 1500 is 1 day with 60
     * minutes left, giving "1 ngày 1 giờ 0 phút". Negative input falls into the first branch, so
     * -5 gives "-5 phút".
     */
    public static String formatMinToDay(int min) {
        if (min <= 60) {
            if(min ==0){
                return "-";
            }
            return min + " phút";
        } else if (min < 24 * 60) {
            return (min / 60) + " giờ " + (min % 60) + " phút";
        } else {
            int day = min / (24 * 60);
            min = min - day * 24 * 60;
            return day + " ngày " + (min / 60) + " giờ " + (min % 60) + " phút";
        }
    }

    /**
     * NumberFormat for Locale.JAPAN groups thousands with commas, which are then swapped for dots.
     * 1234567 gives "1.234.567", and values under 1000 come out unchanged.
     */
    public static String NubmerFormatText(int score){
        try {
            return NumberFormat.getInstance(Locale.JAPAN).format(score).replace(",",".");
        }catch (Exception e){
        }
        return String.valueOf(score);
    }

    /**
     * Text that is not a plain integer, such as "12.5", "" or null, is returned unchanged because
     * the parse failure is caught.
     */
    public static String NubmerFormatText(String value){
        try {
            int score = Integer.parseInt(value);
            return NumberFormat.getInstance(Locale.JAPAN).format(score).replace(",",".");
        }catch (Exception e){
        }
        return value;
    }

    /**
     * Wraps one id as a one-element JSON-style string array, so "abc" gives ["abc"]; null or empty
     * gives "".
     */
    public static String getIDArraySocials(String idSocial){
        if(!TextUtils.isEmpty(idSocial)){
            return "[\"" + idSocial + "\"]";
        }else return "";
    }

    /**
     * Null or empty gives 0, but non-numeric text such as "1a" throws NumberFormatException to the
     * caller.
     */
    public static int getIntFromString(String str){
        if(!TextUtils.isEmpty(str)){
            return Integer.parseInt(str);
        }else return 0;
    }

    /**
     * Follows the same rule as getIntFromString for floats: empty gives 0, and unparseable text
     * throws.
     */
    public static float getFloatFromString(String str){
        if(!TextUtils.isEmpty(str)){
            return Float.parseFloat(str);
        }else return 0;
    }

    /**
     * Joins the names of parent categories, not children, that have at least one checked child;
     * the break adds each parent once. With parents A (child x checked), B (nothing checked) and C
     * (y and z checked), the result is "A,C". When nothing is checked, the result is "".
     */
    public static String getNameListCategory(ArrayList<ChildObj> listCate){
        String rs = "";
        if(listCate != null && listCate.size() > 0){
            for(int i=0;i<listCate.size();i++){
                ChildObj childObj = listCate.get(i);
                if(childObj.children!= null && childObj.children.size() > 0){
                    for(int j=0;j<childObj.children.size();j++){
                        ChildObj child = childObj.children.get(j);
                        if(child.isChecked){
                            if(!TextUtils.isEmpty(rs)){
                                rs += "," + childObj.name;
                            }else{
                                rs = childObj.name;
                            }
                            break;
                        }
                    }
                }
            }
        }
        return rs;
    }

    /**
     * Works on a flat list and joins the names of checked items only, with no brackets added.
     */
    public static String getNameListBranchCategory(ArrayList<ChildObj> listCate){
        String rs = "";
        if(listCate != null && listCate.size() > 0){
            for(int i=0;i<listCate.size();i++){
                ChildObj child = listCate.get(i);
                if(child.isChecked){
                    if(!TextUtils.isEmpty(rs)){
                        rs += "," + child.name;
                    }else{
                        rs = child.name;
                    }
                }
            }
        }
        return rs;
    }

    /**
     * Joins every name regardless of isChecked, giving "A,B,C" for three items.
     */
    public static String getNameListBranchCategoryNoCheck(ArrayList<ChildObj> listCate){
        String rs = "";
        if(listCate != null && listCate.size() > 0){
            for(int i=0;i<listCate.size();i++){
                ChildObj child = listCate.get(i);
                if(!TextUtils.isEmpty(rs)){
                    rs += "," + child.name;
                }else{
                    rs = child.name;
                }
            }
        }
        return rs;
    }


    /**
     * Collects the ids of checked items into "[3,7]". When none is checked the result is "" rather
     * than "[]".
     */
    public static String getIDListBranchCate(ArrayList<ChildObj> listCate){
        String str = "";
        if(listCate != null && listCate.size() > 0){
            for(int i=0;i<listCate.size();i++){
                ChildObj child = listCate.get(i);
                if(child.isChecked){
                    if(!TextUtils.isEmpty(str)){
                        str += "," + child.id;
                    }else{
                        str = "" + child.id;
                    }
                }
            }
        }
        if(!TextUtils.isEmpty(str)){
            return "[" + str + "]";
        }else return "";
    }

    /**
     * Marks every child of every parent as checked, in place. The parents' own isChecked flags are
     * not touched.
     */
    public static void setCheckedListCategory(ArrayList<ChildObj> listCate){
        if(listCate != null && listCate.size() > 0){
            for(int i=0;i<listCate.size();i++){
                ChildObj childObj = listCate.get(i);
                if(childObj.children!= null && childObj.children.size() > 0){
                    for(int j=0;j<childObj.children.size();j++){
                        childObj.children.get(j).isChecked = true;
                    }
                }
            }
        }
    }

    /**
     * Unlike getNameListCategory, this gathers the ids of the checked children themselves. Parents
     * A {4 checked} and B {9 and 12 checked} give "[4,9,12]", or "" when none is checked.
     */
    public static String getIDListCategory(ArrayList<ChildObj> listCate){
        String str = "";
        if(listCate != null && listCate.size() > 0){
            for(int i=0;i<listCate.size();i++){
                ChildObj childObj = listCate.get(i);
                if(childObj.children!= null && childObj.children.size() > 0){
                    for(int j=0;j<childObj.children.size();j++){
                        ChildObj child = childObj.children.get(j);
                        if(child.isChecked){
                            if(!TextUtils.isEmpty(str)){
                                str += "," + child.id;
                            }else{
                                str = "" + child.id;
                            }
                        }
                    }
                }
            }
        }
        if(!TextUtils.isEmpty(str)){
            return "[" + str + "]";
        }else return "";
    }

    /**
     * Finds a device id through a chain of sources: the Pref value, then the file read through
     * HUtils, then generateDeviceIDWithoutSIM, then ARUniqueID, then a random UUID. Each step has
     * its own try, so a failure moves on to the next source.
     */
    public static String getDevicesIDNoPermission(Context ct) {
        String id = "";
        try {
            id = Pref.getStringObject(
                    "SAVE_DEVICES_ID",
                    ct);
        } catch (Exception ex) {
        }
        try {
            // An id found in Pref or in the file is returned here, without running the write-back
            // at the end.
            if (!TextUtils.isEmpty(id)) {
                return id;
            } else {
                id = HUtils.readStringFromFile("BEAUTY", "IDFILE.txt");
            }
        } catch (Exception ex) {
        }
        try {
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
            if (TextUtils.isEmpty(id)) {
                id = generateDeviceIDWithoutSIM(ct);
            }

        } catch (Exception ex) {
        }
        try {
            if (TextUtils.isEmpty(id)) {
                ARUniqueID uniqueId = new ARUniqueID(ct);
                id = uniqueId.getUniqueID();
            }
        } catch (Exception ex) {
        }
        try {
            if (TextUtils.isEmpty(id)) {
                // just generate random one
                id = UUID.randomUUID().toString();

            }
        } catch (Exception ex) {
        }
        // A newly built id is stored through Pref and in the file, so later calls return it from
        // the first steps instead of building a different one.
        if (!TextUtils.isEmpty(id)) {
            Pref.SaveStringObject("SAVE_DEVICES_ID",
                    id, ct);
            HUtils.writeStringtoFile(id, "BEAUTY", "IDFILE.txt");
        }
        return id;

    }

    /**
     * Builds an upper-case MD5 id from hardware build info, the ROM serial
     * number and the Android id.
     */
    public static String generateDeviceIDWithoutSIM(Context context) {
        // Each Build field adds the last digit of its length: a BRAND of length 7 adds "7", and a
        // HOST of length 12 adds "2", all after the "35" prefix.
        String m_szDevIDShort = "35" + (Build.BOARD.length() % 10)
                + (Build.BRAND.length() % 10)
                + (Build.CPU_ABI.length() % 10)
                + (Build.DEVICE.length() % 10)
                + (Build.DISPLAY.length() % 10)
                + (Build.HOST.length() % 10) + (Build.ID.length() % 10)
                + (Build.MANUFACTURER.length() % 10)
                + (Build.MODEL.length() % 10)
                + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10)
                + (Build.TYPE.length() % 10) + (Build.USER.length() % 10); // 13
        // trailing
        // digits

        String serial = null;
        // android.os.SystemProperties is a hidden class reached by reflection, and "unknown" is
        // returned when the property is missing. If the reflection itself fails, serial stays null
        // and joins the string as "null".
        try {
            Method get = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class, String.class);
            serial = (String) get.invoke(null, "ro.serialno",
                    "unknown");
        } catch (Exception e) {
        }
        String m_szAndroidID = Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The three parts are concatenated before hashing, so the same build info, serial and
        // Android id always give the same result.
        return HUtils.md5(m_szDevIDShort + serial + m_szAndroidID).toUpperCase();
    }

    /**
     * An empty title and an empty cancel label leave only the OK button, and the null callback
     * means OK just closes the dialog.
     */
    public static void alertErrorNetwork(Activity context) {
        Utils.showDialogMessageButton(context,
                "", context.getString(R.string.loimatketnoi),
                context.getString(R.string.dongy), "", null);
    }

}
