/*
 * Robolectric tests that drive the browsing screens the way a user would. Each test logs in a
 * fresh account, builds AtMain through home, clicks tiles, rows or buttons, and builds whichever
 * activity the click started with open. Results are read back from the lists that list, laidOut,
 * rows, row and titles take apart, and are often compared with what call returns from the same
 * API. Several tests deliver taps, filter results or sort toggles before earlier answers are
 * handled, to check that late answers add no rows. GlobalInstance is process-wide state that some
 * tests read or overwrite.
 */
package com.melrovik.hip;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melrovik.hip.adapter.AtNewsAdapter;
import com.melrovik.hip.adapter.FragHomeAdapter;
import com.melrovik.hip.android.R;
import com.melrovik.hip.at.AtCateListLocation;
import com.melrovik.hip.at.AtCateMainDetails;
import com.melrovik.hip.at.AtCateMainSubDetails;
import com.melrovik.hip.at.AtFilter;
import com.melrovik.hip.at.AtLocationDetails;
import com.melrovik.hip.at.AtMain;
import com.melrovik.hip.at.AtNear;
import com.melrovik.hip.at.AtNews;
import com.melrovik.hip.at.AtNewsDetails;
import com.melrovik.hip.at.AtPromotion;
import com.melrovik.hip.at.AtRelatedLocation;
import com.melrovik.hip.at.AtSearch;
import com.melrovik.hip.at.AtSlideImage;
import com.melrovik.hip.model.ArticalObj;
import com.melrovik.hip.model.ChildObj;
import com.melrovik.hip.model.FilterObj;
import com.melrovik.hip.util.GlobalInstance;
import com.norlevo.customview.RecyclerviewCustom;
import com.norlevo.utils.Pref;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browsing: home, category lists, search, filter, near me, similar, news and image slides. */
public class BrowseJobsTest extends JobTest {

    /** AtMain for a new logged-in user, started as the launcher does. */
    private static Activity home(String email, boolean tutorialDone) throws Exception {
        // Both preferences are written before the activity is built, so they are already in place
        // when setup runs. Passing false for tutorialDone is what makes the first test see the
        // tutorial overlay.
        logIn(email);
        Pref.SaveBooleanObject("IS_SKIP_TUTORIAL", true, RuntimeEnvironment.getApplication());
        Pref.SaveBooleanObject("SAVE_FIRST_TUTORIAL", tutorialDone, RuntimeEnvironment.getApplication());
        // setup() takes the activity through create, start and resume. The start intent comes from
        // AppStartTest.start(), so the screen begins from the same launch intent used there.
        return Robolectric.buildActivity(AtMain.class, AppStartTest.start()).setup().get();
    }

