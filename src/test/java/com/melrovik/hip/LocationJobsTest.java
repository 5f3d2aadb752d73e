/*
 * Tests AtLocationDetails and the screens it opens against the local server. Each test opens the
 * details the way the app's rows do, through Utils.gotoAtLocationDetails, and waits until the
 * loaded title is shown. It then taps buttons, menu items or list rows and follows each started
 * intent into the next screen. Expected values are read live from the server through location and
 * call, so the tests follow the server's data rather than fixed copies of it. Some tests first log
 * in, load the config that the splash screen would keep, or switch the server to failing with
 * serverFails.
 */
package com.melrovik.hip;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.loopeer.android.librarys.imagegroupview.ImagePickerActivity;
import com.melrovik.hip.android.R;
import com.melrovik.hip.at.AtComment;
import com.melrovik.hip.at.AtCreateCollection;
import com.melrovik.hip.at.AtGift;
import com.melrovik.hip.at.AtListComment;
import com.melrovik.hip.at.AtListLocationSameSystem;
import com.melrovik.hip.at.AtLocationDetails;
import com.melrovik.hip.at.AtLocationDetailsMore;
import com.melrovik.hip.at.AtSave;
import com.melrovik.hip.at.TestIntentActivity;
import com.melrovik.hip.model.CateObj;
import com.melrovik.hip.model.UserData;
import com.melrovik.hip.util.GlobalInstance;
import com.melrovik.hip.util.Utils;
import com.norlevo.customview.RecyclerviewCustom;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The location detail jobs: AtLocationDetails and the screens it opens. */
public class LocationJobsTest extends JobTest {

    private static JsonObject location(int id) throws Exception {
        // The query is written into the path itself; call appends nothing because no fields are
        // passed. The logged-in user's token makes per-user fields such as is_liked and
        // your_comment reflect that user.
        return call("GET", "location/detail?location_id=" + id).getAsJsonObject("data");
    }

    /** The config AtSplash keeps (report reasons, money and visit choices). */
    private static void loadConfig() throws Exception {
        // The report reasons and the comment screen's choices come from this object, so tests that
        // use them call this first.
        GlobalInstance.getInstance().configObj = new Gson().fromJson(call("GET", "system/configs?platform=2").get("data"), CateObj.class);
    }

    private static void logInSeeded(String email) throws Exception {
        // Logs in an account the server already has instead of registering one, so that account's
        // ownership of location 4 applies.
        UserData data = post("user/login/email", UserData.class, "email", email, "password", "123456");
        GlobalInstance.getInstance().userProfile = data.data;
        Utils.saveUserInfo(data.data, RuntimeEnvironment.getApplication());
    }

    /** AtLocationDetails opened with the intent the rows build, after its details have loaded. */
    private static AtLocationDetails details(int id) throws Exception {
        // A throwaway activity only gives gotoAtLocationDetails something to start from. Its
        // recorded intent is then used to build the real screen.
        Activity from = Robolectric.buildActivity(TestIntentActivity.class).setup().get();
        Utils.gotoAtLocationDetails(from, id);
        return shown(nextStarted(from));
    }

    private static AtLocationDetails shown(Intent intent) throws Exception {
        AtLocationDetails at = Robolectric.buildActivity(AtLocationDetails.class, intent).setup().get();
        // The scroll view being shown and the title being non-empty both mean the details answer
        // has been handled.
        waitFor(() -> at.findViewById(R.id.at_location_details_scroll).isShown() && text(at, R.id.at_location_details_tv_title).length() > 0);
        return at;
    }

