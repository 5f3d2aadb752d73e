/*
 * Drives the gift and points screens end to end against the local server. Each test registers a
 * fresh user with JobTest.logIn and starts AtMain the way a returning user would. It then taps
 * through FragGift, AtGiftDetails, the delivery form, both history screens and the referral
 * screen. Balances are set up on the server first, mostly through rate, and every check compares
 * what the app shows with what serverUser or serverGift report. Rows are found by their text
 * rather than their position, because both the order and the ids come from the server's data.
 */
package com.melrovik.hip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melrovik.hip.adapter.GiftAdapter;
import com.melrovik.hip.adapter.HistoryGiftAdapter;
import com.melrovik.hip.android.R;
import com.melrovik.hip.at.AtGiftDetails;
import com.melrovik.hip.at.AtGiftInfoReceive;
import com.melrovik.hip.at.AtHistoryGift;
import com.melrovik.hip.at.AtHistoryGiftDetails;
import com.melrovik.hip.at.AtHistoryPointReceive;
import com.melrovik.hip.at.AtListLocationGift;
import com.melrovik.hip.at.AtListLocationSameSystem;
import com.melrovik.hip.at.AtLocationDetails;
import com.melrovik.hip.at.AtMain;
import com.melrovik.hip.at.AtPromotionCodeInvite;
import com.melrovik.hip.at.AtWebInfo;
import com.melrovik.hip.model.BranchObj;
import com.melrovik.hip.model.GiftObj;
import com.melrovik.hip.model.HistoryGiftObj;
import com.melrovik.hip.model.UserData;
import com.melrovik.hip.util.GlobalInstance;
import com.norlevo.customview.RecyclerviewCustom;
import com.norlevo.utils.Pref;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Gifts and points: the gift list, a gift, redeeming, its places, histories, referral and the points policy. */
public class GiftJobsTest extends JobTest {

    /** Rates a location on the server: +20 points by its rules. */
    private static void rate(String token, int location) throws Exception {
        // Every score is sent as "8" and the caller's token tells the server whom to credit. The
        // status assertion stops the test here if the server refuses, so later point checks never
        // run against a balance that was not raised.
        JsonObject r = api("POST", "location/rating", token, "location_id", "" + location, "content", "Rất tốt",
                "place", "8", "service", "8", "price", "8", "quality", "8");
        assertEquals("success", r.get("status").getAsString());
    }

    private static JsonObject serverUser(int id) throws Exception {
        // Sent with an empty token, so the answer does not depend on who is logged in. Only the
        // "data" object is returned, and its "point" field is the server's balance for that id.
        return api("GET", "user/detail", "", "user_id", "" + id).getAsJsonObject("data");
    }

    /** The app started as a known user would: splash, then AtMain. */
    private static Activity main() throws Exception {
        // The flag is stored before the activity is built, so the start-up path already reads it.
        Pref.SaveBooleanObject("IS_SKIP_TUTORIAL", true, RuntimeEnvironment.getApplication());
        // setup() runs create, start and resume, so AtMain is on screen when it is returned. Its
        // network answers still arrive later, and callers wait for them.
        return Robolectric.buildActivity(AtMain.class, AppStartTest.start()).setup().get();
    }

    /** The screen's list, laid out so its rows exist. */
    private static RecyclerView list(Activity a) {
        // FragGift and the history screens wrap their list in a RecyclerviewCustom under this id.
        // The inner RecyclerView is the one that holds the rows.
        RecyclerView rv = ((RecyclerviewCustom) a.findViewById(R.id.item_recyclerview_custome)).recyclerView;
        // getChildCount reports no rows until the list has been measured and laid out. The
        // 6000-pixel height lets many rows exist at once, so gifts further down can be found. Each
        // call lays the list out again, so rows added since the last call appear.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv;
    }

