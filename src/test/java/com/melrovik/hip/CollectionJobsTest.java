/*
 * Robolectric tests for the album screens: AtMain's album tab, AtCollection, AtCollectionDetails,
 * AtCollectionComment, AtCreateCollection, AtSave, AtPrivateCollection and AtLocationYouLike. Each
 * test first seeds users and albums through the api and post helpers, using a distinct email per
 * test so their albums never mix. It then builds the screens from the intents their callers
 * started, taps, and waits on row texts or counts. Finally it checks the server's own answer
 * through the same API. The list and rows helpers drain the main looper and lay the recycler out
 * by hand, so reading rows always reflects the adapter's latest data. Several tests click twice
 * before an answer arrives, to check that only the last choice changes the list.
 */
package com.melrovik.hip;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melrovik.hip.adapter.AtCollectionAdapter;
import com.melrovik.hip.android.R;
import com.melrovik.hip.at.AtCollection;
import com.melrovik.hip.at.AtCollectionComment;
import com.melrovik.hip.at.AtCollectionDetails;
import com.melrovik.hip.at.AtCreateCollection;
import com.melrovik.hip.at.AtLocationYouLike;
import com.melrovik.hip.at.AtMain;
import com.melrovik.hip.at.AtPrivateCollection;
import com.melrovik.hip.at.AtSave;
import com.melrovik.hip.model.UserData;
import com.melrovik.hip.model.UserProfile;
import com.melrovik.hip.util.GlobalInstance;
import com.melrovik.hip.util.Utils;
import com.norlevo.customview.RecyclerviewCustom;
import com.norlevo.utils.Pref;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The collection (album) jobs: browse, details, like/save/share, comments, create/edit/delete, private albums. */
public class CollectionJobsTest extends JobTest {
    /**
     * Title view of an album row; every album list here (AtCollection, AtMain's tab,
     * AtPrivateCollection) is read through it.
     */
    private static final int TITLE = R.id.item_at_collection_adapter_tv_title;
    /**
     * Title view of a location row, as shown in album details and AtLocationYouLike.
     */
    private static final int LOC_TITLE = R.id.item_at_cate_list_location_adapter_tv_title;

    /**
     * Makes an album owner other than the tester: the returned profile's token creates albums that
     * a later logged-in user browses. The same password goes in both password fields.
     */
    private static UserProfile register(String email) throws Exception {
        return post("user/register", UserData.class, "fullname", "Minh Thu", "email", email,
                "password", "secret1", "confirm_password", "secret1").data;
    }

    /** Creates an album of the given user holding the given locations; returns its id. */
    private static int album(String token, String name, boolean priv, int... locations) throws Exception {
        // The private flag travels as the text "true" or "false", and people_modify is always off;
        // the new album's id is read from data.id.
        int id = api("POST", "location/album", token, "name", name, "description", "Mô tả", "private", "" + priv,
                "people_modify", "false").getAsJsonObject("data").get("id").getAsInt();
        // One request per location, in the given order; with no locations the album stays empty,
        // as the edit and delete tests need.
        for (int l : locations) api("POST", "location/album/detail", token, "album_id", "" + id, "location_id", "" + l);
        return id;
    }