    /**
     * Takes a View, so rows, included layouts and a dialog's decor view can all be read.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The message of the app's message dialog, or "" while none is showing. */
    private static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Dialogs that are not message dialogs, such as the report chooser or the loading dialog,
        // lack the description view and read as "".
        return d != null && d.isShowing() && d.findViewById(R.id.layout_dialog_message_tv_description) != null
                ? text(d.getWindow().getDecorView(), R.id.layout_dialog_message_tv_description) : "";
    }

    /** The row view at a position, after laying the list out. */
    private static View row(RecyclerView rc, int position) {
        // Idling first lets adapter updates that are already posted land. The 800-pixel-high
        // layout then creates the rows; a position below that height gives no holder, and the
        // assertion fails.
        shadowOf(Looper.getMainLooper()).idle();
        rc.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rc.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder holder = rc.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private static RecyclerView list(Activity a, int id) {
        return ((RecyclerviewCustom) a.findViewById(id)).recyclerView;
    }

    private static int count(RecyclerView rc) {
        // An adapter is only set once the first answer arrives; before that the count reads 0.
        return rc.getAdapter() == null ? 0 : rc.getAdapter().getItemCount();
    }

    @Test
    public void detailsShowTheLocationAndOpenASimilarOne() throws Exception {
        AtLocationDetails at = details(1);
        JsonObject loc = location(1);
        assertEquals(loc.get("name").getAsString(), text(at, R.id.at_location_details_tv_title));
        // The scores are formatted through Utils.getTextPoint, the same call the screen uses, so
        // rounding cannot make the check disagree.
        assertEquals(Utils.getTextPoint(loc.get("rate_place").getAsFloat()),
                text(at.findViewById(R.id.at_location_detail_vitri), R.id.item_layout_rating_location_scrore));
        assertEquals(Utils.getTextPoint(loc.get("rate_price").getAsFloat()),
                text(at.findViewById(R.id.at_location_detail_giaca), R.id.item_layout_rating_location_scrore));
        assertEquals(loc.getAsJsonArray("promotion").get(0).getAsJsonObject().get("title").getAsString(),
                text(at, R.id.at_location_details_tv_promotion_title));
        // The comment heading must end with the server's total in brackets.
        assertTrue(text(at, R.id.at_location_details_tv_title_comment).endsWith("(" + loc.get("total_comment").getAsInt() + ")"));
        assertTrue(((RecyclerView) at.findViewById(R.id.at_location_details_rc_comment)).getAdapter().getItemCount() > 0);
        waitFor(() -> at.mMap != null);
        // The marker's latitude must match the address to within 1e-4 degrees.
        assertEquals(loc.getAsJsonObject("address").get("latitude").getAsDouble(), at.mMap.getMarkers().get(0).getPosition().latitude, 1e-4);

        RecyclerView similar = (RecyclerView) at.findViewById(R.id.at_location_details_rc_location_same);
        // The listener sits on the row's inner layout. The intent it starts must carry the id of
        // the first similar location, and the screen opened from it must show that location's
        // name.
        row(similar, 0).findViewById(R.id.item_list_location_horizontal_adapter_linear).performClick();
        Intent next = nextStarted(at);
        int id = loc.getAsJsonArray("similar_locations").get(0).getAsJsonObject().get("id").getAsInt();
        assertEquals(id, next.getIntExtra("EXTRA_ID_LOCATION", 0));
        assertEquals(location(id).get("name").getAsString(), text(shown(next), R.id.at_location_details_tv_title));
    }

    /** A press and a release on the scroll view, as it hands them to its touch listener. */
    private static void touch(View scroll, float downY, float upY) {
        long t = SystemClock.uptimeMillis();
        // Both events are handed straight to the touch listener with the same down time. They are
        // 100 ms apart at x=100, and only their y values differ.
        shadowOf(scroll).getOnTouchListener().onTouch(scroll, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, downY, 0));
        shadowOf(scroll).getOnTouchListener().onTouch(scroll, MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, upY, 0));
    }

    @Test
    public void onlyAPullAtTheTopReloadsAndAFailedReloadShowsDisconnect() throws Exception {
        AtLocationDetails at = details(2);
        View scroll = at.findViewById(R.id.at_location_details_scroll);
        // Equal press and release heights count as a tap, and the content stays shown.
        touch(scroll, 200, 200); // a tap
        assertTrue(scroll.isShown());
        serverFails();
        // A drag 200 pixels downward from the top reloads the details. The reload hides the
        // content, and because the server now fails, the load view's third child is shown.
        touch(scroll, 200, 400); // a pull down
        assertFalse(scroll.isShown());
        waitFor(() -> at.viewResultLoad.getChildAt(2).isShown());
    }

    @Test
    public void totalPointIsDrawnOnAWhiteCircleWithoutANewLayout() throws Exception {
        AtLocationDetails at = details(2);
        TextView point = at.findViewById(R.id.at_location_details_tv_total_point);
        // The bitmap takes the view's laid-out size, so the draw runs at the size the screen gave
        // it.
        Canvas canvas = new Canvas(Bitmap.createBitmap(point.getWidth(), point.getHeight(), Bitmap.Config.ARGB_8888));
        point.draw(canvas);
        // Drawing must not request a new layout.
        assertFalse(point.isLayoutRequested());
        assertEquals(Color.WHITE, shadowOf(canvas).getDrawnCircle(1).paint.getColor()); // the fill, over the ring
    }

    @Test
    public void likeAndCheckInAskAGuestToLogInFirst() throws Exception {
        AtLocationDetails at = details(2);
        // As a guest, the like button only shows the log-in request.
        tap(at, R.id.at_location_details_tv_like);
        assertEquals(at.getString(R.string.require_login), dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        // The user logs in while the same screen stays open, so the screen must read the user at
        // tap time. The starting balance is kept to check the check-in credit.
        int points = logIn("9-like@example.com").data.user.point;
        tap(at, R.id.at_location_details_tv_like);
        waitFor(() -> "Đã thích địa điểm".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(location(2).get("is_liked").getAsBoolean());

        tap(at, R.id.at_location_details_tv_checkin);
        // A check-in adds 10 points to the balance held in the singleton profile.
        waitFor(() -> GlobalInstance.getInstance().userProfile.user.point == points + 10);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Điểm danh thành công"));
    }

    @Test
    public void callDialsTheFirstNumber() throws Exception {
        AtLocationDetails at = details(3);
        tap(at, R.id.at_location_details_tv_call);
        Intent dial = nextStarted(at);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent uses the first contact's phone number, exactly as the server lists it.
        assertEquals("tel:" + location(3).getAsJsonArray("contact").get(0).getAsJsonObject().get("phone").getAsString(), dial.getData().toString());
    }

    /** Opens the details menu and picks the item at a position (create, report, share). */
    private static void menu(AtLocationDetails at, int position) {
        tap(at, R.id.item_title_back_img_right);
        // The popup is the latest one Robolectric saw, and its list is found by walking its
        // content view.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = findList(popup.getContentView());
        // Positions follow the menu's order; 1 is report and 2 is share.
        items.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView findList(View v) {
        // Depth-first search that returns the first ListView it finds, or null when there is none.
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    @Test
    public void reportSendsTheChosenReasons() throws Exception {
        logIn("9-report@example.com");
        loadConfig();
        AtLocationDetails at = details(2);
        menu(at, 1);
        AlertDialog reasons = (AlertDialog) ShadowDialog.getLatestDialog();
        // With no reason ticked nothing is sent, so no message dialog appears.
        reasons.getButton(AlertDialog.BUTTON_NEUTRAL).performClick(); // none chosen: nothing is sent
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", dialogMessage());

        menu(at, 1);
        reasons = (AlertDialog) ShadowDialog.getLatestDialog();
        // Ticks the second reason before sending; the thanks message comes from the server's
        // answer.
        reasons.getListView().performItemClick(null, 1, 1);
        reasons.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        waitFor(() -> dialogMessage().startsWith("Cảm ơn bạn đã báo cáo"));
    }

    @Test
    public void reportAnsweredWithAnHttpErrorClosesTheLoading() throws Exception {
        logIn("9-report-down@example.com");
        loadConfig();
        AtLocationDetails at = details(2);
        // Called after the details have loaded, so only the report request fails.
        serverFails();
        menu(at, 1);
        AlertDialog reasons = (AlertDialog) ShadowDialog.getLatestDialog();
        reasons.getListView().performItemClick(null, 1, 1);
        reasons.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // The loading dialog is the latest dialog right after sending. The test checks that an
        // error answer closes it without showing a message.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        assertEquals("", dialogMessage());
    }

    @Test
    public void shareSendsTheImageThroughTheFileProvider() throws Exception {
        // Storage permission is granted first, because the share writes an image file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AtLocationDetails at = details(1);
        menu(at, 2);
        Intent chooser = nextStarted(at);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image is shared through a content Uri whose authority is the package name followed
        // by ".provider".
        assertEquals(at.getPackageName() + ".provider", image.getAuthority());
        // The file must exist in the external cache and must not be empty.
        assertTrue(new File(at.getExternalCacheDir(), "Image.png").length() > 0);
        // The share text must begin with the location's name.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(location(1).get("name").getAsString()));
    }

    @Test
    public void rateWithPhotosPostsAndReloadsTheDetails() throws Exception {
        logIn("9-rate@example.com");
        loadConfig();
        AtLocationDetails at = details(5);
        tap(at, R.id.at_location_details_tv_comment);
        Intent toComment = nextStarted(at);
        AtComment comment = Robolectric.buildActivity(AtComment.class, toComment).setup().get();
        // Submits are refused in order: first for the missing title, then for the missing content,
        // then for the missing rating. Each refusal is checked through its toast.
        tap(comment, R.id.item_title_back_tv_right);
        assertEquals(comment.getString(R.string.nhaptieudechobinhluan), ShadowToast.getTextOfLatestToast());
        ((EditText) comment.findViewById(R.id.view_comment_edt_title)).setText("Tuyệt vời 9");
        tap(comment, R.id.item_title_back_tv_right);
        assertEquals(comment.getString(R.string.nhapbinhluancuaban), ShadowToast.getTextOfLatestToast());
        ((EditText) comment.findViewById(R.id.view_comment_edt_content)).setText("Trang điểm đẹp.");

        tap(comment, R.id.view_comment_tv_photo);
        Intent toPicker = nextStarted(comment);
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, toPicker).setup().get();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (OutputStream out = new FileOutputStream(photo)) {
            // A tiny file written by the test stands in for the picked photo.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        // The picker starts its own activity. That activity's result, a file Uri, is fed back to
        // the picker, and the picker's result is then fed back to the comment screen.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(comment).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(1, ((RecyclerView) comment.findViewById(R.id.view_comment_images)).getAdapter().getItemCount());

        tap(comment, R.id.item_title_back_tv_right);
        assertEquals(comment.getString(R.string.banchuadanhgia), ShadowToast.getTextOfLatestToast());
        ((SeekBar) comment.findViewById(R.id.view_rate_layout_vitri).findViewById(R.id.item_slide_rate_seekbar)).setProgress(9);
        tap(comment, R.id.item_title_back_tv_right);
        waitFor(() -> dialogMessage().startsWith("Cảm ơn bạn đã đánh giá"));
        // Tapping OK on the thanks dialog finishes the comment screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_dialog_message_btn_ok).performClick();
        assertTrue(comment.isFinishing());

        // The comment screen's result goes back to the details screen, which must then reload. The
        // wait holds until the server has the user's comment and the heading reads "(1)".
        shadowOf(at).receiveResult(toComment, shadowOf(comment).getResultCode(), shadowOf(comment).getResultIntent());
        waitFor(() -> location(5).getAsJsonObject("your_comment") != null && text(at, R.id.at_location_details_tv_title_comment).endsWith("(1)"));
        JsonObject mine = location(5).getAsJsonObject("your_comment");
        assertEquals(9, mine.get("rate_place").getAsInt());
        int[] bars = {R.id.view_rate_layout_chatluong, R.id.view_rate_layout_giaca, R.id.view_rate_layout_thaido};
        String[] scores = {"rate_quality", "rate_price", "rate_service"};
        // Every bar that was not moved must send the value it shows, so the server's score equals
        // that bar's progress.
        for (int i = 0; i < bars.length; i++) { // the bars not moved send what they show
            assertEquals(((SeekBar) comment.findViewById(bars[i]).findViewById(R.id.item_slide_rate_seekbar)).getProgress(), mine.get(scores[i]).getAsInt());
        }
        assertEquals(1, mine.getAsJsonArray("image").size());
        assertEquals("Tuyệt vời 9", text(row((RecyclerView) at.findViewById(R.id.at_location_details_rc_comment), 0), R.id.item_comment_adapter_tv_title));
    }

    @Test
    public void allCommentsPageThroughTheRatings() throws Exception {
        // Eleven new users rate location 6, with place scores that cycle through 10, 4 and 8. The
        // 10 falls on i = 0, 3, 6, 9, the 4 on i = 1, 4, 7, 10, and the 8 on i = 2, 5, 8. That
        // sums to 40 + 16 + 24 = 80.
        for (int i = 0; i < 11; i++) {
            logIn("9-comments" + i + "@example.com");
            call("POST", "location/rating", "location_id", "6", "title", "T" + i, "content", "Nội dung " + i,
                    "place", "" + new int[]{10, 4, 8}[i % 3], "service", "8", "price", "8", "quality", "8");
        }
        AtLocationDetails at = details(6);
        // 80 / 11 is about 7.27, shown as "7.3".
        assertEquals("7.3", text(at.findViewById(R.id.at_location_detail_vitri), R.id.item_layout_rating_location_scrore)); // 80 / 11
        View more = at.findViewById(R.id.at_location_details_more_comment).findViewById(R.id.layout_item_button_detail_title);
        assertTrue(more.isShown());
        more.performClick();
        AtListComment all = Robolectric.buildActivity(AtListComment.class, nextStarted(at)).setup().get();
        RecyclerView rc = list(all, R.id.at_list_comment_rc);
        // The full list loads 10 comments on its first page.
        waitFor(() -> count(rc) == 10);
        int total = location(6).get("total_comment").getAsInt();
        row(rc, 0);
        // A shorter height leaves rows below the visible area. The large scroll then reaches the
        // end of the list, and the test expects the rest of the comments to load.
        rc.layout(0, 0, 480, 300);
        rc.scrollBy(0, 5000);
        waitFor(() -> count(rc) == total);
    }

    @Test
    public void aCommentsImagesOpenAtItsFirstImage() throws Exception {
        logIn("9-commentimg@example.com");
        // A new location is created, so its comments are only the two posted below.
        int id = call("POST", "location/", "name", "Tiệm Ảnh", "description", "Tóc", "category", "[42]", "address_latitude", "10.8",
                "address_longitude", "106.7", "address_city", "2", "address_district", "201", "address_ward", "2011",
                "address_street", "Lê Lợi", "address_no", "5").getAsJsonObject("data").get("id").getAsInt();
        for (String title : new String[]{"Có ảnh", "Không ảnh"}) {
            // Each title gives its own email through its length: "Có ảnh" gives 6 and "Không ảnh"
            // gives 9, so the two ratings come from two different users.
            logIn("9-commentimg-" + title.length() + "@example.com");
            MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("location_id", "" + id)
                    .addFormDataPart("title", title).addFormDataPart("content", "Đẹp").addFormDataPart("place", "8")
                    .addFormDataPart("service", "8").addFormDataPart("price", "8").addFormDataPart("quality", "8");
            // Only the first comment gets an image part.
            if (title.equals("Có ảnh")) form.addFormDataPart("image", "a.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{(byte) 0x89, 'P', 'N', 'G'}));
            // api only sends URL-encoded forms, so the multipart rating goes through its own
            // OkHttp request. The response is closed straight away.
            new OkHttpClient().newCall(new Request.Builder().url(apiUrl() + "location/rating").header("Authorization", GlobalInstance.getInstance().getUserToken())
                    .post(form.build()).build()).execute().close();
        }
        AtLocationDetails at = details(id);
        RecyclerView rc = (RecyclerView) at.findViewById(R.id.at_location_details_rc_comment);
        waitFor(() -> count(rc) == 2);
        int withImage = text(row(rc, 0), R.id.item_comment_adapter_tv_title).equals("Có ảnh") ? 0 : 1;
        // The comment with the image was posted first and must be listed second.
        assertEquals(1, withImage);
        row(rc, withImage).findViewById(R.id.item_comment_adapter_linear).performClick();
        // Tapping that comment must open its images at position 0.
        assertEquals(0, nextStarted(at).getIntExtra("POSITION", -1));
    }

    @Test
    public void moreInfoSavesTheDetails() throws Exception {
        logInSeeded("owner@example.com");
        AtLocationDetails at = details(4);
        tap(at, R.id.layout_item_button_detail_title);
        AtLocationDetailsMore more = Robolectric.buildActivity(AtLocationDetailsMore.class, nextStarted(at)).setup().get();
        int[] rows = {R.id.at_location_details_more_view_mota, R.id.at_location_details_more_view_khuvuc, R.id.at_location_details_more_view_ogan,
                R.id.at_location_details_more_view_chiduong, R.id.at_location_details_more_view_sonhanvien, R.id.at_location_details_more_view_gionhankhachcuoi,
                R.id.at_location_details_more_view_nghile, R.id.at_location_details_more_view_thoigiancho, R.id.at_location_details_more_view_namthanhlap};
        for (int row : rows) {
            ((EditText) more.findViewById(row).findViewById(R.id.item_location_details_more_edt_des)).setText(row == rows[4] ? "" : "Ghi chú 9");
        }
        tap(more, R.id.item_title_back_tv_right);
        // The save is refused, and the toast names the staff count as the missing field.
        assertEquals(more.getString(R.string.nhap) + " " + more.getString(R.string.sonhanvien), ShadowToast.getTextOfLatestToast());
        ((EditText) more.findViewById(rows[4]).findViewById(R.id.item_location_details_more_edt_des)).setText("7");
        tap(more, R.id.item_title_back_tv_right);
        // Saving finishes the screen once the server has answered.
        waitFor(more::isFinishing);
        JsonObject info = location(4).getAsJsonObject("info_detail");
        // The notes and the staff count must now be on the server under info_detail.
        assertEquals("Ghi chú 9", info.get("near").getAsString());
        assertEquals(7, info.get("quantity_staff").getAsInt());
    }

    @Test
    public void saveAddsTheLocationToAnAlbumOrANewOne() throws Exception {
        logIn("9-save@example.com");
        AtLocationDetails at = details(2);
        tap(at, R.id.at_location_details_tv_save);
        AtSave save = Robolectric.buildActivity(AtSave.class, nextStarted(at)).setup().get();
        RecyclerView rc = list(save, R.id.item_recyclerview_custome);
        // The new user's album list shows two rows.
        waitFor(() -> count(rc) == 2);
        View first = row(rc, 0).findViewById(R.id.item_save_adapter_tv_title);
        // Tapping the first album's title saves location 2 into it; any toast means the answer has
        // been handled.
        first.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The user's albums are fetched with view_all=1. Location 2 must then be the first
        // location in the first album.
        JsonObject albums = call("GET", "location/album?view_all=1&page=1&user_id=" + GlobalInstance.getInstance().userProfile.user.id);
        int album = albums.getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsInt();
        assertEquals(2, call("GET", "location/album/detail?page=1&album_id=" + album).getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsInt());

        tap(save, R.id.at_save_tv_create_collection);
        Intent create = nextStarted(save);
        assertEquals(AtCreateCollection.class.getName(), create.getComponent().getClassName());
        // The create-collection intent carries location 2, so the new album can receive it.
        assertEquals(2, create.getIntExtra("EXTRA_ID_LOCATION", -1));
    }

    @Test
    public void albumsThatFailToLoadShowRetry() throws Exception {
        logIn("9-save-fails@example.com");
        AtLocationDetails at = details(2);
        // Called after the details have loaded, so only the album list fails to load.
        serverFails();
        tap(at, R.id.at_location_details_tv_save);
        AtSave save = Robolectric.buildActivity(AtSave.class, nextStarted(at)).setup().get();
        // The retry message must appear inside the list's own view.
        waitFor(() -> shownText(save.findViewById(R.id.item_recyclerview_custome), R.string.matketnoimang) != null);
    }

    @Test
    public void giftsOfTheLocationAndItsBranch() throws Exception {
        AtLocationDetails at = details(1);
        // The promotion block opens the gift list for this location and its branch.
        tap(at, R.id.at_location_details_linear_promotion);
        AtGift gifts = Robolectric.buildActivity(AtGift.class, nextStarted(at)).setup().get();
        RecyclerView rc = list(gifts, R.id.item_recyclerview_custome);
        waitFor(() -> count(rc) > 0);
        // The same query the screen is expected to send, filtered by location 1 and branch 1.
        JsonObject expected = call("GET", "gift?page=1&status=1&location_id=1&branch_id=1");
        assertEquals(expected.getAsJsonArray("data").size(), count(rc));
        // The row title may carry a prefix, so only its end is compared with the server's title.
        assertTrue(text(row(rc, 0), R.id.item_gift_adapter_tv_title).endsWith(expected.getAsJsonArray("data").get(0).getAsJsonObject().get("title").getAsString()));
    }

    /** Location 1's "same chain" list, as its details screen opens it. */
    private static AtListLocationSameSystem sameChain() throws Exception {
        AtLocationDetails at = details(1);
        tap(at, R.id.at_location_details_tv_diadiemcunghethong);
        return Robolectric.buildActivity(AtListLocationSameSystem.class, nextStarted(at)).setup().get();
    }

    @Test
    public void sameChainListsTheBranchOnTheMap() throws Exception {
        AtListLocationSameSystem chain = sameChain();
        RecyclerView rc = list(chain, R.id.item_recyclerview_custome);
        int total = location(1).getAsJsonObject("branch").get("total_location").getAsInt();
        // The wait holds until the list and the map markers both match the branch's
        // total_location.
        waitFor(() -> count(rc) == total && chain.mMap != null && chain.mMap.getMarkers().size() == total);
        row(rc, 0).findViewById(R.id.item_at_cate_list_location_adapter_linear).performClick();
        // A row tap must open details with a real location id.
        assertTrue(nextStarted(chain).getIntExtra("EXTRA_ID_LOCATION", 0) > 0);
    }

    @Test
    public void sameChainSortLeftBeforeItsAnswerAddsNoRows() throws Exception {
        AtListLocationSameSystem chain = sameChain();
        RecyclerView rc = list(chain, R.id.item_recyclerview_custome);
        int total = location(1).getAsJsonObject("branch").get("total_location").getAsInt();
        // The first answer is handled before counting, so the count starts at the branch's total.
        waitForAnswers();
        assertEquals(total, count(rc));
        // The two sort taps are made one after the other, without handling in between.
        chain.findViewById(R.id.at_list_location_same_system_tv_danhgia).performClick(); // and back, before its answer is handled
        chain.findViewById(R.id.at_list_location_same_system_tv_gantoinhat).performClick();
        waitForAnswers();
        // Whichever answers arrive, the list must still hold exactly total rows.
        assertEquals(total, count(rc));
    }
}