    private static String text(View row, int id) {
        // getChildAt returns null past the last laid-out row, and a null row reads as "". This
        // lets polling callers test a position before the list has filled.
        return row == null ? "" : ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The row of the screen's list whose view `id` shows text containing `match`, waiting for it. */
    private static View row(Activity a, int id, String match) throws Exception {
        // A one-element array, because the lambda can only capture effectively final locals and
        // still has to hand the row back.
        View[] found = new View[1];
        waitFor(() -> {
            RecyclerView rv = list(a);
            for (int i = 0; i < rv.getChildCount(); i++) {
                // Every laid-out row is checked in each round, so when several rows match, the one
                // furthest down wins.
                if (text(rv.getChildAt(i), id).contains(match)) found[0] = rv.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void choose(int which) {
        // The latest dialog is taken to be the sort or city chooser that the caller has just
        // opened.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // Passing a null view picks the item at position which as if it had been tapped; which
        // also serves as the item id.
        d.getListView().performItemClick(null, which, which);
    }

    /** FragGift's list, a gift's row tapped, and AtGiftDetails built from that intent and loaded. */
    private static ActivityController<AtGiftDetails> details(String title) throws Exception {
        Activity main = main();
        tap(main, R.id.navigation_gift);
        // The balance is read from the server with the user's own id. The wait below therefore
        // ends only after the tab has shown the current balance, not one taken from the log-in
        // answer.
        String points = serverUser(GlobalInstance.getInstance().getUserIDInt()).get("point").getAsString();
        waitFor(() -> text(main, R.id.item_user_point_tv_point).equals(points)); // AtGiftDetails shows the points the tab fetched
        // The listener sits on the row's inner layout, not on the row itself. The click only
        // records the intent; the details screen is then built from that intent.
        row(main, R.id.item_gift_adapter_tv_title, title).findViewById(R.id.item_gift_adapter_linear).performClick();
        ActivityController<AtGiftDetails> c = Robolectric.buildActivity(AtGiftDetails.class, nextStarted(main)).setup();
        // A title containing the gift's name means the details answer has been handled. The
        // controller is returned so a caller can pause and resume the screen later.
        waitFor(() -> text(c.get(), R.id.item_gift_adapter_tv_title).contains(title));
        return c;
    }

    /** FragGift's list for a new user, once its first gift is shown. */
    private static Activity giftTab(String email) throws Exception {
        logIn(email);
        Activity main = main();
        tap(main, R.id.navigation_gift);
        // The voucher row is awaited only as a sign that the first page of gifts has been drawn.
        row(main, R.id.item_gift_adapter_tv_title, "Voucher cắt tóc");
        return main;
    }

    private static Activity fromUserTab(int id) throws Exception {
        Activity main = main();
        // tap asserts that each view is shown, so an entry id from the wrong tab fails here. The
        // caller reads whatever the entry started through nextStarted.
        tap(main, R.id.navigation_account);
        tap(main, id);
        return main;
    }

    @Test
    public void giftListShowsTheUserWithFreshPointsAndSorts() throws Exception {
        String token = logIn("12-list@example.com").data.token;
        Activity main = main();
        rate(token, 1); // earned after the start: only the server knows the new points
        tap(main, R.id.navigation_gift);
        row(main, R.id.item_gift_adapter_tv_title, "Voucher cắt tóc");
        // The balance is polled because the user's points are drawn separately from the gift rows.
        // A value of 20, the one rating's credit, shows that the tab asked the server instead of
        // reusing the profile stored at log-in.
        waitFor(() -> text(main, R.id.item_user_point_tv_point).equals("20"));
        assertEquals("Lan Anh", text(main, R.id.item_user_point_tv_username));
        tap(main, R.id.frag_gift_tv_sort_type);
        choose(1); // "Điểm thấp đến cao": the cheapest gift, last of the newest-first list, comes first
        assertEquals("Điểm thấp đến cao", text(main, R.id.frag_gift_tv_sort_type));
        // After the new order the first row must be the 20-point voucher; its price is read from
        // that same row.
        waitFor(() -> text(list(main).getChildAt(0), R.id.item_gift_adapter_tv_title).contains("Voucher cắt tóc"));
        assertEquals("20", text(list(main).getChildAt(0), R.id.item_gift_adapter_tv_point));
    }

    @Test
    public void giftListIsShownOnceAfterComingBackOrSortingAgain() throws Exception {
        Activity main = giftTab("12-back@example.com");
        // The list's requests finish on OkHttp threads, so the count is taken only once no request
        // is in flight. That count is the reference for the rest of the test.
        waitForAnswers();
        int shown = list(main).getAdapter().getItemCount();
        tap(main, R.id.navigation_home);
        tap(main, R.id.navigation_gift); // the same FragGift makes its view again
        waitForAnswers();
        // If showing the tab again appended the answer instead of replacing the rows, the adapter
        // would now hold more items than before.
        assertEquals(shown, list(main).getAdapter().getItemCount());
        main.findViewById(R.id.frag_gift_tv_sort_type).performClick();
        choose(1);
        main.findViewById(R.id.frag_gift_tv_sort_type).performClick(); // another order, before the first one's answer is handled
        choose(2);
        // Both sort answers have been handled by now, and together they must still leave exactly
        // one page of gifts.
        waitForAnswers();
        assertEquals(shown, list(main).getAdapter().getItemCount());
    }

    @Test
    public void giftRowShownForAGiftWithoutImage() throws Exception {
        Activity main = giftTab("12-noimage@example.com");
        GiftAdapter adapter = (GiftAdapter) list(main).getAdapter();
        // Row 0's holder has already bound a gift that has an image. Reusing that holder checks
        // what happens to the earlier image request.
        GiftAdapter.HotImageAdapterHolder holder = (GiftAdapter.HotImageAdapterHolder) list(main).findViewHolderForAdapterPosition(0);
        // Only the title is set; every other field of the gift keeps its default value.
        GiftObj bare = new GiftObj();
        bare.title = "Quà không ảnh";
        // addListData appends, so the bare gift lands at getItemCount() - 1, which is the position
        // bound below.
        adapter.addListData(new ArrayList<>(Collections.singletonList(bare)));
        adapter.onBindViewHolder(holder, adapter.getItemCount() - 1);
        assertNull("the earlier gift's image load is dropped", holder.img.getTag());
    }

    @Test
    public void giftDetailsShowTheGift() throws Exception {
        logIn("12-details@example.com");
        Activity d = details("Mã giảm 10%").get();
        // The title carries the place's name in brackets before the gift's own name.
        assertTrue(text(d, R.id.item_gift_adapter_tv_title).startsWith("(Nail Hoa Hồng)"));
        assertEquals("50", text(d, R.id.item_gift_adapter_tv_point));
        // The redeem button is shown even to a user with no points; the balance is only checked
        // when it is tapped, as tooFewPointsIsRefused shows.
        assertTrue(d.findViewById(R.id.at_gift_details_tv_bnt_doiqua).isShown());
    }

    @Test
    public void redeemTakesThePointsOnServerAndScreen() throws Exception {
        UserData me = logIn("12-redeem@example.com");
        // One rating gives exactly the 20 points that the voucher costs.
        rate(me.data.token, 1);
        ActivityController<AtGiftDetails> c = details("Voucher cắt tóc");
        AtGiftDetails d = c.get();
        assertEquals("20", text(d, R.id.item_user_point_tv_point));
        tap(d, R.id.at_gift_details_tv_bnt_doiqua); // first tap: the points left
        // 20 points minus the 20-point price leaves "0".
        assertEquals("0", text(d, R.id.at_gift_details_tv_point_have));
        // The second tap on the same button starts the delivery form.
        tap(d, R.id.at_gift_details_tv_bnt_doiqua);
        Intent form = nextStarted(d);
        Activity f = Robolectric.buildActivity(AtGiftInfoReceive.class, form).setup().get();
        // The form fills the email and the name from the stored profile once it has loaded, so the
        // wait has to come before the name check.
        waitFor(() -> text(f, R.id.at_gift_info_receive_edt_email).equals("12-redeem@example.com"));
        assertEquals("Lan Anh", text(f, R.id.at_gift_info_receive_edt_hoten));
        tap(f, R.id.at_gift_info_receive_tv_hoanthanh); // the missing phone is named
        assertEquals(f.getString(R.string.vuilongnhap) + " " + f.getString(R.string.user_sodienthoai), ShadowToast.getTextOfLatestToast());
        ((EditText) f.findViewById(R.id.at_gift_info_receive_edt_sdt)).setText("12");
        ((EditText) f.findViewById(R.id.at_gift_info_receive_edt_diachi)).setText("12 Lê Lợi");
        // Opens the city chooser, and choose(0) picks the first city. No district is picked in
        // this test.
        tap(f, R.id.at_gift_info_receive_tv_city);
        choose(0);
        tap(f, R.id.at_gift_info_receive_tv_hoanthanh); // the server's refusal is shown
        // The local check only requires that a phone number is present. The short number "12"
        // therefore reaches the server, and the server's message comes back as a toast.
        waitFor(() -> "Vui lòng nhập số điện thoại hợp lệ".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) f.findViewById(R.id.at_gift_info_receive_edt_sdt)).setText("0901234567");
        tap(f, R.id.at_gift_info_receive_tv_hoanthanh);
        waitFor(() -> f.findViewById(R.id.at_gift_info_receive_linear_success).isShown());
        // Once the success view is shown, the server's balance must be exactly 0.
        assertEquals(0, serverUser(me.data.user.id).get("point").getAsInt());
        tap(f, R.id.at_gift_info_receive_tv_quaylai);
        // Robolectric does not pass results between activities that were built separately. The
        // form's result code and intent are therefore delivered by hand, together with the intent
        // that started the form.
        shadowOf(d).receiveResult(form, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
        // The test relies on this pause and resume cycle to bring the balance and the redeemed
        // count up to date.
        c.pause().resume();
        assertEquals("0", text(d, R.id.item_user_point_tv_point));
        // The redeemed count text must start with the server's total_get for gift 1 followed by a
        // space, so a stale count fails the prefix check.
        waitFor(() -> text(d, R.id.item_gift_adapter_tv_numbgift_get).startsWith(serverGift(1).get("total_get").getAsInt() + " "));
    }

    @Test
    public void redeemWithACityThatHasNoDistricts() throws Exception {
        UserData me = logIn("12-nodistrict@example.com");
        rate(me.data.token, 1);
        AtGiftDetails d = details("Voucher cắt tóc").get();
        // The config object is shared with the form, so clearing the third city's districts
        // changes what the form offers. choose(2) below picks that same city.
        GlobalInstance.getInstance().getConfigObj(d).cities.get(2).children.clear(); // Đà Nẵng, listed without districts
        tap(d, R.id.at_gift_details_tv_bnt_doiqua);
        tap(d, R.id.at_gift_details_tv_bnt_doiqua);
        Activity f = Robolectric.buildActivity(AtGiftInfoReceive.class, nextStarted(d)).setup().get();
        waitFor(() -> text(f, R.id.at_gift_info_receive_edt_email).equals("12-nodistrict@example.com"));
        ((EditText) f.findViewById(R.id.at_gift_info_receive_edt_sdt)).setText("0901234567");
        ((EditText) f.findViewById(R.id.at_gift_info_receive_edt_diachi)).setText("1 Bạch Đằng");
        tap(f, R.id.at_gift_info_receive_tv_city);
        choose(2);
        // Submitting with a city that has no district must still reach the success view.
        tap(f, R.id.at_gift_info_receive_tv_hoanthanh);
        waitFor(() -> f.findViewById(R.id.at_gift_info_receive_linear_success).isShown());
    }

    private static JsonObject serverGift(int id) throws Exception {
        // Fetched without a token; the result is used for the gift's redeemed count, total_get.
        return api("GET", "gift/detail", "", "gift_id", "" + id).getAsJsonObject("data");
    }

    @Test
    public void tooFewPointsIsRefused() throws Exception {
        logIn("12-poor@example.com");
        Activity d = details("Mã giảm 10%").get();
        // A newly registered user's 50-point check fails, so the refusal dialog is shown.
        tap(d, R.id.at_gift_details_tv_bnt_doiqua);
        assertEquals(d.getString(R.string.bankhongdudiemdoiqua), dialogText());
        // A null next start shows that the delivery form was never opened.
        assertNull(shadowOf(d).getNextStartedActivity());
    }

    @Test
    public void theGiftsPlacesOpen() throws Exception {
        logIn("12-places@example.com");
        // Three gifts cover the three ways the title opens places. The gift at a single place
        // opens that place's details, with id 2.
        Activity one = details("Mã giảm 10%").get();
        tap(one, R.id.item_gift_adapter_tv_title);
        Intent loc = nextStarted(one);
        assertEquals(AtLocationDetails.class.getName(), loc.getComponent().getClassName());
        assertEquals(2, loc.getIntExtra("EXTRA_ID_LOCATION", 0));

        // The chain gift opens the same-chain list and passes along a BranchObj with id 1.
        Activity chain = details("Voucher cắt tóc").get();
        tap(chain, R.id.item_gift_adapter_tv_title);
        Intent branch = nextStarted(chain);
        assertEquals(AtListLocationSameSystem.class.getName(), branch.getComponent().getClassName());
        assertEquals(1, ((BranchObj) branch.getSerializableExtra(BranchObj.class.getName())).id);

        // A gift valid at several places opens AtListLocationGift, which lists those places and
        // marks them on a map.
        Activity several = details("Mã giảm 15%").get();
        tap(several, R.id.item_gift_adapter_tv_title);
        AtListLocationGift list = Robolectric.buildActivity(AtListLocationGift.class, nextStarted(several)).setup().get();
        row(list, R.id.item_at_cate_list_location_adapter_tv_title, "Beauty House");
        // mMap is only set once the map is ready, so it is polled. Two markers means both of this
        // gift's places are drawn.
        waitFor(() -> list.mMap != null && list.mMap.getMarkers().size() == 2);
    }

    @Test
    public void redemptionHistoryOpensTheVoucher() throws Exception {
        String token = logIn("12-history@example.com").data.token;
        rate(token, 1);
        // Gift 1 is redeemed straight through the API with the 20 points from the rating. The
        // history screen then has an entry without going through the form.
        JsonObject r = api("POST", "gift/detail", token, "gift_id", "1", "fullname", "Lan Anh", "email", "12-history@example.com",
                "phone", "0901234567", "city_id", "1", "district_id", "101", "address", "12 Lê Lợi");
        assertEquals("success", r.get("status").getAsString());
        Activity main = fromUserTab(R.id.frag_user_tv_lichsudoiqua);
        Activity history = Robolectric.buildActivity(AtHistoryGift.class, nextStarted(main)).setup().get();
        row(history, R.id.item_history_gift_adapter_tv_title, "Voucher cắt tóc").findViewById(R.id.item_history_gift_adapter_linear).performClick();
        Activity v = Robolectric.buildActivity(AtHistoryGiftDetails.class, nextStarted(history)).setup().get();
        assertEquals("Voucher cắt tóc 50.000đ", text(v, R.id.at_history_gift_details_tv_title));
        WebView wb = (WebView) v.findViewById(R.id.at_history_gift_details_webview);
        // The voucher page must be under /api/page/voucher/ and end in a numeric id.
        assertTrue(shadowOf(wb).getLastLoadedUrl().matches("http://.*/api/page/voucher/\\d+"));
    }

    @Test
    public void redemptionHistoryRowsWithoutGiftImageOrGift() throws Exception {
        logIn("12-history-bare@example.com");
        Activity main = fromUserTab(R.id.frag_user_tv_lichsudoiqua);
        Activity history = Robolectric.buildActivity(AtHistoryGift.class, nextStarted(main)).setup().get();
        // Both entries are built in the test: one whose gift has only a title, and one with no
        // gift at all. Both rows must still be drawn.
        HistoryGiftObj noImage = new HistoryGiftObj(), noGift = new HistoryGiftObj();
        noImage.point = 20;
        noImage.gift = new GiftObj();
        noImage.gift.title = "Quà không ảnh";
        noGift.point = 30;
        ((HistoryGiftAdapter) list(history).getAdapter()).addDataList(new ArrayList<>(Arrays.asList(noImage, noGift)));
        row(history, R.id.item_history_gift_adapter_tv_title, "Quà không ảnh");
        // The row without a gift is found by its points, which the title view shows with a space
        // on each side of 30.
        row(history, R.id.item_history_gift_adapter_tv_title, " 30 ");
    }

    @Test
    public void pointsHistoryListsWhatWasEarned() throws Exception {
        // Rating location 3 gives the points history one credit to list.
        rate(logIn("12-points@example.com").data.token, 3);
        Activity main = fromUserTab(R.id.frag_user_tv_lichsutichdiem);
        Activity h = Robolectric.buildActivity(AtHistoryPointReceive.class, nextStarted(main)).setup().get();
        row(h, R.id.item_history_point_receive_adapter_tv_title, "Đánh giá địa điểm");
    }

    /** The text of the message dialog (Utils.showDialogMessageButton) shown last, or "". */
    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dialog that has been closed, or one without the message view such as a chooser, gives
        // "" instead of a stale or missing text.
        TextView t = d == null || !d.isShowing() ? null : (TextView) d.findViewById(R.id.layout_dialog_message_tv_description);
        return t == null ? "" : t.getText().toString();
    }

    private static Activity invite() throws Exception {
        // The share entry on the account tab opens the referral screen, which is then built from
        // the intent it started.
        Activity main = fromUserTab(R.id.frag_user_tv_shareapp);
        return Robolectric.buildActivity(AtPromotionCodeInvite.class, nextStarted(main)).setup().get();
    }

    @Test
    public void inviteSharesEditsMyCodeAndTakesAFriendsCode() throws Exception {
        // The friend is registered through the API only, so the app stays logged in as the user
        // created next. The friend's referral code is read from this register answer.
        UserData friend = post("user/register", UserData.class, "fullname", "Bạn", "email", "12-friend@example.com",
                "password", "secret1", "confirm_password", "secret1");
        UserData me = logIn("12-invite@example.com");
        Activity a = invite();
        assertEquals(me.data.user.referral_code, text(a, R.id.at_promotion_code_invite_your_code));
        Set<Integer> colours = new HashSet<>();
        for (int id : new int[]{R.id.sivFacebook, R.id.sivMessenger, R.id.sivZalo, R.id.sivViber, R.id.sivSms, R.id.sivEmail}) {
            // Each button's tint is read as its default colour. Collecting the tints in a set
            // folds repeated colours together, so six distinct entries are needed.
            colours.add(((ImageView) a.findViewById(id)).getImageTintList().getDefaultColor());
        }
        assertEquals(6, colours.size()); // each share button has its own colour
        tap(a, R.id.sivEmail);
        // The email share is wrapped in a chooser, so the mail intent is the chooser's
        // EXTRA_INTENT. The SMS intent is started directly and carries its text in sms_body.
        Intent mail = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(me.data.user.referral_code));
        tap(a, R.id.sivSms);
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("sms_body").contains(me.data.user.referral_code));

        tap(a, R.id.at_promotion_code_invite_iv_edit);
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.edInputCode)).setText("LANANH12");
        edit.findViewById(R.id.tvSend).performClick();
        // After sending, three things must change: the shown code, the visibility of the edit icon
        // and the server's referral_code.
        waitFor(() -> text(a, R.id.at_promotion_code_invite_your_code).equals("LANANH12"));
        assertTrue(!a.findViewById(R.id.at_promotion_code_invite_iv_edit).isShown());
        assertEquals("LANANH12", serverUser(me.data.user.id).get("referral_code").getAsString());

        ((EditText) a.findViewById(R.id.at_promotion_code_invite_ed_input_code)).setText(friend.data.user.referral_code);
        // Entering the friend's code must hide the input block and credit 50 points to each of the
        // two users.
        tap(a, R.id.at_promotion_code_invite_tv_ok);
        waitFor(() -> !a.findViewById(R.id.at_promotion_code_invite_ll_input_code).isShown());
        assertEquals(50, serverUser(me.data.user.id).get("point").getAsInt());
        assertEquals(50, serverUser(friend.data.user.id).get("point").getAsInt());
    }