    /**
     * Collects the "name" of every element of the answer's data array, keeping the server's order,
     * so it can be compared to a list of row texts.
     */
    private static List<String> names(JsonObject answer) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : answer.getAsJsonArray("data")) list.add(e.getAsJsonObject().get("name").getAsString());
        return list;
    }

    /**
     * Reads an album's info with the current user's token and returns only its data object.
     */
    private static JsonObject info(int album) throws Exception {
        return api("GET", "location/album/info", token(), "album_id", "" + album).getAsJsonObject("data");
    }

    /**
     * The token of whoever GlobalInstance holds as the current user; every api call that stands
     * for the tester uses it.
     */
    private static String token() {
        return GlobalInstance.getInstance().userProfile.token;
    }

    /**
     * Returns the recycler behind an id, measured and laid out, so that its child views match what
     * the adapter holds now.
     */
    private static RecyclerView list(Activity a, int id) {
        View v = a.findViewById(id);
        // Some ids name a RecyclerviewCustom wrapper, whose recyclerView field is the actual list;
        // others name a RecyclerView directly.
        RecyclerView rv = v instanceof RecyclerviewCustom ? ((RecyclerviewCustom) v).recyclerView : (RecyclerView) v;
        // Runs the main-thread work already posted, such as answers handed to the adapter, before
        // the layout below reads them.
        shadowOf(Looper.getMainLooper()).idle();
        // A fixed 1080 by 20000 px exact size gives the short lists here room for every row, so
        // each row gets a child view; layout is done by hand so getChildCount reflects the data.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv;
    }

    /** The texts of the view with the given id in each shown row. */
    private static List<String> rows(Activity a, int listId, int textId) {
        RecyclerView rv = list(a, listId);
        List<String> texts = new ArrayList<>();
        // Reads each child in on-screen order; only rows that got a child view in the 20000 px
        // area are returned.
        for (int i = 0; i < rv.getChildCount(); i++) texts.add(((TextView) rv.getChildAt(i).findViewById(textId)).getText().toString());
        return texts;
    }

    /**
     * Finds the first shown row whose text view equals the text; if two rows share a name, only
     * the first is ever returned.
     */
    private static View row(Activity a, int listId, int textId, String text) {
        RecyclerView rv = list(a, listId);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (((TextView) rv.getChildAt(i).findViewById(textId)).getText().toString().equals(text)) return rv.getChildAt(i);
        }
        // Fails the test naming the row that was looked for, rather than returning null to the
        // caller.
        throw new AssertionError("no row " + text);
    }

    /**
     * Clicks OK on the newest dialog, so it must follow directly the click that opened a confirm
     * dialog; an earlier dialog would be missed.
     */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_dialog_message_btn_ok).performClick();
    }

    /** AtMain as the start opens it for the logged-in user. */
    private static AtMain main() throws Exception {
        // Stored before the activity is built, because setup runs its creation, which would
        // otherwise start before the preference exists.
        Pref.SaveBooleanObject("IS_SKIP_TUTORIAL", true, RuntimeEnvironment.getApplication());
        // Uses the intent AppStartTest.start gives, so AtMain opens for the logged-in user as it
        // does at launch.
        return Robolectric.buildActivity(AtMain.class, AppStartTest.start()).setup().get();
    }

    /** AtCollection once its first tab has loaded: the list appends each answer, so a tab is switched only after it. */
    private static AtCollection collection() throws Exception {
        AtCollection list = Robolectric.buildActivity(AtCollection.class, new Intent(RuntimeEnvironment.getApplication(), AtCollection.class)).setup().get();
        // Needs at least one public album on the server; otherwise this wait never ends.
        waitFor(() -> !rows(list, R.id.item_recyclerview_custome, TITLE).isEmpty());
        return list;
    }

    /** Opens an album from AtCollection's newest tab, as the user does, and waits for the server's copy of it. */
    private static AtCollectionDetails openNewest(String name) throws Exception {
        AtCollection list = collection();
        tap(list, R.id.at_collection_bnt_moinhat);
        waitFor(() -> rows(list, R.id.item_recyclerview_custome, TITLE).contains(name));
        // The row's inner linear layout carries the click that starts AtCollectionDetails, not the
        // row view itself.
        row(list, R.id.item_recyclerview_custome, TITLE, name).findViewById(R.id.item_at_collection_adaper_linear).performClick();
        AtCollectionDetails d = Robolectric.buildActivity(AtCollectionDetails.class, nextStarted(list)).setup().get();
        RecyclerView mostViewed = (RecyclerView) d.findViewById(R.id.at_collection_details_rc_xemnhieu);
        waitFor(() -> mostViewed.getAdapter().getItemCount() > 0); // the intent's copy is shown until then
        // Checked only after the wait, so it compares the title the server's copy set, not the one
        // taken from the intent.
        assertEquals(name, text(d, R.id.at_collection_details_tv_title));
        return d;
    }

    /** Opens one of my albums from AtPrivateCollection. */
    private static AtCollectionDetails openMine(AtPrivateCollection mine, String name) throws Exception {
        // Unlike openNewest, this does not wait for the details to load; callers wait on the rows
        // they need.
        waitFor(() -> rows(mine, R.id.item_recyclerview_custome, TITLE).contains(name));
        row(mine, R.id.item_recyclerview_custome, TITLE, name).findViewById(R.id.item_at_collection_adaper_linear).performClick();
        return Robolectric.buildActivity(AtCollectionDetails.class, nextStarted(mine)).setup().get();
    }

    private static AtPrivateCollection mine() {
        return Robolectric.buildActivity(AtPrivateCollection.class, new Intent(RuntimeEnvironment.getApplication(), AtPrivateCollection.class)).setup().get();
    }

    /** AtSave for a new user, as a location's save button opens it. */
    private static AtSave save(String email) throws Exception {
        logIn(email);
        AtPrivateCollection from = mine();
        // Passes 2, the value createAlbumWithTheLocationBeingSaved later expects as the first
        // location id of the album made from here.
        Utils.gotoAtSave(from, 2);
        return Robolectric.buildActivity(AtSave.class, nextStarted(from)).setup().get();
    }

    /** AtCreateCollection opened by AtSave's create button, its name and description filled in. */
    private static AtCreateCollection createFromSave(String email) throws Exception {
        AtSave save = save(email);
        tap(save, R.id.at_save_tv_create_collection);
        // Built from the intent AtSave started, so the create screen knows which location to add
        // once the album exists.
        AtCreateCollection create = Robolectric.buildActivity(AtCreateCollection.class, nextStarted(save)).setup().get();
        ((EditText) create.findViewById(R.id.at_create_collection_edt_name)).setText("Có sẵn");
        ((EditText) create.findViewById(R.id.at_create_collection_edt_des)).setText("Một tiệm");
        return create;
    }

    /** The logged-in user's albums, all of them, as the server lists them. */
    private static JsonObject myAlbums() throws Exception {
        // Asks for page 1 with view_all for the current user; for a new user, data begins with two
        // system albums, so a new album sits at index 2.
        return api("GET", "location/album", token(), "user_id", "" + GlobalInstance.getInstance().getUserIDInt(), "page", "1", "view_all", "1");
    }

    @Test
    public void browseFeaturedNewAndSaved() throws Exception {
        UserProfile owner = register("10-browse-owner@example.com");
        // A brand-new public album with one location, owned by another user; it should lead the
        // newest tab but not the featured one.
        album(owner.token, "Mới toanh", false, 1);
        logIn("10-browse@example.com");
        // The tester saves album 7, so the saved tab must hold exactly that album.
        api("POST", "location/album/save", token(), "album_id", "7");
        AtMain main = main();
        // navigation_cart switches AtMain to its album tab, which uses the same ids as
        // AtCollection.
        tap(main, R.id.navigation_cart);
        waitFor(() -> !rows(main, R.id.item_recyclerview_custome, TITLE).isEmpty());
        assertFalse("featured puts the most liked and saved first", rows(main, R.id.item_recyclerview_custome, TITLE).get(0).equals("Mới toanh"));
        tap(main, R.id.at_collection_bnt_moinhat);
        // Polled until the new album is first, since the tab's answer arrives after the click.
        waitFor(() -> rows(main, R.id.item_recyclerview_custome, TITLE).indexOf("Mới toanh") == 0);
        tap(main, R.id.at_collection_bnt_daluu);
        // The expected name comes from the server, so the test does not depend on how album 7 is
        // seeded.
        String seven = info(7).get("name").getAsString();
        waitFor(() -> rows(main, R.id.item_recyclerview_custome, TITLE).equals(Arrays.asList(seven)));
    }

    @Test
    public void aTabLeftBeforeItsAnswerAddsNoRows() throws Exception {
        logIn("10-switch@example.com");
        AtCollection list = collection();
        List<String> featured = rows(list, R.id.item_recyclerview_custome, TITLE);
        list.findViewById(R.id.at_collection_bnt_moinhat).performClick(); // and back, before its answer is handled
        list.findViewById(R.id.at_collection_bnt_noibat).performClick();
        // After every answer is handled, the list must equal the first featured load: the answer
        // of the tab left early adds nothing, and reselecting featured does not add its rows
        // again.
        waitForAnswers();
        assertEquals(featured, rows(list, R.id.item_recyclerview_custome, TITLE));

        // The same double switch is checked on AtMain's embedded tab, which loads independently of
        // AtCollection.
        AtMain main = main();
        tap(main, R.id.navigation_cart);
        waitFor(() -> !rows(main, R.id.item_recyclerview_custome, TITLE).isEmpty());
        List<String> tab = rows(main, R.id.item_recyclerview_custome, TITLE);
        main.findViewById(R.id.at_collection_bnt_moinhat).performClick();
        main.findViewById(R.id.at_collection_bnt_noibat).performClick();
        waitForAnswers();
        assertEquals(tab, rows(main, R.id.item_recyclerview_custome, TITLE));
    }

    @Test
    public void savedTabAsksAGuestToLogIn() throws Exception {
        GlobalInstance.getInstance().userProfile = new UserProfile(); // as AtMain leaves it for a guest
        // The guest profile is set before AtCollection is built, so its first load already runs as
        // a guest.
        AtCollection list = collection();
        tap(list, R.id.at_collection_bnt_daluu);
        // The saved tab needs a user: the newest dialog must carry the require_login text.
        assertEquals(list.getString(R.string.require_login), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.layout_dialog_message_tv_description)).getText().toString());
        // The tab choice is undone, and featured stays checked.
        assertTrue(((android.widget.RadioButton) list.findViewById(R.id.at_collection_bnt_noibat)).isChecked());
    }

    @Test
    public void albumDetailsShowHeaderAndLocations() throws Exception {
        UserProfile owner = register("10-details-owner@example.com");
        // Two locations, so the header line must start with the count 2.
        int id = album(owner.token, "Chi tiết", false, 1, 2);
        logIn("10-details@example.com");
        AtCollectionDetails d = openNewest("Chi tiết");
        // The header starts with "2 " and ends with the owner's registered full name and a period;
        // the text between is left open.
        assertTrue(text(d, R.id.at_collection_details_tv_create).matches("2 .*Minh Thu\\."));
        List<String> expected = new ArrayList<>();
        // The expected order is the server's page 1 of album details, so the test holds whatever
        // order the server uses.
        for (JsonElement e : api("GET", "location/album/detail", token(), "album_id", "" + id, "page", "1").getAsJsonArray("data")) {
            expected.add(e.getAsJsonObject().get("name").getAsString());
        }
        waitFor(() -> rows(d, R.id.item_recyclerview_custome, LOC_TITLE).equals(expected));
    }

    @Test
    public void likeSaveShareAndUnsaveAlbum() throws Exception {
        UserProfile owner = register("10-like-owner@example.com");
        int id = album(owner.token, "Để thích", false, 3);
        logIn("10-like@example.com");
        AtCollectionDetails d = openNewest("Để thích");
        tap(d, R.id.at_collection_details_tv_like);
        // The like counter is polled until the server's answer sets it to 1.
        waitFor(() -> text(d, R.id.item_like_comment_collection_tv_like).equals("1"));
        // After one like, the like button is disabled, so a second like can't be sent.
        assertFalse(d.findViewById(R.id.at_collection_details_tv_like).isEnabled());
        tap(d, R.id.at_collection_details_tv_save);
        waitFor(() -> text(d, R.id.item_like_comment_collection_tv_save).equals("1"));
        // The server's saved list for the tester holds exactly this album.
        assertEquals(Arrays.asList("Để thích"), names(api("GET", "location/album/save", token(), "page", "1")));
        tap(d, R.id.at_collection_details_tv_share);
        // Sharing starts a chooser; the shared intent is its EXTRA_INTENT, whose text must equal
        // the album's link_share from the server.
        Intent share = shadowOf(d).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String link = info(id).get("link_share").getAsString();
        assertEquals(link, share.getStringExtra(Intent.EXTRA_TEXT));

        AtCollection list = collection();
        tap(list, R.id.at_collection_bnt_daluu);
        waitFor(() -> rows(list, R.id.item_recyclerview_custome, TITLE).contains("Để thích"));
        // In the saved tab, the row's save image unsaves the album once confirm() accepts the
        // dialog.
        row(list, R.id.item_recyclerview_custome, TITLE, "Để thích").findViewById(R.id.item_at_collection_adapter_img_save).performClick();
        confirm();
        waitFor(() -> rows(list, R.id.item_recyclerview_custome, TITLE).isEmpty());
        // The server's saved list is empty too, not only the screen.
        assertEquals(0, api("GET", "location/album/save", token(), "page", "1").getAsJsonArray("data").size());
    }

    @Test
    public void mostViewedIsShownOnceAfterTheAlbumReloads() throws Exception {
        UserProfile owner = register("10-viewed-owner@example.com");
        album(owner.token, "Xem lại", false, 4);
        logIn("10-viewed@example.com");
        AtCollectionDetails d = openNewest("Xem lại");
        RecyclerView mostViewed = (RecyclerView) d.findViewById(R.id.at_collection_details_rc_xemnhieu);
        // The count after the first full load; openNewest already waited for it to be above zero.
        int shown = mostViewed.getAdapter().getItemCount();
        tap(d, R.id.at_collection_details_tv_like); // the album info is loaded again after the like
        waitFor(() -> text(d, R.id.item_like_comment_collection_tv_like).equals("1"));
        // Reloading the album info must replace the most-viewed list, not append to it; otherwise
        // the count would double.
        assertEquals(shown, mostViewed.getAdapter().getItemCount());
    }

    @Test
    public void commentOnAlbum() throws Exception {
        UserProfile owner = register("10-comment-owner@example.com");
        int id = album(owner.token, "Bàn luận", false, 5);
        logIn("10-comment@example.com");
        AtCollectionDetails d = openNewest("Bàn luận");
        tap(d, R.id.at_collection_details_tv_comment);
        AtCollectionComment c = Robolectric.buildActivity(AtCollectionComment.class, nextStarted(d)).setup().get();
        // The send button starts disabled while the comment box is empty.
        assertFalse(c.findViewById(R.id.at_collection_comment_tv_send).isEnabled());
        // performClick runs the listener even on a disabled view, so the empty-comment toast is
        // checked as well.
        c.findViewById(R.id.at_collection_comment_tv_send).performClick();
        assertEquals(c.getString(R.string.nhapbinhluancuaban), ShadowToast.getTextOfLatestToast());
        ((EditText) c.findViewById(R.id.at_collection_comment_edt)).setText("Đẹp quá");
        tap(c, R.id.at_collection_comment_tv_send);
        // The comment list must hold exactly the new comment; a list that showed it twice would
        // fail.
        waitFor(() -> rows(c, R.id.at_collection_comment_recycle_comment, R.id.item_comment_album_adapter_tv_des).equals(Arrays.asList("Đẹp quá")));
        // Read with an empty token, the comment list must hold only this one comment with this
        // content.
        JsonArray all = api("GET", "location/album/comment", "", "album_id", "" + id, "page", "1").getAsJsonArray("data");
        assertEquals(1, all.size());
        assertEquals("Đẹp quá", all.get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void createAlbumFromTheCentreButton() throws Exception {
        logIn("10-create@example.com");
        AtMain main = main();
        // The centre button opens a popup whose first item, at position 0, starts
        // AtCreateCollection.
        tap(main, R.id.at_main_img_bnt_center);
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 0, 0);
        AtCreateCollection create = Robolectric.buildActivity(AtCreateCollection.class, nextStarted(main)).setup().get();
        // Saving with no name shows the dattenchobosuutap toast and keeps the screen open.
        tap(create, R.id.item_title_back_tv_right);
        assertEquals(create.getString(R.string.dattenchobosuutap), ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.at_create_collection_edt_name)).setText("Tiệm quen");
        ((EditText) create.findViewById(R.id.at_create_collection_edt_des)).setText("Những tiệm hay đi");
        tap(create, R.id.item_title_back_tv_right);
        // The screen finishes only after the server has accepted the album.
        waitFor(create::isFinishing);
        JsonObject mine = myAlbums();
        // A new user has two system albums first; the created album comes third.
        assertEquals(Arrays.asList("Yêu thích", "Muốn đến", "Tiệm quen"), names(mine));
        // Created from here, the album is not private.
        assertFalse(mine.getAsJsonArray("data").get(2).getAsJsonObject().get("private").getAsBoolean());
    }

    @Test
    public void createAlbumWithTheLocationBeingSaved() throws Exception {
        AtCreateCollection create = createFromSave("10-create-with@example.com");
        tap(create, R.id.item_title_back_tv_right);
        waitFor(create::isFinishing);
        JsonArray mine = myAlbums().getAsJsonArray("data");
        String id = mine.get(2).getAsJsonObject().get("id").getAsString();
        // The first location of the new album must be 2, the location AtSave was opened for.
        assertEquals(2, api("GET", "location/album/detail", token(), "album_id", id, "page", "1").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsInt());
    }

    @Test
    public void saveSearchShowsOnlyTheLastKeyword() throws Exception {
        AtSave save = save("10-save-search@example.com");
        // A new user's two system albums are the only rows at first.
        waitFor(() -> rows(save, R.id.item_recyclerview_custome, R.id.item_save_adapter_tv_title).size() == 2);
        ((EditText) save.findViewById(R.id.at_save_edt_search)).setText("Yêu"); // typed on before its answer came
        ((EditText) save.findViewById(R.id.at_save_edt_search)).setText("Muốn");
        // After both searches are answered, only the second keyword's result may be shown,
        // whichever answer came last.
        waitForAnswers();
        assertEquals(Arrays.asList("Muốn đến"), rows(save, R.id.item_recyclerview_custome, R.id.item_save_adapter_tv_title));
    }

    @Test
    public void createAlbumTellsWhenTheLocationCannotBeAdded() throws Exception {
        AtCreateCollection create = createFromSave("10-create-add-fails@example.com");
        create.findViewById(R.id.item_title_back_tv_right).performClick(); // the album is created; adding the location fails
        // Switched on after the click, so by the comment above only the later location request
        // meets the failure.
        serverFails();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The failure shows the loimatketnoi message in a dialog, and the screen stays open.
        assertEquals(create.getString(R.string.loimatketnoi), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.layout_dialog_message_tv_description)).getText().toString());
        confirm();
        // Saving again after the server is back must finish this time.
        serverBack();
        tap(create, R.id.item_title_back_tv_right);
        waitFor(create::isFinishing);
        JsonObject mine = myAlbums();
        // The retry must not create a second album: exactly one new album follows the system
        // albums.
        assertEquals(Arrays.asList("Yêu thích", "Muốn đến", "Có sẵn"), names(mine));
        String id = mine.getAsJsonArray("data").get(2).getAsJsonObject().get("id").getAsString();
        // The retried save adds location 2 to the album first made.
        assertEquals(2, api("GET", "location/album/detail", token(), "album_id", id, "page", "1").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsInt());
    }

    @Test
    public void editAndDeleteMyAlbum() throws Exception {
        logIn("10-edit@example.com");
        // An empty album owned by the tester, so its details offer the owner's edit button.
        int id = album(token(), "Tên cũ", false);
        AtPrivateCollection mine = mine();
        AtCollectionDetails d = openMine(mine, "Tên cũ");
        // The right title button of an owner's details starts AtCreateCollection in edit mode.
        tap(d, R.id.item_title_back_tv_right);
        AtCreateCollection edit = Robolectric.buildActivity(AtCreateCollection.class, nextStarted(d)).setup().get();
        // The edit screen is prefilled with the album's current name.
        assertEquals("Tên cũ", text(edit, R.id.at_create_collection_edt_name));
        ((EditText) edit.findViewById(R.id.at_create_collection_edt_name)).setText("Tên mới");
        tap(edit, R.id.item_title_back_tv_right);
        waitFor(edit::isFinishing);
        assertEquals("Tên mới", info(id).get("name").getAsString());

        // A fresh AtPrivateCollection, so its list is loaded after the rename.
        AtPrivateCollection again = mine();
        waitFor(() -> rows(again, R.id.item_recyclerview_custome, TITLE).contains("Tên mới"));
        // On the tester's own album, the row's save image deletes the album once confirm()
        // accepts.
        row(again, R.id.item_recyclerview_custome, TITLE, "Tên mới").findViewById(R.id.item_at_collection_adapter_img_save).performClick();
        confirm();
        waitFor(() -> rows(again, R.id.item_recyclerview_custome, TITLE).isEmpty());
        // Once deleted, the album's info answers with status "error".
        assertEquals("error", api("GET", "location/album/info", token(), "album_id", "" + id).get("status").getAsString());
    }

    @Test
    public void editOfAnAlbumDeletedMeanwhileStaysOpen() throws Exception {
        logIn("10-edit-gone@example.com");
        int id = album(token(), "Sắp xóa", false);
        AtCollectionDetails d = openMine(mine(), "Sắp xóa");
        tap(d, R.id.item_title_back_tv_right);
        AtCreateCollection edit = Robolectric.buildActivity(AtCreateCollection.class, nextStarted(d)).setup().get();
        api("DELETE", "location/album", token(), "album_id", "" + id); // from another device
        ((EditText) edit.findViewById(R.id.at_create_collection_edt_name)).setText("Tên mới");
        tap(edit, R.id.item_title_back_tv_right);
        // Waits for the exact toast text; a toast of any other text keeps waiting.
        waitFor(() -> "Bộ sưu tập không tồn tại".equals(ShadowToast.getTextOfLatestToast()));
        // The screen stays open, so the typed name is kept.
        assertFalse(edit.isFinishing());
    }

    @Test
    public void removeALocationFromMyAlbum() throws Exception {
        logIn("10-remove@example.com");
        int id = album(token(), "Dọn dẹp", false, 1, 2);
        AtCollectionDetails d = openMine(mine(), "Dọn dẹp");
        waitFor(() -> rows(d, R.id.item_recyclerview_custome, LOC_TITLE).size() == 2);
        // The second place's name is kept to compare against after the first is removed.
        String kept = rows(d, R.id.item_recyclerview_custome, LOC_TITLE).get(1);
        // The location row's save image removes the place from an album the tester owns, after
        // confirm().
        list(d, R.id.item_recyclerview_custome).getChildAt(0).findViewById(R.id.item_at_cate_list_location_adapter_img_save).performClick();
        confirm();
        waitFor(() -> rows(d, R.id.item_recyclerview_custome, LOC_TITLE).equals(Arrays.asList(kept)));
        // The server's detail list must now hold only the kept place.
        assertEquals(Arrays.asList(kept), names(api("GET", "location/album/detail", token(), "album_id", "" + id, "page", "1")));
    }

    @Test
    public void myAlbumsShownAgainOrRemovedBeforeTheFirstAnswer() throws Exception {
        logIn("10-remove2@example.com");
        album(token(), "Album Một", false);
        album(token(), "Album Hai", false, 1, 2);
        AtPrivateCollection mine = mine();
        waitFor(() -> rows(mine, R.id.item_recyclerview_custome, TITLE).size() == 2);
        // The album without places has no cover, and its position is where the other holder is
        // rebound.
        int bare = rows(mine, R.id.item_recyclerview_custome, TITLE).indexOf("Album Một"); // no places, so no cover
        RecyclerView shown = list(mine, R.id.item_recyclerview_custome);
        // With two rows at positions 0 and 1, 1 - bare is the other album's position; for example,
        // bare 0 picks the holder at 1.
        AtCollectionAdapter.AtFilterAdapterHolder holder = (AtCollectionAdapter.AtFilterAdapterHolder) shown.findViewHolderForAdapterPosition(1 - bare);
        ((AtCollectionAdapter) shown.getAdapter()).onBindViewHolder(holder, bare);
        assertNull("the other album's cover load is dropped", holder.img.getTag());
        ((AtCollectionAdapter) shown.getAdapter()).onBindViewHolder(holder, 1 - bare);

        AtCollectionDetails d = openMine(mine, "Album Hai");
        waitFor(() -> rows(d, R.id.item_recyclerview_custome, LOC_TITLE).size() == 2);
        List<String> places = rows(d, R.id.item_recyclerview_custome, LOC_TITLE);
        View second = list(d, R.id.item_recyclerview_custome).getChildAt(1).findViewById(R.id.item_at_cate_list_location_adapter_img_save);
        list(d, R.id.item_recyclerview_custome).getChildAt(0).findViewById(R.id.item_at_cate_list_location_adapter_img_save).performClick();
        confirm();
        // This second click's dialog is never confirmed; only the first removal goes through.
        second.performClick(); // before the first answer arrives
        // Exactly the second place remains: the first is removed once, and the pending second
        // click removes nothing.
        waitFor(() -> rows(d, R.id.item_recyclerview_custome, LOC_TITLE).equals(places.subList(1, 2)));

        // Back on AtPrivateCollection, both albums are listed again, as the test name says.
        waitFor(() -> rows(mine, R.id.item_recyclerview_custome, TITLE).size() == 2);
        List<String> albums = rows(mine, R.id.item_recyclerview_custome, TITLE);
        View secondAlbum = row(mine, R.id.item_recyclerview_custome, TITLE, albums.get(1)).findViewById(R.id.item_at_collection_adapter_img_save);
        row(mine, R.id.item_recyclerview_custome, TITLE, albums.get(0)).findViewById(R.id.item_at_collection_adapter_img_save).performClick();
        confirm();
        // Clicked while the first deletion's answer is still pending, and never confirmed.
        secondAlbum.performClick();
        // Only the second album remains after the first is deleted once.
        waitFor(() -> rows(mine, R.id.item_recyclerview_custome, TITLE).equals(albums.subList(1, 2)));
    }

    @Test
    public void privateCollectionsAndSystemAlbums() throws Exception {
        UserData me = logIn("10-private@example.com");
        album(token(), "Bí mật", true);
        // The user's albums with view_all; a new user has only system albums until the private
        // album above.
        JsonObject system = api("GET", "location/album", token(), "user_id", "" + me.data.user.id, "page", "1", "view_all", "1");
        // The first album of that list receives location 3 next, so its label count becomes 1.
        int liked = system.getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsInt();
        api("POST", "location/album/detail", token(), "album_id", "" + liked, "location_id", "3");
        api("POST", "location/album/save", token(), "album_id", "7");
        AtMain main = main();
        tap(main, R.id.navigation_account);
        // The account tab's row for personal collections starts AtPrivateCollection.
        main.findViewById(R.id.frag_user_view_bosuutapcanhan).findViewById(R.id.layout_item).performClick();
        AtPrivateCollection mine = Robolectric.buildActivity(AtPrivateCollection.class, nextStarted(main)).setup().get();
        // The created-albums list shows only the user's own album; the system albums appear as
        // labels instead of rows.
        waitFor(() -> rows(mine, R.id.item_recyclerview_custome, TITLE).equals(Arrays.asList("Bí mật")));
        // The label counts follow each system album's places: 0 for the second, 1 for the first,
        // which holds location 3.
        assertEquals("Muốn đến (0)", text(mine, R.id.at_private_collection_tv_muonden));
        assertEquals("Yêu thích (1)", text(mine, R.id.at_private_collection_tv_yeuthich));
        tap(mine, R.id.at_private_collection_tv_yeuthich);
        // Tapping that label opens AtLocationYouLike for the first system album.
        AtLocationYouLike like = Robolectric.buildActivity(AtLocationYouLike.class, nextStarted(mine)).setup().get();
        String three = names(api("GET", "location/album/detail", token(), "album_id", "" + liked, "page", "1")).get(0);
        waitFor(() -> rows(like, R.id.item_recyclerview_custome, LOC_TITLE).equals(Arrays.asList(three)));
        // The saved-albums button switches the list to albums the user saved, here only album 7.
        tap(mine, R.id.at_private_collection_bnt_bosutapdaluu);
        String seven = info(7).get("name").getAsString();
        waitFor(() -> rows(mine, R.id.item_recyclerview_custome, TITLE).equals(Arrays.asList(seven)));
    }

    @Test
    public void privateCollectionsShowOnlyTheModeLastChosen() throws Exception {
        logIn("10-mode@example.com");
        album(token(), "Bí mật", true);
        api("POST", "location/album/save", token(), "album_id", "7");
        AtPrivateCollection mine = mine();
        // Waits for the first load, so the clicks below race only the switch answers.
        waitForAnswers();
        for (int i = 0; i < 2; i++) { // to saved albums and back, twice, before the answers are handled
            mine.findViewById(R.id.at_private_collection_bnt_bosutapdaluu).performClick();
            mine.findViewById(R.id.at_private_collection_bnt_bosutapdatao).performClick();
        }
        // Ends on the saved mode, so after every answer only album 7 may be listed.
        mine.findViewById(R.id.at_private_collection_bnt_bosutapdaluu).performClick();
        waitForAnswers();
        // A list holding rows of both modes, or rows twice, would fail this equality.
        assertEquals(Arrays.asList(info(7).get("name").getAsString()), rows(mine, R.id.item_recyclerview_custome, TITLE));

        serverFails();
        // With the server failing, switching back must show the failure view, not the earlier
        // rows.
        tap(mine, R.id.at_private_collection_bnt_bosutapdatao);
        // The test reads the child at index 2 of the RecyclerviewCustom's result area as the view
        // it calls disconnect.
        View disconnect = ((RecyclerviewCustom) mine.findViewById(R.id.item_recyclerview_custome)).viewResultLoad.getChildAt(2);
        waitFor(disconnect::isShown);
    }
}