    /** Clicks the view and builds the activity it starts. */
    private static <T extends Activity> T open(Activity from, View view, Class<T> type) throws Exception {
        // performClick runs the listener synchronously, so the intent it starts can be read
        // straight after with nextStarted.
        view.performClick();
        Intent next = nextStarted(from);
        // Comparing the component's class name fails here with a readable message if the click
        // opened a different screen, rather than later with a cast or null error.
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Building from the started intent itself hands the new activity every extra the click put
        // on it.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Each home tile is an included layout whose clickable child carries the shared id
     * layout_item, so the outer id picks the tile and the inner lookup picks its click target.
     */
    private static View tile(Activity main, int id) {
        return main.findViewById(id).findViewById(R.id.layout_item);
    }

    private static RecyclerView list(Activity a) {
        // RecyclerviewCustom wraps the real list; its recyclerView field is the view that holds
        // the adapter.
        return ((RecyclerviewCustom) a.findViewById(R.id.item_recyclerview_custome)).recyclerView;
    }

    /** Lays the list out tall enough to hold every row. */
    private static RecyclerView laidOut(RecyclerView rv) {
        // Posted adapter updates are run first; otherwise the layout below would measure stale
        // data.
        shadowOf(Looper.getMainLooper()).idle();
        // An exact 40000 by 40000 pixel size lets every row get a view holder. For example, rows
        // 200 pixels tall leave room for 200 rows. At a normal screen size,
        // findViewHolderForAdapterPosition returns null for off-screen rows and callers would
        // throw.
        rv.measure(View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 40000, 40000);
        return rv;
    }

    private static View row(RecyclerView rv, int position, int id) {
        // The position is an adapter position, so headers and section rows count. The list is laid
        // out again on every call, so the holder reflects the latest data.
        View item = laidOut(rv).findViewHolderForAdapterPosition(position).itemView;
        // The item view is returned when it carries the id itself; otherwise the id is looked up
        // among its children.
        return item.getId() == id ? item : item.findViewById(id);
    }

    /** The titles of the location rows shown in a list. */
    private static List<String> titles(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        laidOut(rv);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Rows without this title view, such as headers or section rows, are skipped, so an
            // index into the result is not an adapter position.
            TextView tv = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item_at_cate_list_location_adapter_tv_title);
            if (tv != null) out.add(tv.getText().toString());
        }
        return out;
    }

    /** The distances (km) shown on the location rows, which must come nearest first. */
    private static void assertNearestFirst(RecyclerView rv) {
        laidOut(rv);
        // Starting at -1 lets the first row pass any distance, including 0.
        double last = -1;
        int n = 0;
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            TextView tv = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item_at_cate_list_location_adapter_tv_distance);
            if (tv == null) continue;
            String t = tv.getText().toString();
            // A hidden distance counts as 0 km, so such rows must come before all shown ones. Text
            // is read as a number then a unit: "850 m" gives 850 / 1000 = 0.85, and "1.2 km" gives
            // 1.2 / 1 = 1.2.
            double km = tv.getVisibility() != View.VISIBLE ? 0 : Double.parseDouble(t.split(" ")[0]) / (t.endsWith(" m") ? 1000 : 1);
            assertTrue(t, km >= last);
            last = km;
            n++;
        }
        // At least two rows must have been compared, or the order check would pass on an empty or
        // single-row list.
        assertTrue(n > 1);
    }

    private static int rows(RecyclerView rv) {
        int n = 0;
        // Only items of view type 2 are counted; the tests treat these as the location rows, while
        // headers and sections have other types.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) n += rv.getAdapter().getItemViewType(i) == 2 ? 1 : 0;
        return n;
    }

    private static boolean emptyShown(Activity a) {
        ViewGroup result = ((RecyclerviewCustom) a.findViewById(R.id.item_recyclerview_custome)).viewResultLoad;
        // The empty state counts as shown only when the whole result view is on screen and its
        // second child is visible.
        return result.isShown() && result.getChildAt(1).getVisibility() == View.VISIBLE;
    }

    private static void choose(int index) {
        // The latest dialog must be an AlertDialog with a list; any other dialog fails with a
        // ClassCastException here.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A null view and id 0 are enough for the list's item click listener, which only needs the
        // index.
        dialog.getListView().performItemClick(null, index, 0);
        // Work the dialog listener posts to the main looper is run before the caller checks
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs every task that falls due in that
        // time, such as delayed tutorial steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void createLocation(String name) throws Exception {
        // All created locations share one category, one set of coordinates and one address, and
        // differ only by name.
        JsonObject r = call("POST", "location/", "name", name, "description", "Tiệm thử", "category", "[22]",
                "address_latitude", "21.05", "address_longitude", "105.80", "address_city", "1", "address_district", "101",
                "address_ward", "1011", "address_street", "Đội Cấn", "address_no", "1");
        // A failed create stops the test here, instead of causing a row count to come up short
        // later.
        assertEquals("success", r.get("status").getAsString());
    }

    /** A promoted location's details, opened from its row in the promotion list. */
    private static AtLocationDetails details(Activity main, String name) throws Exception {
        AtPromotion promo = open(main, tile(main, R.id.frag_home_view_khuyenmai), AtPromotion.class);
        RecyclerView rv = list(promo);
        // Waits until the name appears on a laid-out row, since the promotion list fills from an
        // async answer.
        waitFor(() -> titles(rv).contains(name));
        int pos = -1;
        // Maps the name's index among titled rows to its adapter position by counting type-2
        // items. With [header, A, B] and name B: titles gives index 1, i=1 makes n=0, and i=2
        // makes n=1, so pos=2. If the name is missing, pos stays -1 and row fails.
        for (int i = 0, n = -1; i < rv.getAdapter().getItemCount(); i++) {
            if (rv.getAdapter().getItemViewType(i) == 2 && ++n == titles(rv).indexOf(name)) pos = i;
        }
        // The click goes to the row's outer linear layout, which is the target that opens the
        // details screen.
        return open(promo, row(rv, pos, R.id.item_at_cate_list_location_adapter_linear), AtLocationDetails.class);
    }

    @Test
    public void homeShowsTilesOpensMenusAndTutorialOnce() throws Exception {
        Activity main = home("8-home@example.com", false);
        // The tutorial is added after the home screen starts, so the test waits for its title view
        // to exist.
        waitFor(() -> main.findViewById(R.id.tuto_layout_tv_title) != null);
        // Seven taps, with 100 ms run between them, step through the whole overlay; once it is
        // finished its title view is gone from the hierarchy.
        for (int i = 0; i < 7; i++) {
            main.findViewById(R.id.tuto_layout_linear).performClick();
            idle(100);
        }
        assertNull(main.findViewById(R.id.tuto_layout_tv_title));
        // The home grid is expected to show exactly four category tiles.
        assertEquals(4, ((RecyclerView) main.findViewById(R.id.frag_home_rc)).getAdapter().getItemCount());
        assertNotNull(open(main, tile(main, R.id.frag_home_view_lamdep), AtCateMainDetails.class));
        AtPromotion promo = open(main, tile(main, R.id.frag_home_view_khuyenmai), AtPromotion.class);
        waitFor(() -> rows(list(promo)) > 0);
        List<String> promoted = titles(list(promo));
        // The promotion list must include the promoted test locations and leave out one that has
        // no promotion.
        assertTrue(promoted.contains("Salon Tóc Mây") && promoted.contains("Lotus Spa") && !promoted.contains("Nail Hoa Hồng"));
        assertNotNull(open(main, tile(main, R.id.frag_home_view_tintuc), AtNews.class));

        // A second AtMain built from the same intent checks that the tutorial is not shown again
        // once it has been finished. The 2000 ms idle gives any delayed overlay time to appear.
        Activity again = Robolectric.buildActivity(AtMain.class, main.getIntent()).setup().get();
        idle(2000);
        assertNull(again.findViewById(R.id.tuto_layout_tv_title));
    }

    @Test
    public void homeTileShownForACategoryWithoutImage() throws Exception {
        Activity main = home("8-tile@example.com", true);
        RecyclerView rc = laidOut((RecyclerView) main.findViewById(R.id.frag_home_rc));
        FragHomeAdapter adapter = (FragHomeAdapter) rc.getAdapter();
        // The holder already bound to position 0 is reused for a different position, as recycling
        // would do.
        FragHomeAdapter.HomeItemHolder holder = (FragHomeAdapter.HomeItemHolder) rc.findViewHolderForAdapterPosition(0);
        GlobalInstance.getInstance().getListCate(main).add(new ChildObj(99, "Không ảnh")); // the list the tiles show
        // The last position is bound only after the category is appended, so the holder is rebound
        // to the new entry, which has no image.
        adapter.onBindViewHolder(holder, adapter.getItemCount() - 1);
        assertNull("the earlier category's image load is dropped", holder.img.getTag());
    }

    @Test
    public void categoryListPagesOnAndSortsByNearest() throws Exception {
        Activity main = home("8-main@example.com", true);
        // Fifteen extra locations, together with the existing data, let the list page past its
        // first 20 rows when the API holds enough.
        for (int i = 0; i < 15; i++) createLocation("Duyệt " + i);
        int total = call("GET", "location", "page", "1").getAsJsonObject("metadata").get("total").getAsInt();
        AtCateMainDetails cate = open(main, tile(main, R.id.frag_home_view_lamdep), AtCateMainDetails.class);
        RecyclerView rv = list(cate);
        // Page sizes of 20 then 30 rows are capped by the server total. With a total of 25, the
        // list waits for 20 rows, then for 25.
        waitFor(() -> rows(rv) == Math.min(20, total));
        // The list is shrunk to a screen-sized 1080 by 800 viewport after laidOut made it huge, so
        // scrolling far down actually reaches the end and asks for the next page.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 800);
        rv.scrollBy(0, 100000);
        waitFor(() -> rows(rv) == Math.min(30, total));

        // The location is cleared so the nearest sort has to obtain a fix itself; the wait below
        // requires it to be set again.
        GlobalInstance.getInstance().latLongObj = null;
        // The section header just before the location rows sits at itemCount minus rows minus one.
        // For example, 35 items with 30 rows gives 4. This assumes the rows are contiguous at the
        // end.
        int section = rv.getAdapter().getItemCount() - rows(rv) - 1;
        row(rv, section, R.id.item_at_main_details_adapter_list_horizontal_tv_more).performClick();
        choose(2); // Gần nhất
        waitFor(() -> GlobalInstance.getInstance().latLongObj != null && rows(rv) > 1);
        assertNearestFirst(rv);
    }

    @Test
    public void categoryTileListsItsSubCategory() throws Exception {
        Activity main = home("8-sub@example.com", true);
        RecyclerView tiles = (RecyclerView) main.findViewById(R.id.frag_home_rc);
        // The first home tile opens AtCateMainSubDetails, whose list holds only its sub-category's
        // locations.
        AtCateMainSubDetails sub = open(main, row(tiles, 0, R.id.item_home_adapter_frame), AtCateMainSubDetails.class);
        waitFor(() -> rows(list(sub)) > 0);
        List<String> names = titles(list(sub));
        assertTrue(names.contains("Salon Tóc Mây") && names.contains("Tóc Đẹp Sài Gòn"));
        assertFalse(names.contains("Nail Hoa Hồng"));
        RecyclerView quick = (RecyclerView) sub.findViewById(R.id.at_cate_main_details_rc_quick_menu);
        // The quick menu is expected to show three entries; the first narrows the list further in
        // AtCateListLocation.
        assertEquals(3, quick.getAdapter().getItemCount());
        AtCateListLocation cut = open(sub, row(quick, 0, R.id.item_quick_menu_adapter_linear), AtCateListLocation.class);
        waitFor(() -> rows(list(cut)) > 0);
        names = titles(list(cut));
        assertTrue(names.contains("Salon Tóc Mây") && names.contains("Tóc Đẹp Sài Gòn") && !names.contains("Beauty House"));
    }

    @Test
    public void promotionListStaysPromotionWhenALocationFixArrives() throws Exception {
        logIn("8-promo-fix@example.com");
        Application app = RuntimeEnvironment.getApplication();
        // Granting fine location and setting a recent last known fix lets the screen get a
        // location as soon as it asks.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(21.03);
        here.setLongitude(105.81);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // A ChildObj extra plus the promotion flag open the list in promotion mode without going
        // through the home screen.
        Intent intent = new Intent(app, AtCateListLocation.class).putExtra(ChildObj.class.getName(), new ChildObj(11, "Cắt tóc"))
                .putExtra("EXTRA_VALUE_PROMOTION", "1"); // as Utils.gotoAtCateListLocation builds it
        AtCateListLocation at = Robolectric.buildActivity(AtCateListLocation.class, intent).setup().get();
        waitForAnswers();
        // The fix must have reached the shared state, which shows the list restarted after the
        // location arrived.
        assertNotNull(GlobalInstance.getInstance().latLongObj);
        List<String> shown = titles(list(at));
        assertTrue(shown.contains("Salon Tóc Mây") && !shown.contains("Tóc Đẹp Sài Gòn")); // whose promotion has ended
        // A set of the titles has the same size as the list only when no location was added twice,
        // which would happen if both loads' answers were appended.
        assertEquals(new HashSet<>(shown).size(), shown.size()); // the first load's answer came after the fix restarted it
    }

    @Test
    public void searchSuggestsKeepsHistoryAndShowsEmptyView() throws Exception {
        Activity main = home("8-search@example.com", true);
        AtSearch search = open(main, main.findViewById(R.id.frag_home_img_search), AtSearch.class);
        // Before anything is typed, the popular hints list shows five entries.
        assertEquals(5, ((RecyclerView) search.findViewById(R.id.at_search_rc_hint_popular)).getAdapter().getItemCount());
        ((EditText) search.findViewById(R.id.item_search_bar_edt)).setText("lotus");
        RecyclerView suggest = (RecyclerView) search.findViewById(R.id.at_search_rc_hint_text_suggest);
        // Suggestions come from an async answer, so the wait covers both the suggestion list
        // becoming visible and it having entries.
        waitFor(() -> suggest.getVisibility() == View.VISIBLE && suggest.getAdapter().getItemCount() > 0);
        AtCateListLocation found = open(search, row(suggest, 0, R.id.item_search_suggest_adapter_tv_title), AtCateListLocation.class);
        waitFor(() -> rows(list(found)) > 0);
        assertEquals("Lotus Spa", titles(list(found)).get(0));

        AtSearch again = open(main, main.findViewById(R.id.frag_home_img_search), AtSearch.class);
        // Reopening search after a search shows the history section, and the near hints list holds
        // one entry.
        assertTrue(again.findViewById(R.id.at_search_ll_history).isShown());
        assertEquals(1, ((RecyclerView) again.findViewById(R.id.at_search_rc_hint_near)).getAdapter().getItemCount());
        EditText edt = (EditText) again.findViewById(R.id.item_search_bar_edt);
        edt.setText("khongcodau");
        // Only the key-down is sent; that alone must start the result list for the typed text.
        edt.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Intent next = nextStarted(again);
        Activity none = Robolectric.buildActivity(AtCateListLocation.class, next).setup().get();
        // A search with no matches must show the empty state, not just an empty list.
        waitFor(() -> emptyShown(none));
        assertEquals(0, rows(list(none)));
    }

    @Test
    public void filterReloadsTheListWithTheChosenValues() throws Exception {
        Activity main = home("8-filter@example.com", true);
        AtCateMainDetails cate = open(main, tile(main, R.id.frag_home_view_lamdep), AtCateMainDetails.class);
        waitFor(() -> rows(list(cate)) > 1);
        cate.findViewById(R.id.at_cate_main_details_tv_filter).performClick();
        Intent asked = nextStarted(cate);
        AtFilter filter = Robolectric.buildActivity(AtFilter.class, asked).setup().get();
        // The distance bar's end value in km is its max times the configured step; with max 5 and
        // step 10, the last label must read "50 km".
        int lastLabelKm = ((SeekBar) filter.findViewById(R.id.at_filter_seekbar_distance)).getMax() * GlobalInstance.getInstance().getConfigObj(filter).getDistanceStep();
        assertEquals(lastLabelKm + " km", text(filter, R.id.at_filter_tv_tite_distance5)); // the bar ends under its last label
        // The fifth utility row is ticked, so the applied filter carries at least one utility.
        row((RecyclerView) filter.findViewById(R.id.at_filter_rc_utilities), 4, R.id.item_at_filter_adapter_check).performClick();
        filter.findViewById(R.id.at_filter_tv_spinner_city).performClick();
        choose(2); // Hồ Chí Minh
        filter.findViewById(R.id.at_filter_tv_bnt_apply).performClick();
        // Applying must finish the filter screen with a result.
        assertTrue(filter.isFinishing());
        // Robolectric does not return the result on its own, so it is handed to the list screen
        // for the request intent that started the filter, as the system would on return.
        shadowOf(cate).receiveResult(asked, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        waitFor(() -> titles(list(cate)).contains("Lotus Spa"));
        // Only locations that match the chosen city and utility remain.
        assertFalse(titles(list(cate)).contains("Makeup Ngọc") || titles(list(cate)).contains("Tóc Đẹp Sài Gòn"));
    }

    @Test
    public void aFilterLeftBeforeItsAnswerAddsNoRows() throws Exception {
        Activity main = home("8-filter-twice@example.com", true);
        // Both list screens share the filter button id, so the same check runs on each.
        filterTwice(open(main, tile(main, R.id.frag_home_view_lamdep), AtCateMainDetails.class));
        // AtNear is built directly from a plain intent, with no extras.
        filterTwice(Robolectric.buildActivity(AtNear.class, new Intent(main, AtNear.class)).setup().get());
    }

    /** Applies the filter twice, the second time before the first one's answer is handled. */
    private static void filterTwice(Activity screen) throws Exception {
        waitForAnswers();
        waitForAnswers(); // the first page's answer asks for the next page
        // The titles shown before any filtering are the baseline; both filters below apply default
        // values, so the list must end up the same.
        List<String> shown = titles(list(screen));
        assertFalse(shown.isEmpty());
        Intent[] asked = new Intent[2];
        Intent[] applied = new Intent[2];
        // Both filter screens are opened and applied before either result is delivered, so the
        // second result arrives while the first one's answer is still outstanding.
        for (int i = 0; i < 2; i++) {
            screen.findViewById(R.id.at_cate_main_details_tv_filter).performClick();
            asked[i] = nextStarted(screen);
            AtFilter filter = Robolectric.buildActivity(AtFilter.class, asked[i]).setup().get();
            filter.findViewById(R.id.at_filter_tv_bnt_apply).performClick();
            applied[i] = shadowOf(filter).getResultIntent();
        }
        shadowOf(screen).receiveResult(asked[0], Activity.RESULT_OK, applied[0]);
        shadowOf(screen).receiveResult(asked[1], Activity.RESULT_OK, applied[1]);
        waitForAnswers();
        waitForAnswers();
        // Equality shows no stale answer appended rows; duplicated pages would make the list
        // longer.
        assertEquals(shown, titles(list(screen)));
    }

    @Test
    public void filterShowsOnlyThePurposesLeftTicked() throws Exception {
        Activity main = home("8-purpose@example.com", true);
        AtCateMainDetails cate = open(main, tile(main, R.id.frag_home_view_lamdep), AtCateMainDetails.class);
        cate.findViewById(R.id.at_cate_main_details_tv_filter).performClick();
        AtFilter filter = Robolectric.buildActivity(AtFilter.class, nextStarted(cate)).setup().get();
        filter.findViewById(R.id.at_filter_tv_spinner_dichvu).performClick();
        // A service is picked first, then the purpose list is opened.
        choose(1);
        filter.findViewById(R.id.at_filter_tv_spinner_mucdich).performClick();
        // The dialog is kept because choose reads only the latest dialog; this reference is needed
        // later for its button and list.
        AlertDialog purposes = (AlertDialog) ShadowDialog.getLatestDialog();
        choose(0); // ticked
        // Picking the same index twice unticks it, so only the second purpose remains ticked.
        choose(0); // and unticked again
        choose(1);
        purposes.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The purpose label must then read exactly the second purpose, with no trace of the
        // unticked one.
        assertEquals(purposes.getListView().getItemAtPosition(1).toString(), text(filter, R.id.at_filter_tv_spinner_mucdich));
    }

    @Test
    public void filterResetKeepsTheLockedService() throws Exception {
        Activity main = home("8-filter-lock@example.com", true);
        RecyclerView tiles = (RecyclerView) main.findViewById(R.id.frag_home_rc);
        // Opening the filter from a sub-category screen presets and locks its service.
        AtCateMainSubDetails sub = open(main, row(tiles, 0, R.id.item_home_adapter_frame), AtCateMainSubDetails.class);
        sub.findViewById(R.id.at_cate_main_details_tv_filter).performClick();
        AtFilter filter = Robolectric.buildActivity(AtFilter.class, nextStarted(sub)).setup().get();
        // The locked service label is captured before reset, to compare with the result.
        String service = text(filter, R.id.at_filter_tv_spinner_dichvu);
        filter.findViewById(R.id.at_filter_tv_reset).performClick();
        Dialog before = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.at_filter_tv_spinner_mucdich).performClick(); // its purposes can still be picked
        // A new, showing dialog proves the purposes picker still opens after reset.
        assertTrue(ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        filter.findViewById(R.id.at_filter_tv_bnt_apply).performClick();
        FilterObj result = (FilterObj) shadowOf(filter).getResultIntent().getSerializableExtra("EXTRA_FILTER_RESULT");
        // The service name in the result must match the one shown before reset.
        assertEquals(service, result.dichVuObj.name);
    }

    @Test
    public void nearestMoreOpensNearMeSortedByDistance() throws Exception {
        Activity main = home("8-near@example.com", true);
        AtCateMainDetails cate = open(main, tile(main, R.id.frag_home_view_lamdep), AtCateMainDetails.class);
        RecyclerView rv = list(cate);
        waitFor(() -> rows(rv) > 0);
        // Position 1 of the category list holds a horizontal list of nearby locations.
        RecyclerView near = (RecyclerView) row(rv, 1, R.id.item_at_main_details_adapter_list_horizontal_rc);
        // The last entry of the horizontal list is the one that opens the full near-me screen.
        int more = near.getAdapter().getItemCount() - 1;
        AtNear atNear = open(cate, row(near, more, R.id.item_list_location_horizontal_adapter_linear), AtNear.class);
        waitFor(() -> rows(list(atNear)) > 1);
        assertNearestFirst(list(atNear));
    }

    @Test
    public void similarMoreOpensRelatedLocations() throws Exception {
        Activity main = home("8-similar@example.com", true);
        AtLocationDetails details = details(main, "Salon Tóc Mây");
        RecyclerView same = (RecyclerView) details.findViewById(R.id.at_location_details_rc_location_same);
        waitFor(() -> same.getAdapter().getItemCount() > 0);
        // The last entry of the similar list opens AtRelatedLocation.
        AtRelatedLocation related = open(details, row(same, same.getAdapter().getItemCount() - 1, R.id.item_list_location_horizontal_adapter_linear), AtRelatedLocation.class);
        waitFor(() -> rows(list(related)) > 0);
        List<String> expected = new ArrayList<>();
        // The location id comes from the details screen's own intent extra, so the expected list
        // is fetched for the same location.
        int id = details.getIntent().getIntExtra("EXTRA_ID_LOCATION", 0);
        for (JsonElement e : call("GET", "location/similar", "location_id", "" + id, "page", "1").getAsJsonArray("data")) {
            expected.add(e.getAsJsonObject().get("name").getAsString());
        }
        // The related screen must show the first page of similar locations from the API, in the
        // same order.
        assertEquals(expected, titles(list(related)));
        // A non-empty list that leaves out the location itself rules out a pass on empty or
        // self-matching data.
        assertTrue(expected.size() > 0 && !expected.contains("Salon Tóc Mây"));
    }

    @Test
    public void newsListDetailsLikeAndComment() throws Exception {
        Activity main = home("8-news@example.com", true);
        AtNews news = open(main, tile(main, R.id.frag_home_view_tintuc), AtNews.class);
        RecyclerView rv = list(news);
        // Five articles are expected in the unfiltered list.
        waitFor(() -> rv.getAdapter().getItemCount() == 5);
        // The second news category narrows the list to two articles.
        row((RecyclerView) news.findViewById(R.id.at_news_rc_category), 1, R.id.item_quick_menu_news_adapter_linear).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // Switching this sort keeps the same two articles, so the category choice survives the
        // sort.
        news.findViewById(R.id.at_news_bt_noibat).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 2);

        AtNewsDetails details = open(news, row(rv, 0, R.id.item_at_news_adapter_linear), AtNewsDetails.class);
        TextView title = (TextView) details.findViewById(R.id.item_at_news_adapter_tv_title);
        waitFor(() -> title.getText().length() > 0);
        // The article body is loaded into the WebView, so some URL must have been loaded.
        assertNotNull(shadowOf((WebView) details.findViewById(R.id.at_news_details_web)).getLastLoadedUrl());
        int id = details.getIntent().getIntExtra("EXTRA_ARTICLE_ID", 0);
        RecyclerView comments = (RecyclerView) details.findViewById(R.id.at_news_details_rc_comment);
        int before = comments.getAdapter().getItemCount();

        // Sending with an empty comment must show a toast instead of posting.
        details.findViewById(R.id.item_comment_news_of_user_bnt_send_comment).performClick();
        assertNotNull(ShadowToast.getTextOfLatestToast());
        ((EditText) details.findViewById(R.id.item_comment_news_of_user_edt_comment)).setText("Bài viết hay");
        details.findViewById(R.id.item_comment_news_of_user_bnt_send_comment).performClick();
        // The new comment must appear on screen as one extra row.
        waitFor(() -> comments.getAdapter().getItemCount() == before + 1);
        details.findViewById(R.id.item_title_back_img_right).performClick();
        // The title bar's right image likes the article; the server has to report it as liked.
        waitFor(() -> call("GET", "article/detail", "article_id", "" + id).getAsJsonObject("data").get("is_liked").getAsBoolean());
        // The server's comment list must have grown by one as well.
        assertEquals(before + 1, call("GET", "article/detail", "article_id", "" + id).getAsJsonObject("data").getAsJsonArray("comment").size());
    }

    @Test
    public void newsSortLeftBeforeItsAnswerAddsNoRows() throws Exception {
        Activity main = home("8-news-sort@example.com", true);
        AtNews news = open(main, tile(main, R.id.frag_home_view_tintuc), AtNews.class);
        waitForAnswers();
        assertEquals(5, list(news).getAdapter().getItemCount());
        // Both sort buttons are tapped before the first one's answer is handled; the late answer
        // must not add rows.
        news.findViewById(R.id.at_news_bt_noibat).performClick(); // and back, before its answer is handled
        news.findViewById(R.id.at_news_bt_tatca).performClick();
        waitForAnswers();
        // Still five rows shows the late answer was dropped, not appended to the list.
        assertEquals(5, list(news).getAdapter().getItemCount());
    }

    @Test
    public void newsRowsRebindAndLikesLandOnTheTappedArticle() throws Exception {
        Activity main = home("8-newsrows@example.com", true);
        AtNews news = open(main, tile(main, R.id.frag_home_view_tintuc), AtNews.class);
        RecyclerView rv = list(news);
        waitFor(() -> rv.getAdapter().getItemCount() == 5);
        TextView first = (TextView) row(rv, 0, R.id.item_like_comment_tv_like), second = (TextView) row(rv, 1, R.id.item_like_comment_tv_like);
        // The counts are read before tapping, so each row can be checked for exactly one more
        // like.
        int likes0 = Integer.parseInt(first.getText().toString()), likes1 = Integer.parseInt(second.getText().toString());
        first.performClick();
        second.performClick(); // before the first answer arrives
        // Each row must go up by one. A like that landed on the wrong article would leave one row
        // unchanged and the other up by two.
        waitFor(() -> ((TextView) row(rv, 1, R.id.item_like_comment_tv_like)).getText().toString().equals("" + (likes1 + 1))
                && ((TextView) row(rv, 0, R.id.item_like_comment_tv_like)).getText().toString().equals("" + (likes0 + 1)));

        // a row shown again for an article without image, author, summary or category, or with a category without a badge
        int plain = -1;
        // The article whose title starts with this text is the one without a category badge; plain
        // stays -1 if no title matches, and the bind below would then fail.
        for (int i = 0; i < 5; i++) if (((TextView) row(rv, i, R.id.item_at_news_adapter_tv_title)).getText().toString().startsWith("Khai trương")) plain = i;
        AtNewsAdapter adapter = (AtNewsAdapter) rv.getAdapter();
        // The holder at position 0 shows a badge, so rebinding it shows whether the background is
        // cleared.
        AtNewsAdapter.AtNewsAdapterHolder holder = (AtNewsAdapter.AtNewsAdapterHolder) laidOut(rv).findViewHolderForAdapterPosition(0);
        assertNotNull(holder.tvType.getBackground());
        adapter.onBindViewHolder(holder, plain);
        assertNull(holder.tvType.getBackground());
        // A blank ArticalObj appended as position 5 has no image, author, summary or category.
        adapter.addData(new ArrayList<>(Collections.singletonList(new ArticalObj())));
        // Binding position 5 into the same holder must clear every field that the earlier article
        // set.
        adapter.onBindViewHolder(holder, 5);
        assertNull("the earlier article's image load is dropped", holder.img.getTag());
        assertEquals("", holder.tvAuthor.getText().toString());
        assertEquals("", holder.tvDes.getText().toString());
        assertEquals("", holder.tvType.getText().toString());
        assertNull(holder.tvType.getBackground());
    }

    @Test
    public void locationImagesOpenSlides() throws Exception {
        Activity main = home("8-slide@example.com", true);
        AtLocationDetails details = details(main, "Lotus Spa");
        ViewGroup frame = (ViewGroup) details.findViewById(R.id.slidebannerframe);
        ViewPager pager = pager(frame);
        // The banner fills from an async answer; the test location is expected to have three
        // images.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        // A down then up at the same point, 10 ms apart, counts as a tap on the pager and starts
        // the slide screen.
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
        Intent next = nextStarted(details);
        AtSlideImage slides = Robolectric.buildActivity(AtSlideImage.class, next).setup().get();
        ViewPager shown = pager((ViewGroup) slides.findViewById(R.id.at_slide_image_bannerslider));
        // The slide screen must show the same three images, with the location's name as its title.
        assertEquals(3, shown.getAdapter().getCount());
        assertEquals("Lotus Spa", ((TextView) slides.findViewById(R.id.item_title_back_tv_title)).getText().toString());
    }

    /**
     * Depth-first search for the first ViewPager inside the group, in child order. It returns null
     * when there is none, which makes the callers' waits or asserts fail.
     */
    private static ViewPager pager(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewPager) return (ViewPager) child;
            // The nested search runs twice when it finds a pager, once to test and once to return
            // it.
            if (child instanceof ViewGroup && pager((ViewGroup) child) != null) return pager((ViewGroup) child);
        }
        return null;
    }
}