    @Test
    public void editingMyCodeWhileTheServerFailsShowsTheNetworkError() throws Exception {
        logIn("12-editfails@example.com");
        Activity a = invite();
        // Called after the screen has loaded, so only the edit request fails.
        serverFails();
        tap(a, R.id.at_promotion_code_invite_iv_edit);
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.edInputCode)).setText("LANANH13");
        edit.findViewById(R.id.tvSend).performClick();
        waitFor(() -> dialogText().equals(a.getString(R.string.loimatketnoi)));
        assertTrue(edit.isShowing()); // kept for another try
    }

    @Test
    public void myOwnOrAnUnknownCodeIsRefused() throws Exception {
        UserData me = logIn("12-refused@example.com");
        Activity a = invite();
        EditText code = (EditText) a.findViewById(R.id.at_promotion_code_invite_ed_input_code);
        // The codes are tried in turn: first the user's own code, then one the server does not
        // know.
        for (String c : new String[]{me.data.user.referral_code, "NOSUCH99"}) {
            code.setText(c);
            tap(a, R.id.at_promotion_code_invite_tv_ok);
            // Each round waits for a different message prefix, so the second round cannot be
            // satisfied by the dialog left over from the first. After each refusal the input block
            // must still be shown.
            waitFor(() -> dialogText().startsWith(c.equals("NOSUCH99") ? "Mã giới thiệu không tồn tại" : "Bạn không thể nhập"));
            assertTrue(a.findViewById(R.id.at_promotion_code_invite_ll_input_code).isShown());
        }
        // Neither refusal may credit any points.
        assertEquals(0, serverUser(me.data.user.id).get("point").getAsInt());
    }

    @Test
    public void pointsPolicyPageOpens() throws Exception {
        logIn("12-policy@example.com");
        Activity main = fromUserTab(R.id.frag_user_tv_chinhsachdiemthuong);
        // The expected address comes from the same configs endpoint, so the check follows whatever
        // page the server lists.
        String url = api("GET", "system/configs", "").getAsJsonObject("data").get("url_chinhsachdiemthuong").getAsString();
        Activity web = Robolectric.buildActivity(AtWebInfo.class, nextStarted(main)).setup().get();
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.at_web_info_web)).getLastLoadedUrl());
    }
}
