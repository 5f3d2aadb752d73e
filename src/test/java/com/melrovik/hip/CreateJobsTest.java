/*
 * Robolectric tests for making and managing places: creating a location through its category, map
 * and geocoder screens; editing images, hours, utilities, contacts and address; service menus;
 * promotions; chains; and the user's places screen. The start helper logs in and stores the system
 * configs before any screen is built. ownPlace then creates a place through the API and opens its
 * details. Child screens are built from the intent their caller started. Their outcome goes back
 * with result(), which hands the code and data to the caller as a finished activity would.
 * Assertions read the server's copy through call and detail. Several tests send two clicks or
 * searches before the first answer, to check that only the last one counts.
 */
package com.melrovik.hip;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melrovik.hip.adapter.AtCreateMenuChildAdapter;
import com.melrovik.hip.android.R;
import com.melrovik.hip.api.APIClient;
import com.melrovik.hip.at.AtAddBranch;
import com.melrovik.hip.at.AtCreateBranch;
import com.melrovik.hip.at.AtCreateBranchCate;
import com.melrovik.hip.at.AtCreateLocation;
import com.melrovik.hip.at.AtCreateLocationCate;
import com.melrovik.hip.at.AtCreateLocationMap;
import com.melrovik.hip.at.AtCreateLocationSuccess;
import com.melrovik.hip.at.AtListLocationSameSystem;
import com.melrovik.hip.at.AtUserLocation;
import com.melrovik.hip.at.AtCreateMenu;
import com.melrovik.hip.at.AtCreatePromotion;
import com.melrovik.hip.at.AtLocationDetails;
import com.melrovik.hip.at.AtCateListLocation;
import com.melrovik.hip.model.ChildObj;
import com.melrovik.hip.util.GlobalInstance;
import com.loopeer.android.librarys.imagegroupview.ImagePickerActivity;
import com.norlevo.utils.Pref;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Creating and managing places: location, edit, chains, my places, menu, promotions. */
public class CreateJobsTest extends JobTest {

    /** Logs in a new user with the config saved, as AtSplash leaves the app. */
    private static int start(String email) throws Exception {
        // The user id is kept for queries that list this user's places.
        int id = logIn(email).data.user.id;
        // Stores the data of system/configs as a string under SAVE_CONFIG; it must run before a
        // screen is built, so screens that read the saved config find it.
        Pref.SaveStringObject("SAVE_CONFIG", call("GET", "system/configs").get("data").toString(), RuntimeEnvironment.getApplication());
        return id;
    }

    /** The text at a path of names and indexes, e.g. "data/0/name". */
    private static String text(JsonElement e, String path) {
        // Each segment indexes an array when the current element is one, and otherwise reads an
        // object key. For example, "data/0/name" reads data, then element 0, then name. A missing
        // key gives null, and the next step then throws.
        for (String k : path.split("/")) e = e.isJsonArray() ? e.getAsJsonArray().get(Integer.parseInt(k)) : e.getAsJsonObject().get(k);
        // Numbers come back as text, which is how ids, prices and latitudes are compared with
        // strings.
        return e.getAsString();
    }

    /** A new user owning a new place, whose details screen is open. */
    private static AtLocationDetails ownPlace(String email) throws Exception {
        // Uses the category list "[11]" unless a test passes another.
        return ownPlace(email, "[11]");
    }

    /** The same with a place of the given categories, e.g. out of the hair lists that the browse jobs read. */
    private static AtLocationDetails ownPlace(String email, String categories) throws Exception {
        start(email);
        // Creates the place over the API with a fixed address, so the edit screen later shows its
        // saved ward.
        JsonObject made = call("POST", "location/", "name", "Salon Mai", "description", "Tóc", "category", categories,
                "address_latitude", "10.8", "address_longitude", "106.7", "address_city", "2", "address_district", "201",
                "address_ward", "2011", "address_street", "Lê Lợi", "address_no", "5");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AtLocationDetails.class)
                .putExtra("EXTRA_ID_LOCATION", made.getAsJsonObject("data").get("id").getAsInt());
        AtLocationDetails details = open(AtLocationDetails.class, intent);
        // Waits until the taomenu row is shown, which the tests use as the sign that the details
        // have loaded.
        waitFor(() -> details.findViewById(R.id.at_location_details_linear_taomenu).isShown());
        return details;
    }

    private static int idOf(Activity details) {
        // Gives 0 when the extra is absent.
        return details.getIntent().getIntExtra("EXTRA_ID_LOCATION", 0);
    }

    private static JsonObject detail(Activity details) throws Exception {
        // Fetched fresh on every call, so a waitFor around it polls the server.
        return call("GET", "location/detail?location_id=" + idOf(details));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String toast() {
        // Runs posted work first, so a toast posted to the main looper counts as shown.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void layout(View root) {
        // Width exactly 1080; height at most 20000, so the root takes its content's height, and
        // layout then uses that measured height.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
    }

    /** The row view at a position of a recycler, laid out as on screen. */
    private static View row(Activity a, int recycler, int position) {
        // Lays out the whole window, so recyclers create view holders for their current data.
        layout(a.getWindow().getDecorView());
        View v = a.findViewById(recycler);
        // The id names either the RecyclerView or a wrapper whose inner list is
        // recyclerview_custome_rclview.
        RecyclerView rc = v instanceof RecyclerView ? (RecyclerView) v : v.findViewById(R.id.recyclerview_custome_rclview);
        // A position that got no holder in the layout gives null here, and the test fails on
        // itemView.
        return rc.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View find(View v, Predicate<View> wanted) {
        // Depth-first in child order; the loop stops as soon as v itself matches or a child's
        // subtree returns a match.
        for (int i = 0; !wanted.test(v) && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), wanted);
            if (f != null) return f;
        }
        // Reached when no descendant matched or v matched: v when it matches, otherwise null.
        return wanted.test(v) ? v : null;
    }

    private static boolean hasText(View v, String text) {
        // contentEquals compares the characters of the shown CharSequence, so styled text matches
        // too.
        return find(v, t -> t instanceof TextView && text.contentEquals(((TextView) t).getText())) != null;
    }

    /** Returns an activity's result to its caller, as Android does when it finishes. */
    private static void result(Activity caller, Intent request, Activity called) {
        // The called screen must have finished itself; a result taken from a screen still open
        // would hide a failed save.
        assertTrue(called.isFinishing());
        // Passes the request the caller started, with the called screen's result code and intent,
        // to the caller's result handling.
        shadowOf(caller).receiveResult(request, shadowOf(called).getResultCode(), shadowOf(called).getResultIntent());
        // Runs what the caller posted while handling the result, before the test reads its views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device's geocoder: answers the address a test sets. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        /**
         * Static and shared by every test using the shadow; each test sets it before the map
         * screen asks.
         */
        static List<Address> found = Collections.emptyList();

        @Implementation
        protected static boolean isPresent() {
            // Reports a geocoder as present, so the screen's address lookup is attempted.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            // Ignores the coordinates and the limit: every lookup answers the list a test set.
            return found;
        }
    }

    @Test
    @Config(shadows = PlaceGeocoder.class)
    public void createLocation() throws Exception {
        int me = start("11-create@example.com");
        Application app = RuntimeEnvironment.getApplication();
        // The map screen reads the device location only with this permission granted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(10.80);
        here.setLongitude(106.71);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The geocoder's answer: its areas should fill the city, district and ward fields.
        Address found = new Address(Locale.ROOT);
        found.setAdminArea("Hồ Chí Minh");
        found.setSubAdminArea("Bình Thạnh");
        found.setLocality("Phường 2");
        found.setThoroughfare("Điện Biên Phủ");
        found.setSubThoroughfare("12");
        PlaceGeocoder.found = Collections.singletonList(found);

        // Opens the place list of the first category in GlobalInstance's list.
        Intent toList = new Intent(app, AtCateListLocation.class).putExtra(ChildObj.class.getName(), GlobalInstance.getInstance().getListCate(app).get(0));
        AtCateListLocation list = open(AtCateListLocation.class, toList);
        tap(list, R.id.item_at_cate_main_search_img_add);
        ((ListView) find(shadowOf(app).getLatestPopupWindow().getContentView(), v -> v instanceof ListView)).performItemClick(null, 1, 0);
        AtCreateLocation at = open(AtCreateLocation.class, nextStarted(list));

        tap(at, R.id.at_create_location_tv_tieptuc);
        // The name is checked before the category: an empty form gives the name toast first.
        assertEquals(at.getString(R.string.nhaptendiadiem), toast());
        type(at, R.id.at_create_location_edt_tendiadiem, "Salon Lan Anh");
        tap(at, R.id.at_create_location_tv_tieptuc);
        assertEquals(at.getString(R.string.chonloaidiadiem), toast());

        tap(at, R.id.at_create_location_tv_loaidiadiem);
        Intent toCate = nextStarted(at);
        Activity cate = open(AtCreateLocationCate.class, toCate);
        // Expands the first category group, then ticks its child at position 1.
        row(cate, R.id.at_create_location_cate_rc, 0).findViewById(R.id.item_cate_expand_adapter_tv_title).performClick();
        ((RecyclerView) row(cate, R.id.at_create_location_cate_rc, 0).findViewById(R.id.item_cate_expand_adapter_rc_child))
                .findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_create_location_cate_adapter_check).performClick();
        // The right title button confirms the choice, and result() hands it back to
        // AtCreateLocation.
        tap(cate, R.id.item_title_back_tv_right);
        result(at, toCate, cate);
        type(at, R.id.at_create_location_edt_mota, "Cắt và nhuộm tóc");

        tap(at, R.id.at_create_location_tv_vitribando);
        Intent toMap = nextStarted(at);
        Activity map = open(AtCreateLocationMap.class, toMap);
        // The mark button is enabled as the map opens.
        assertTrue(map.findViewById(R.id.at_create_location_map_tv_danhdau).isEnabled());
        shadowOf(lm).simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idle();
        View search = map.findViewById(R.id.item_search_bar_edt);
        // A touch-up on the search bar starts the search screen, whose result is given below as a
        // picked place.
        search.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Intent place = new Intent().putExtra("name", "Lan Anh").putExtra("address", "12 Điện Biên Phủ").putExtra("lat", 10.81).putExtra("lng", 106.72);
        // The picked place's coordinates differ from the GPS fix; the saved latitude shows which
        // one wins.
        shadowOf(map).receiveResult(nextStarted(map), Activity.RESULT_OK, place);
        shadowOf(Looper.getMainLooper()).idle();
        tap(map, R.id.at_create_location_map_tv_danhdau);
        result(at, toMap, map);
        TextView ward = at.findViewById(R.id.at_create_location_tv_phuongxa);
        // The ward comes from the geocoder's locality, set once the map's result is handled.
        waitFor(() -> "Phường 2".contentEquals(ward.getText()));
        // The district field shows the geocoder's sub-admin area.
        assertEquals("Bình Thạnh", ((TextView) at.findViewById(R.id.at_create_location_tv_spinner_district)).getText().toString());

        tap(at, R.id.at_create_location_tv_tieptuc); // shows the address block
        // Empties the house number, so the next step must ask for it.
        type(at, R.id.at_create_location_edt_sonha, "");
        tap(at, R.id.at_create_location_tv_tieptuc);
        // The message joins nhap and sonhatanglauphong with one space.
        assertEquals(at.getString(R.string.nhap) + " " + at.getString(R.string.sonhatanglauphong), toast());
        type(at, R.id.at_create_location_edt_sonha, "12A");
        tap(at, R.id.at_create_location_tv_tieptuc);
        // A complete form starts AtCreateLocationSuccess.
        assertEquals(AtCreateLocationSuccess.class.getName(), nextStarted(at).getComponent().getClassName());
        // The edit-more block is shown on the create screen after the place is created.
        assertTrue(at.findViewById(R.id.at_create_location_linear_edit_more).isShown());

        JsonObject mine = call("GET", "location?user_id=" + me);
        // The newest place of this user comes first in the server's list.
        assertEquals("Salon Lan Anh", text(mine, "data/0/name"));
        assertEquals("12A", text(mine, "data/0/address/no"));
        // The district id the server stored for this place.
        assertEquals("203", text(mine, "data/0/address/district/id"));
        // The picked place's latitude, 10.81, is saved, not the GPS fix of 10.80.
        assertEquals("10.81", text(mine, "data/0/address/latitude"));
    }

    @Test
    public void editLocation() throws Exception {
        AtLocationDetails details = ownPlace("11-edit@example.com");
        tap(details, R.id.item_title_back_img_right);
        AtCreateLocation at = open(AtCreateLocation.class, nextStarted(details));
        TextView ward = at.findViewById(R.id.at_create_location_tv_phuongxa);
        // Waits for the saved ward, so the edits below start from loaded data.
        waitFor(() -> "Phường 1".contentEquals(ward.getText()));

        tap(at, R.id.at_create_location_tv_themanhchodiadiem);
        Intent toPicker = nextStarted(at);
        Activity picker = open(ImagePickerActivity.class, toPicker);
        File png = new File(at.getCacheDir(), "salon.png");
        // Writes a small file into the cache dir; its Uri is the picker's result.
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(picker).receiveResult(nextStarted(picker), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        result(at, toPicker, picker);

        // The open-time field of the first hours row opens the time dialog.
        row(at, R.id.at_create_location_rc_time, 0).findViewById(R.id.item_time_adapter_tv_timeopen).performClick();
        Dialog time = ShadowDialog.getLatestDialog();
        // The dialog is laid out, so the wheel has a size and can scroll.
        layout(time.getWindow().getDecorView());
        View hours = time.findViewById(R.id.dialog_time_wheel1);
        // Scrolls the hour wheel eight rows of 40 dp each. At density 1 that is 40 * 8 = 320 px,
        // and the saved open time becomes "08:00".
        hours.scrollTo(0, (int) (40 * at.getResources().getDisplayMetrics().density) * 8);
        time.findViewById(R.id.dialog_time_bnt_ok).performClick();
        tap(at, R.id.at_create_location_tv_tienich_more);
        // The utilities list is expanded first; then the check of its row at position 1 is ticked.
        row(at, R.id.at_create_location_rc_tientich, 1).findViewById(R.id.item_at_filter_adapter_check).performClick();
        tap(at, R.id.at_create_location_tv_sdt_add);
        Dialog phone = ShadowDialog.getLatestDialog();
        ((EditText) phone.findViewById(R.id.dialog_edt_edttitle)).setText("0901234567");
        phone.findViewById(R.id.dialog_edt_bnt_ok).performClick();
        type(at, R.id.at_create_location_edt_website, "salonmai.vn");
        type(at, R.id.at_create_location_edt_video, "https://video.example.com/mai");
        tap(at, R.id.item_title_back_tv_right);
        // Any toast counts as the sign that the save has been answered.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        JsonObject saved = detail(details).getAsJsonObject("data");
        // The saved place must hold one image, the hours, utility 2, the phone, the website and
        // the video link, each as typed here.
        assertEquals(1, saved.getAsJsonArray("image").size());
        assertEquals("08:00", text(saved, "work_time/0/time_open"));
        assertEquals("2", text(saved, "utility/0/id"));
        assertEquals("0901234567", text(saved, "contact/0/phone"));
        assertEquals("salonmai.vn", text(saved, "website/0/url"));
        assertEquals("https://video.example.com/mai", text(saved, "video_url"));
    }

    /** The edit screen of a new place of a new user, once its saved ward is shown. */
    private static AtCreateLocation editScreen(AtLocationDetails details) throws Exception {
        tap(details, R.id.item_title_back_img_right);
        AtCreateLocation at = open(AtCreateLocation.class, nextStarted(details));
        TextView ward = at.findViewById(R.id.at_create_location_tv_phuongxa);
        waitFor(() -> "Phường 1".contentEquals(ward.getText()));
        return at;
    }

    @Test
    public void aTapOnTheEditFormKeepsTheEditsAndAPullReloads() throws Exception {
        // Category list "[41]"; the edit screen has its saved ward shown.
        AtCreateLocation at = editScreen(ownPlace("11-edit-tap@example.com", "[41]"));
        type(at, R.id.at_create_location_edt_tendiadiem, "Salon Mai Mới");
        View form = at.findViewById(R.id.at_create_location_scrollview);
        form.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 2, 0));
        // A down and up at the same point is a plain tap, so the typed name is kept.
        form.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 2, 2, 0));
        assertEquals("Salon Mai Mới", text(at, R.id.at_create_location_edt_tendiadiem));
        form.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 2, 0));
        // From y 2 to y 300 is a 298 px pull, which reloads the saved place and drops the typed
        // name.
        form.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 2, 300, 0));
        assertEquals("Salon Mai", text(at, R.id.at_create_location_edt_tendiadiem));
    }

    /** Picks a row of the list dialog on screen. */
    private static void choose(int position) {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, position);
        // Runs the work the pick posted, so the fields are updated before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Marks a point on the map screen that the location field opens; the geocoder answers with the given areas. */
    private static void pickOnMap(AtCreateLocation at, String adminArea, String subAdminArea) throws Exception {
        Address found = new Address(Locale.ROOT);
        // Either area may be null, to cover a geocoder answer that knows little.
        found.setAdminArea(adminArea);
        found.setSubAdminArea(subAdminArea);
        PlaceGeocoder.found = Collections.singletonList(found);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        tap(at, R.id.at_create_location_tv_vitribando);
        Intent toMap = nextStarted(at);
        Activity map = open(AtCreateLocationMap.class, toMap);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(16.06);
        here.setLongitude(108.22);
        // The map screen takes this fix; the geocoder then answers with the areas set above.
        shadowOf((LocationManager) at.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idle();
        // Marks without a search, so only the geocoder's answer changes the address.
        tap(map, R.id.at_create_location_map_tv_danhdau);
        result(at, toMap, map);
    }

    @Test
    @Config(shadows = PlaceGeocoder.class)
    public void anotherCityOrDistrictAsksForTheRestOfTheAddressAgain() throws Exception {
        AtCreateLocation at = editScreen(ownPlace("11-edit-address@example.com", "[41]"));
        String ask = at.getString(R.string.nhap) + " ";
        tap(at, R.id.at_create_location_tv_spinner_city);
        choose(0); // Hà Nội, whose first district is then chosen
        tap(at, R.id.item_title_back_tv_right);
        // After a new city, the ward must be chosen again before saving.
        assertEquals(ask + at.getString(R.string.phuongxa), toast());

        tap(at, R.id.at_create_location_tv_phuongxa);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        choose(0);
        // Picking the first ward fills the field with that ward's name.
        assertEquals("Phường 1", text(at, R.id.at_create_location_tv_phuongxa));
        tap(at, R.id.at_create_location_tv_spinner_district);
        // A new district clears the ward again, so saving again asks for it.
        choose(1); // Hoàn Kiếm
        ShadowToast.reset();
        tap(at, R.id.item_title_back_tv_right);
        assertEquals(ask + at.getString(R.string.phuongxa), toast());

        pickOnMap(at, null, null); // nothing known: the address stays
        // A geocoder answer with no areas leaves the chosen district as it is.
        assertEquals("Hoàn Kiếm", text(at, R.id.at_create_location_tv_spinner_district));
        pickOnMap(at, "Đà Nẵng", null); // a city but no district
        // A city with no district resets the district field to its prompt.
        assertEquals(at.getString(R.string.quanhuyen), text(at, R.id.at_create_location_tv_spinner_district));
        tap(at, R.id.item_title_back_tv_right);
        assertEquals(ask + at.getString(R.string.quanhuyen), toast());

        GlobalInstance.getInstance().getConfigObj(at).cities.get(1).children.clear(); // a city listed without districts
        tap(at, R.id.at_create_location_tv_spinner_city);
        choose(1);
        ShadowToast.reset();
        tap(at, R.id.item_title_back_tv_right);
        // Saving must ask for a district, because the chosen city now lists none.
        assertEquals(ask + at.getString(R.string.quanhuyen), toast());
    }

    /** Adds a picked image on the edit screen. */
    private static void addImage(AtCreateLocation at, String name) throws Exception {
        tap(at, R.id.at_create_location_tv_themanhchodiadiem);
        Intent toPicker = nextStarted(at);
        Activity picker = open(ImagePickerActivity.class, toPicker);
        File png = new File(at.getCacheDir(), name);
        // The same small-file picker result as in editLocation, under the given file name.
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(picker).receiveResult(nextStarted(picker), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        result(at, toPicker, picker);
    }

    private static JsonArray images(Activity details) throws Exception {
        // Reads the place's images from a fresh detail call.
        return detail(details).getAsJsonObject("data").getAsJsonArray("image");
    }

    @Test
    public void eachSaveSendsOnlyTheImagesShown() throws Exception {
        AtLocationDetails details = ownPlace("11-edit-images@example.com", "[41]");
        AtCreateLocation first = editScreen(details);
        addImage(first, "first.png");
        tap(first, R.id.item_title_back_tv_right);
        waitFor(() -> images(details).size() == 1);
        // The id of the image saved first, used to see when the next save reaches the server.
        int old = images(details).get(0).getAsJsonObject().get("id").getAsInt();

        // Opens the details again with the same intent, so the edit screen below starts from the
        // saved image.
        AtLocationDetails again = open(AtLocationDetails.class, details.getIntent());
        waitFor(() -> again.findViewById(R.id.at_location_details_linear_taomenu).isShown());
        AtCreateLocation at = editScreen(again);
        int toasts = ShadowToast.shownToastCount();
        // Saves unchanged and waits for the new toast, so the first save is answered before images
        // change.
        tap(at, R.id.item_title_back_tv_right);
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        row(at, R.id.at_create_location_rc_image, 0).findViewById(R.id.item_upload_image_adapter_img_cancel).performClick();
        addImage(at, "second.png");
        tap(at, R.id.item_title_back_tv_right);
        // Polled until the server's images differ from the first save.
        waitFor(() -> images(details).size() != 1 || images(details).get(0).getAsJsonObject().get("id").getAsInt() != old);
        // Still one image: the removed image is not sent again alongside the new one.
        assertEquals(1, images(details).size());
        row(at, R.id.at_create_location_rc_image, 0).findViewById(R.id.item_upload_image_adapter_img_cancel).performClick();
        tap(at, R.id.item_title_back_tv_right);
        // Removing the last shown image and saving leaves the place with none.
        waitFor(() -> images(details).size() == 0);
    }

    @Test
    public void menuOfServices() throws Exception {
        AtLocationDetails details = ownPlace("11-menu@example.com");
        tap(details, R.id.at_location_details_tv_taomenu);
        Intent toMenu = nextStarted(details);
        AtCreateMenu menu = open(AtCreateMenu.class, toMenu);
        // Adds a service row to the first menu group.
        row(menu, R.id.at_create_menu_rc_menu, 0).findViewById(R.id.item_at_create_menu_adapter_tv_themdichvu).performClick();
        View service = ((RecyclerView) row(menu, R.id.at_create_menu_rc_menu, 0).findViewById(R.id.item_at_create_menu_adapter_rc))
                .findViewHolderForAdapterPosition(0).itemView;
        tap(menu, R.id.item_title_back_tv_right);
        // Saving with an empty service row shows the vuilongnhapdayduthongtin toast.
        assertEquals(menu.getString(R.string.vuilongnhapdayduthongtin), toast());
        ((EditText) service.findViewById(R.id.item_at_create_menu_child_adapter_tv_tendichvu)).setText("Cắt tóc nam");
        ((EditText) service.findViewById(R.id.item_at_create_menu_child_adapter_tv_gia)).setText("99999999999"); // out of int range
        ((EditText) service.findViewById(R.id.item_at_create_menu_child_adapter_tv_gia)).setText("80000");
        ((EditText) service.findViewById(R.id.item_at_create_menu_child_adapter_tv_thoigian)).setText("30");
        tap(menu, R.id.item_title_back_tv_right);
        waitFor(menu::isFinishing);
        // The menu screen's result goes back to the details, which must then list one service.
        result(details, toMenu, menu);
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.at_location_details_rc_services)).getAdapter().getItemCount());
        JsonObject saved = detail(details);
        assertEquals("Cắt tóc nam", text(saved, "data/service/0/services/0/name"));
        // The price is saved as typed, and the out-of-range value typed before leaves no trace.
        assertEquals("80000", text(saved, "data/service/0/services/0/price"));
    }

    @Test
    public void menuServiceRowShownForAnotherService() throws Exception {
        AtLocationDetails details = ownPlace("11-menurows@example.com", "[42]");
        tap(details, R.id.at_location_details_tv_taomenu);
        Intent toMenu = nextStarted(details);
        AtCreateMenu menu = open(AtCreateMenu.class, toMenu);
        // Two service rows in the first group.
        for (int i = 0; i < 2; i++) row(menu, R.id.at_create_menu_rc_menu, 0).findViewById(R.id.item_at_create_menu_adapter_tv_themdichvu).performClick();
        RecyclerView services = row(menu, R.id.at_create_menu_rc_menu, 0).findViewById(R.id.item_at_create_menu_adapter_rc);
        AtCreateMenuChildAdapter.AtCreateMenuChildAdapterHolder holder = (AtCreateMenuChildAdapter.AtCreateMenuChildAdapterHolder) services.findViewHolderForAdapterPosition(0);
        holder.tvTendichvu.setText("Cắt tóc nam");
        holder.tvGia.setText("80000");
        holder.tvThoigian.setText("30");
        ((AtCreateMenuChildAdapter) services.getAdapter()).onBindViewHolder(holder, 1);
        assertEquals("", holder.tvGia.getText().toString());
        // The second service's empty price and time must show, not the first row's values.
        assertEquals("", holder.tvThoigian.getText().toString());
        // Names the second service through the same holder, now bound to it.
        holder.tvTendichvu.setText("Gội đầu");
        tap(menu, R.id.item_title_back_tv_right);
        waitFor(menu::isFinishing);
        JsonObject saved = detail(details);
        assertEquals("Cắt tóc nam", text(saved, "data/service/0/services/0/name"));
        assertEquals("80000", text(saved, "data/service/0/services/0/price"));
        // Both services are saved in order, with the first keeping its price.
        assertEquals("Gội đầu", text(saved, "data/service/0/services/1/name"));
    }

    /** Picks the day that many days from today, at the current time, in the date and time dialogs. */
    private static void pickDate(Activity a, int field, int days) {
        tap(a, field);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        // A negative count gives a past day; for example, -1 is yesterday.
        day.add(Calendar.DAY_OF_MONTH, days);
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // Confirming the date opens a time dialog next.
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Stores the started intent in request[0], so a caller can pass it to result() later.
     */
    private static AtCreatePromotion promotionScreen(AtLocationDetails details, Intent[] request) throws Exception {
        tap(details, R.id.at_location_details_tv_taokhuyenmai);
        request[0] = nextStarted(details);
        AtCreatePromotion p = open(AtCreatePromotion.class, request[0]);
        // Waits for the right title button, which the tests then tap to save.
        waitFor(() -> p.findViewById(R.id.item_title_back_tv_right).isShown());
        return p;
    }

    @Test
    public void promotions() throws Exception {
        AtLocationDetails details = ownPlace("11-promotion@example.com");
        Intent[] request = new Intent[1];
        AtCreatePromotion p = promotionScreen(details, request);
        type(p, R.id.at_create_promotion_edt_name, "Giảm 20%");
        type(p, R.id.at_create_promotion_edt_des, "Cho khách mới");
        tap(p, R.id.item_title_back_tv_right);
        // The start date is the first missing field asked for.
        assertEquals(p.getString(R.string.nhap) + " " + p.getString(R.string.ngaybatdau), toast());
        // Starts yesterday and ends seven days from today.
        pickDate(p, R.id.at_create_promotion_edt_date, -1);
        pickDate(p, R.id.at_create_promotion_edt_date_end, 7);
        tap(p, R.id.item_title_back_tv_right);
        waitFor(p::isFinishing);
        result(details, request[0], p);
        TextView shown = details.findViewById(R.id.at_location_details_tv_promotion_title);
        // Once the result is handled, the details show the new promotion's title.
        waitFor(() -> "Giảm 20%".contentEquals(shown.getText()));

        p = promotionScreen(details, request);
        // Opening the promotion screen again shows the existing promotion, so saving updates it.
        assertEquals("Giảm 20%", ((EditText) p.findViewById(R.id.at_create_promotion_edt_name)).getText().toString());
        type(p, R.id.at_create_promotion_edt_name, "Giảm 30%");
        tap(p, R.id.item_title_back_tv_right);
        waitFor(p::isFinishing);
        // The list with all=1 for this place.
        String list = "location/promotion?all=1&location_id=" + idOf(details);
        // The first entry's title is the edited one.
        assertEquals("Giảm 30%", text(call("GET", list), "data/0/title"));

        p = promotionScreen(details, request);
        // Asks to pause the promotion; the dialog's OK confirms.
        tap(p, R.id.at_create_promotion_tv_tamdungkhuyenmai);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_dialog_message_btn_ok).performClick();
        // A copy for the lambda below, since p is reassigned and can't be captured.
        AtCreatePromotion last = p;
        waitFor(last::isFinishing);
        // A paused promotion is no longer listed.
        assertEquals(0, call("GET", list).getAsJsonArray("data").size());
    }

    @Test
    public void promotionScreenWithoutNetworkSaysSoAndStillOpens() throws Exception {
        AtLocationDetails details = ownPlace("11-promotion-offline@example.com", "[41]");
        // The working base URL is kept to restore afterwards.
        String working = apiUrl();
        System.setProperty(APIClient.PROPERTY_BASE_URL, "http://127.0.0.1:1/api/"); // nothing listens there: no network
        try {
            AtCreatePromotion p = promotionScreen(details, new Intent[1]);
            assertEquals(p.getString(R.string.loimatketnoi), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.layout_dialog_message_tv_description)).getText().toString());
            // The failed load still leaves the date field clickable, so the screen can be used.
            assertTrue(p.findViewById(R.id.at_create_promotion_edt_date).hasOnClickListeners());
        } finally {
            // Restored in finally, so later tests reach the server even if an assertion here
            // fails.
            System.setProperty(APIClient.PROPERTY_BASE_URL, working);
        }
    }

    @Test
    public void chain() throws Exception {
        AtLocationDetails details = ownPlace("11-chain@example.com");
        tap(details, R.id.item_title_back_img_right);
        AtCreateLocation at = open(AtCreateLocation.class, nextStarted(details));
        // The co button starts AtAddBranch to choose a chain.
        tap(at, R.id.at_create_location_tv_co);
        Intent toAdd = nextStarted(at);
        Activity add = open(AtAddBranch.class, toAdd);
        tap(add, R.id.at_add_system_tv_create_collection);
        Intent toCreate = nextStarted(add);
        Activity create = open(AtCreateBranch.class, toCreate);
        tap(create, R.id.item_title_back_tv_right);
        // A chain needs a name before saving.
        assertEquals(create.getString(R.string.dattenchochinhanhhethong), toast());
        type(create, R.id.at_create_branch_edt_name, "Chuỗi Mai");
        type(create, R.id.at_create_branch_edt_des, "Ba cửa hàng");
        tap(create, R.id.at_create_branch_tv_loaidiadiem);
        Intent toCate = nextStarted(create);
        Activity cate = open(AtCreateBranchCate.class, toCate);
        // Ticks the first category offered for the chain.
        row(cate, R.id.at_create_branch_cate_rc, 0).findViewById(R.id.item_branch_cate_adapter_check).performClick();
        tap(cate, R.id.item_title_back_tv_right);
        result(create, toCate, cate);
        tap(create, R.id.item_title_back_tv_right);
        waitFor(create::isFinishing);
        result(add, toCreate, create);
        // Once the created chain comes back, the chain list shows it.
        waitFor(() -> hasText(add.findViewById(R.id.item_recyclerview_custome), "Chuỗi Mai"));
        // Choosing the chain row finishes AtAddBranch with that chain.
        row(add, R.id.item_recyclerview_custome, 0).findViewById(R.id.item_branch_adapter_linear).performClick();
        waitFor(add::isFinishing);
        result(at, toAdd, add);
        assertEquals("Chuỗi Mai", ((TextView) at.findViewById(R.id.item_branch_adapter_tv_title)).getText().toString());
        // The edit screen and the server's copy of the place both name the chain right away.
        assertEquals("Chuỗi Mai", text(detail(details), "data/branch/name"));

        tap(at, R.id.at_create_location_tv_diadiemkhongthuocchinhanh);
        // Choosing the not-in-chain option shows the chain block again.
        waitFor(() -> at.findViewById(R.id.at_create_location_linear_chinhanhhehong).isShown());
        JsonElement branch = detail(details).getAsJsonObject("data").get("branch");
        // The server then gives the place no branch, either as a missing key or as JSON null.
        assertTrue(branch == null || branch.isJsonNull());
    }

    @Test
    public void branchSearchShowsOnlyTheLastKeyword() throws Exception {
        start("11-search@example.com");
        for (String name : new String[]{"Chuoi Mai", "Chuoi Hoa", "Mai Lan"}) {
            // Three chains made over the API; two contain "Chuoi" and one matches "Chuoi Mai"
            // exactly.
            call("POST", "location/branch", "name", name, "description", "Cửa hàng", "category", "[1]", "people_modify", "true");
        }
        Activity add = open(AtAddBranch.class, new Intent(RuntimeEnvironment.getApplication(), AtAddBranch.class));
        RecyclerView rc = add.findViewById(R.id.recyclerview_custome_rclview);
        // All three are listed before any search.
        waitFor(() -> rc.getAdapter().getItemCount() == 3);
        type(add, R.id.at_add_system_edt_search, "Chuoi"); // typed on before its answer came
        type(add, R.id.at_add_system_edt_search, "Chuoi Mai");
        waitForAnswers();
        // After both searches are answered, only the last keyword's single match is shown.
        assertEquals(1, rc.getAdapter().getItemCount());
        assertEquals("Chuoi Mai", ((TextView) row(add, R.id.item_recyclerview_custome, 0).findViewById(R.id.item_branch_adapter_tv_title)).getText().toString());
    }

    @Test
    public void deletingTwoChainsOrChainPlacesBeforeTheFirstAnswer() throws Exception {
        start("11-delete2@example.com");
        for (String name : new String[]{"Chuỗi Một", "Chuỗi Hai"}) {
            call("POST", "location/branch", "name", name, "description", "Thử", "category", "[1]", "people_modify", "true");
        }
        Activity mine = open(AtUserLocation.class, new Intent(RuntimeEnvironment.getApplication(), AtUserLocation.class));
        View list = mine.findViewById(R.id.item_recyclerview_custome);
        tap(mine, R.id.at_user_location_bnt_hethongchinhanh);
        waitFor(() -> hasText(list, "Chuỗi Hai"));
        String chain1 = ((TextView) row(mine, R.id.item_recyclerview_custome, 0).findViewById(R.id.item_branch_adapter_tv_title)).getText().toString();
        String chain2 = ((TextView) row(mine, R.id.item_recyclerview_custome, 1).findViewById(R.id.item_branch_adapter_tv_title)).getText().toString();
        // The row's img_add button deletes the chain once the dialog's OK is clicked.
        row(mine, R.id.item_recyclerview_custome, 0).findViewById(R.id.item_branch_adapter_img_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_dialog_message_btn_ok).performClick();
        // Clicked before the first deletion's answer; its dialog is never confirmed.
        row(mine, R.id.item_recyclerview_custome, 1).findViewById(R.id.item_branch_adapter_img_add).performClick();
        waitFor(() -> !hasText(list, chain1));
        // Only the first chain is gone; the second is still listed.
        assertTrue(hasText(list, chain2));

        int chain = call("POST", "location/branch", "name", "Chuỗi Ba", "description", "Thử", "category", "[1]", "people_modify", "true")
                .getAsJsonObject("data").get("id").getAsInt();
        for (String name : new String[]{"Tiệm Một", "Tiệm Hai"}) {
            int place = call("POST", "location/", "name", name, "description", "Tóc", "category", "[42]", "address_latitude", "10.8",
                    "address_longitude", "106.7", "address_city", "2", "address_district", "201", "address_ward", "2011",
                    "address_street", "Lê Lợi", "address_no", "5").getAsJsonObject("data").get("id").getAsInt();
            // Each place joins the chain through location/branch/detail.
            call("POST", "location/branch/detail", "branch_id", "" + chain, "location_id", "" + place);
        }
        // Tapping the chains tab again reloads it, so the new chain shows.
        tap(mine, R.id.at_user_location_bnt_hethongchinhanh);
        waitFor(() -> hasText(list, "Chuỗi Ba"));
        int pos = -1;
        // The chain rows sit at positions 0 and 1; this picks the one showing the new chain.
        for (int i = 0; i < 2; i++) if (hasText(row(mine, R.id.item_recyclerview_custome, i), "Chuỗi Ba")) pos = i;
        row(mine, R.id.item_recyclerview_custome, pos).findViewById(R.id.item_branch_adapter_linear).performClick();
        Activity places = open(AtListLocationSameSystem.class, nextStarted(mine));
        View rows = places.findViewById(R.id.item_recyclerview_custome);
        // The layout runs inside the wait, because rows arrive later and their views exist only
        // after a layout.
        waitFor(() -> { layout(places.getWindow().getDecorView()); return hasText(rows, "Tiệm Một") && hasText(rows, "Tiệm Hai"); });
        String place1 = ((TextView) row(places, R.id.item_recyclerview_custome, 0).findViewById(R.id.item_at_cate_list_location_adapter_tv_title)).getText().toString();
        String place2 = ((TextView) row(places, R.id.item_recyclerview_custome, 1).findViewById(R.id.item_at_cate_list_location_adapter_tv_title)).getText().toString();
        row(places, R.id.item_recyclerview_custome, 0).findViewById(R.id.item_at_cate_list_location_adapter_img_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_dialog_message_btn_ok).performClick();
        // Clicked before the first removal's answer; left unconfirmed.
        row(places, R.id.item_recyclerview_custome, 1).findViewById(R.id.item_at_cate_list_location_adapter_img_save).performClick();
        waitFor(() -> { layout(places.getWindow().getDecorView()); return !hasText(rows, place1); });
        // Only the first place is removed from the chain list.
        assertTrue(hasText(rows, place2));
    }

    @Test
    public void myPlaces() throws Exception {
        AtLocationDetails details = ownPlace("11-places@example.com");
        call("POST", "location/branch", "name", "Chuỗi Hoa", "description", "Hai cửa hàng", "category", "[1]", "people_modify", "true");
        // Built from the details screen as the starting context.
        Activity mine = open(AtUserLocation.class, new Intent(details, AtUserLocation.class));
        View list = mine.findViewById(R.id.item_recyclerview_custome);
        waitFor(() -> hasText(list, "Salon Mai"));

        tap(mine, R.id.at_user_location_bnt_hethongchinhanh);
        waitFor(() -> hasText(list, "Chuỗi Hoa"));
        // The new user's only chain is the first row; its linear layout starts
        // AtListLocationSameSystem.
        row(mine, R.id.item_recyclerview_custome, 0).findViewById(R.id.item_branch_adapter_linear).performClick();
        Intent toChain = nextStarted(mine);
        Activity chain = open(AtListLocationSameSystem.class, toChain);
        // The right title button of the chain's places opens AtCreateBranch to edit the chain.
        tap(chain, R.id.item_title_back_tv_right);
        Activity edit = open(AtCreateBranch.class, nextStarted(chain));
        // The edit screen is prefilled with the chain's current name.
        assertEquals("Chuỗi Hoa", ((EditText) edit.findViewById(R.id.at_create_branch_edt_name)).getText().toString());
        type(edit, R.id.at_create_branch_edt_name, "Chuỗi Hoa Mới");
        tap(edit, R.id.item_title_back_tv_right);
        waitFor(edit::isFinishing);
        // The user's chains with view_all, read again after each change.
        String chains = "location/branch?view_all=1&user_id=" + GlobalInstance.getInstance().getUserIDInt();
        assertEquals("Chuỗi Hoa Mới", text(call("GET", chains), "data/0/name"));

        // Deletes the chain from the user's places screen, after the dialog's OK.
        row(mine, R.id.item_recyclerview_custome, 0).findViewById(R.id.item_branch_adapter_img_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_dialog_message_btn_ok).performClick();
        waitFor(() -> call("GET", chains).getAsJsonArray("data").size() == 0);
    }

    @Test
    public void myPlacesTabLeftAndChosenAgainAddsNoRows() throws Exception {
        ownPlace("11-places-again@example.com");
        Activity mine = open(AtUserLocation.class, new Intent(RuntimeEnvironment.getApplication(), AtUserLocation.class));
        RecyclerView rc = mine.findViewById(R.id.recyclerview_custome_rclview);
        waitForAnswers();
        // The one place made by ownPlace.
        assertEquals(1, rc.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) { // to the chains and back, twice, before the answers are handled
            mine.findViewById(R.id.at_user_location_bnt_hethongchinhanh).performClick();
            mine.findViewById(R.id.at_user_location_bnt_diadiemdatao).performClick();
        }
        waitForAnswers();
        // Still one row: the answers of the tabs left early add nothing, and returning reloads
        // without duplicating.
        assertEquals(1, rc.getAdapter().getItemCount());
    }

    @Test
    public void myChainsThatFailToLoadShowRetry() throws Exception {
        start("11-chains-fail@example.com");
        Activity mine = open(AtUserLocation.class, new Intent(RuntimeEnvironment.getApplication(), AtUserLocation.class));
        View list = mine.findViewById(R.id.item_recyclerview_custome);
        waitFor(() -> shownText(list, R.string.thongtindangcapnhat) != null); // no places yet
        // The failure is switched on only after the places tab has shown its empty text.
        serverFails();
        tap(mine, R.id.at_user_location_bnt_hethongchinhanh);
        // The chains tab then shows the matketnoimang text.
        waitFor(() -> shownText(list, R.string.matketnoimang) != null);
    }
}
