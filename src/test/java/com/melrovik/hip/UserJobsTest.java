/*
 * Robolectric tests that drive the account tab and the settings screens against the API server
 * that apiUrl() points to. Each test logs in one account, fetches the system config and stores it
 * in Pref under SAVE_CONFIG so the screens can read it, then moves from screen to screen with
 * openFrom. openFrom asserts that every tap starts the expected activity and opens it with that
 * exact intent. Edits are saved through the title bar's right action. The test then waits for the
 * message dialog and reads the saved user back from GlobalInstance. The helpers share
 * Robolectric's global state (latest dialog, latest toast, the main looper), so they idle the
 * looper after clicks for posted work to run before anything is read.
 */
package com.melrovik.hip;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melrovik.hip.adapter.VariantAdapter;
import com.melrovik.hip.android.R;
import com.melrovik.hip.at.AtContactMelrovik;
import com.melrovik.hip.at.AtHistoryGift;
import com.melrovik.hip.at.AtHistoryPointReceive;
import com.melrovik.hip.at.AtMain;
import com.melrovik.hip.at.AtPrivateCollection;
import com.melrovik.hip.at.AtPromotionCodeInvite;
import com.melrovik.hip.at.AtSetting;
import com.melrovik.hip.at.AtSettingAlert;
import com.melrovik.hip.at.AtSettingSupport;
import com.melrovik.hip.at.AtUserBeautyEdit;
import com.melrovik.hip.at.AtUserEdit;
import com.melrovik.hip.at.AtUserLocation;
import com.melrovik.hip.at.AtWebInfo;
import com.melrovik.hip.model.CateData;
import com.melrovik.hip.model.CateObj;
import com.melrovik.hip.model.UserObj;
import com.melrovik.hip.model.VariantObj;
import com.melrovik.hip.util.GlobalInstance;
import com.melrovik.hip.util.Utils;
import com.loopeer.android.librarys.imagegroupview.ImagePickerActivity;
import com.norlevo.utils.Pref;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account tab and the settings screens. */
public class UserJobsTest extends JobTest {

    /**
     * Fetches the config JSON and returns its data part. It also saves that part in Pref so that
     * screens opened afterwards read the same values the test compares against. Every call fetches
     * and saves again.
     */
    private static CateObj config() throws Exception {
        try (InputStream in = new URL(apiUrl() + "system/configs").openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The "\\A" delimiter matches only at the start of input, so next() returns the whole
            // body as one token. An empty body makes next() throw NoSuchElementException.
            CateObj c = new Gson().fromJson(s.useDelimiter("\\A").next(), CateData.class).data;
            Pref.SaveStringObject("SAVE_CONFIG", new Gson().toJson(c), RuntimeEnvironment.getApplication());
            return c;
        }
    }

    /** The account tab of a fresh AtMain. */
    private static AtMain openAccountTab() {
        // A new AtMain each time, so a tab opened after the user is cleared shows the logged-out
        // state rather than a cached one.
        AtMain main = open(AtMain.class, new Intent(RuntimeEnvironment.getApplication(), AtMain.class));
        tap(main, R.id.navigation_account);
        return main;
    }

    /**
     * Opens the started activity with the very intent the tap produced, so its extras reach the
     * new screen. The class check fails the test as soon as a tap leads somewhere else.
     */
    private static <T extends Activity> T openFrom(Activity caller, int id, Class<T> cls) throws Exception {
        tap(caller, id);
        Intent next = nextStarted(caller);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return open(cls, next);
    }

    /**
     * Logs in and stores the config before any screen opens, then goes through the account tab's
     * settings icon to AtSetting.
     */
    private static AtSetting setting(String email) throws Exception {
        logIn(email);
        config();
        return openFrom(openAccountTab(), R.id.frag_user_img_setting, AtSetting.class);
    }

    /**
     * Idling runs the click work the row posted before the started intent is read. Each call takes
     * the next started intent, so consecutive calls on one activity each see the activity their
     * own row started.
     */
    private static String started(Activity a, View row) throws Exception {
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return nextStarted(a).getComponent().getClassName();
    }

    /**
     * Works only when the latest dialog uses the layout with layout_dialog_message_tv_description.
     * Otherwise findViewById gives null and getText throws.
     */
    private static String dialogText() {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.layout_dialog_message_tv_description)).getText().toString();
    }

    /**
     * Every edit row has a child with the same id, item_user_edit_info_tv_des, so the lookup
     * starts at the row to reach that row's field.
     */
    private static EditText field(Activity a, int row) {
        return a.findViewById(row).findViewById(R.id.item_user_edit_info_tv_des);
    }

    /**
     * Needs the latest dialog to be a support AlertDialog, or the cast throws.
     */
    private static void cancel() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks list position which with no view and id 0, as a tap on that item would. Index 0 is
     * the first choice shown.
     */
    private static void choose(int which) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.getListView().performItemClick(null, which, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a file through the picker stand-in the caller started, and hands its result back. */
    private static void pick(Activity caller, File... files) throws Exception {
        // The intent the caller started for the picker; the caller's result is later delivered
        // against this same intent.
        Intent asked = nextStarted(caller);
        ImagePickerActivity picker = open(ImagePickerActivity.class, asked);
        Intent content = nextStarted(picker);
        Intent chosen = new Intent();
        // The first file creates the ClipData with an empty label, and the remaining files are
        // added as extra items. For two files this gives a clip of two URIs, in argument order.
        chosen.setClipData(ClipData.newRawUri("", Uri.fromFile(files[0])));
        for (int i = 1; i < files.length; i++) chosen.getClipData().addItem(new ClipData.Item(Uri.fromFile(files[i])));
        // The picker gets the chosen files as the answer to its own content request. Its result
        // code and intent are then forwarded to the caller, so the caller sees what the picker
        // produced from them.
        shadowOf(picker).receiveResult(content, Activity.RESULT_OK, chosen);
        shadowOf(caller).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes an 8x8 all-black RGB JPEG into the app's files dir. Calling it again with the same
     * name overwrites that file.
     */
    private static File image(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f;
    }

    @Test
    public void accountTab() throws Exception {
        logIn("13-account@example.com");
        config();
        AtMain main = openAccountTab();
        assertEquals("Lan Anh", ((TextView) main.findViewById(R.id.frag_user_tv_username)).getText().toString());
        assertEquals("0", ((TextView) main.findViewById(R.id.frag_user_tv_userpoint)).getText().toString());
        assertEquals(AtUserLocation.class.getName(), started(main, main.findViewById(R.id.frag_user_view_diadiemcuaban).findViewById(R.id.layout_item)));
        assertEquals(AtPrivateCollection.class.getName(), started(main, main.findViewById(R.id.frag_user_view_bosuutapcanhan).findViewById(R.id.layout_item)));
        assertEquals(AtSetting.class.getName(), started(main, main.findViewById(R.id.frag_user_img_setting)));
        assertEquals(AtPromotionCodeInvite.class.getName(), started(main, main.findViewById(R.id.frag_user_tv_shareapp)));
        assertEquals(AtHistoryGift.class.getName(), started(main, main.findViewById(R.id.frag_user_tv_lichsudoiqua)));
        assertEquals(AtHistoryPointReceive.class.getName(), started(main, main.findViewById(R.id.frag_user_tv_lichsutichdiem)));
        main.findViewById(R.id.frag_user_tv_chinhsachdiemthuong).performClick();
        // Fetches the config again only to read url_chinhsachdiemthuong; the link passed as
        // EXTRA_LINK must equal it.
        assertEquals(config().url_chinhsachdiemthuong, nextStarted(main).getStringExtra("EXTRA_LINK"));

        Utils.clearUserInfo(main);
        // Clears the in-memory GlobalInstance along with the stored user info, so the new AtMain
        // reads the logged-out state.
        GlobalInstance.destroyInstance();
        main = openAccountTab();
        assertEquals(main.getString(R.string.dangnhap), ((TextView) main.findViewById(R.id.frag_user_tv_username)).getText().toString());
        main.findViewById(R.id.frag_user_view_diadiemcuaban).findViewById(R.id.layout_item).performClick();
        assertEquals(main.getString(R.string.require_login), dialogText());
        // A row behind login must start nothing; the dialog is the only outcome.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void editProfileAndAvatar() throws Exception {
        AtSetting setting = setting("13-profile@example.com");
        AtUserEdit edit = openFrom(setting, R.id.at_setting_tv_chinhsuathongtincanhan, AtUserEdit.class);
        field(edit, R.id.at_user_edit_layout_hoten).setText("Ngọc Hà");
        field(edit, R.id.at_user_edit_layout_sdt).setText("0901234567");
        field(edit, R.id.at_user_edit_layout_diachi).setText("12 Lê Lợi");
        ((EditText) edit.findViewById(R.id.at_user_edit_tv_motabanthan)).setText("Thích làm tóc");
        field(edit, R.id.at_user_edit_layout_gioitinh).performClick();
        // Index 1 of the gender dialog must be the second entry of user_gender_choices in config,
        // as the later assert on saved.gender requires.
        choose(1);
        field(edit, R.id.at_user_edit_layout_tinhtranghonnhan).performClick();
        choose(1);
        field(edit, R.id.at_user_edit_layout_ngaysinh).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so month 2 is March. The field shows 15/3/1990 and the
        // user saves birth_month "3".
        date.updateDate(1990, 2, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("15/3/1990", field(edit, R.id.at_user_edit_layout_ngaysinh).getText().toString());
        tap(edit, R.id.item_title_back_tv_right);
        // The save runs in the background; the message dialog appearing marks its end.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.layout_dialog_message_tv_description) != null);
        UserObj saved = GlobalInstance.getInstance().getUser(edit);
        assertEquals("Ngọc Hà", saved.fullname);
        assertEquals("0901234567", saved.phone);
        assertEquals("12 Lê Lợi", saved.address);
        assertEquals("Thích làm tóc", saved.description);
        assertEquals(config().user_gender_choices.get(1).key, saved.gender);
        // Index 1 of the marriage dialog maps to true.
        assertTrue(saved.marriage);
        assertEquals("15", saved.birth_day);
        assertEquals("3", saved.birth_month);
        assertEquals("1990", saved.birth_year);

        String before = saved.avatar.url; // every user starts with the server's default avatar
        edit.findViewById(R.id.frag_user_img_user).performClick();
        File avatar = image("avatar.jpg");
        pick(edit, avatar);
        // The avatar URL only changes once the upload has finished and the user has been updated.
        waitFor(() -> !before.equals(GlobalInstance.getInstance().getUser(edit).avatar.url));
        HttpURLConnection c = (HttpURLConnection) new URL(GlobalInstance.getInstance().getUser(edit).avatar.url).openConnection();
        assertEquals(200, c.getResponseCode());
        // The file served at the new URL must have the same byte length as the uploaded JPEG.
        assertEquals(avatar.length(), c.getContentLength());
    }

    @Test
    public void cancelInTheChoiceDialogsChangesNothing() throws Exception {
        AtUserEdit edit = openFrom(setting("13-cancel@example.com"), R.id.at_setting_tv_chinhsuathongtincanhan, AtUserEdit.class);
        String gender = field(edit, R.id.at_user_edit_layout_gioitinh).getText().toString();
        field(edit, R.id.at_user_edit_layout_tinhtranghonnhan).performClick();
        choose(1);
        field(edit, R.id.at_user_edit_layout_tinhtranghonnhan).performClick();
        cancel();
        field(edit, R.id.at_user_edit_layout_gioitinh).performClick();
        cancel();
        assertEquals(edit.getString(R.string.kethon), field(edit, R.id.at_user_edit_layout_tinhtranghonnhan).getText().toString());
        assertEquals(gender, field(edit, R.id.at_user_edit_layout_gioitinh).getText().toString());
        tap(edit, R.id.item_title_back_tv_right);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.layout_dialog_message_tv_description) != null);
        assertTrue(GlobalInstance.getInstance().getUser(edit).marriage);
    }

    @Test
    public void avatarUploadThatFailsSaysSoAndKeepsTheAvatar() throws Exception {
        AtUserEdit edit = openFrom(setting("13-avatar-fails@example.com"), R.id.at_setting_tv_chinhsuathongtincanhan, AtUserEdit.class);
        String before = GlobalInstance.getInstance().getUser(edit).avatar.url;
        serverFails();
        edit.findViewById(R.id.frag_user_img_user).performClick();
        pick(edit, image("avatar.jpg"));
        waitFor(() -> edit.getString(R.string.error_connection).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, GlobalInstance.getInstance().getUser(edit).avatar.url);
    }

    /** The beauty info screen as the user's settings open it, laid out so that every row has its holder. */
    private static AtUserBeautyEdit beauty(String email) throws Exception {
        AtUserBeautyEdit beauty = openFrom(setting(email), R.id.at_setting_tv_thongtinlamdep, AtUserBeautyEdit.class);
        View root = beauty.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        return beauty;
    }

    @Test
    public void beautyInfo() throws Exception {
        AtUserBeautyEdit beauty = beauty("13-beauty@example.com");
        RecyclerView rc = beauty.findViewById(R.id.at_user_edit_beauty_rec_variant);
        int text = -1, choice = -1;
        // Indexes the user's variant list with adapter positions, so position i must match variant
        // i.
        for (int i = 0; i < rc.getAdapter().getItemCount(); i++) {
            VariantObj v = GlobalInstance.getInstance().getUser(beauty).variant.get(i);
            if (v.type == 1 && v.option_id > 0 && text < 0) text = i;
            if (v.type == 2 && v.value_type == 2 && choice < 0) choice = i;
        }
        ((EditText) rc.findViewHolderForAdapterPosition(text).itemView.findViewById(R.id.item_user_edit_info_tv_des)).setText("Tóc mỏng");
        // If no matching row was found, position -1 has no holder and this throws.
        rc.findViewHolderForAdapterPosition(choice).itemView.findViewById(R.id.item_user_edit_color_info_iv_edit).performClick();
        choose(1);
        tap(beauty, R.id.item_title_back_tv_right);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.layout_dialog_message_tv_description) != null);
        VariantObj savedText = GlobalInstance.getInstance().getUser(beauty).variant.get(text);
        VariantObj savedChoice = GlobalInstance.getInstance().getUser(beauty).variant.get(choice);
        assertEquals("Tóc mỏng", savedText.option_value);
        assertEquals(savedChoice.options.get(1).id, savedChoice.option_id);
        View colour = rc.findViewHolderForAdapterPosition(choice).itemView.findViewById(R.id.item_user_edit_info_tv_des);
        // The option's name is parsed as a colour, and the row's background must be a
        // ColorDrawable of that colour.
        assertEquals(Color.parseColor(savedChoice.options.get(1).name), ((ColorDrawable) colour.getBackground()).getColor());
    }

    @Test
    public void beautyInfoSavesForAUserWithoutVariants() throws Exception {
        logIn("13-no-variants@example.com");
        GlobalInstance.getInstance().userProfile.user.variant = null; // a stored profile without the list
        AtUserBeautyEdit beauty = open(AtUserBeautyEdit.class, new Intent(RuntimeEnvironment.getApplication(), AtUserBeautyEdit.class));
        tap(beauty, R.id.item_title_back_tv_right);
        // The null check comes first because no dialog exists yet when waiting begins.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.layout_dialog_message_tv_description) != null);
    }

    @Test
    public void beautyRowShownForAnotherVariant() throws Exception {
        AtUserBeautyEdit beauty = beauty("13-beautyrows@example.com");
        RecyclerView rc = beauty.findViewById(R.id.at_user_edit_beauty_rec_variant);
        int text = -1, choice = -1;
        for (int i = 0; i < rc.getAdapter().getItemCount(); i++) {
            VariantObj v = GlobalInstance.getInstance().getUser(beauty).variant.get(i);
            if (v.type == 1 && text < 0) text = i;
            if (v.type == 2 && choice < 0) choice = i;
        }
        String chosen = GlobalInstance.getInstance().getUser(beauty).variant.get(choice).option_value;
        VariantAdapter adapter = (VariantAdapter) rc.getAdapter();
        VariantAdapter.VariantAdapterHolder holder = (VariantAdapter.VariantAdapterHolder) rc.findViewHolderForAdapterPosition(choice);
        // The choice row's holder now shows the text variant, so its image must not open a choice
        // dialog.
        adapter.onBindViewHolder(holder, text);
        Dialog before = ShadowDialog.getLatestDialog();
        holder.img.performClick();
        assertSame(before, ShadowDialog.getLatestDialog());
        holder.edDes.setText("Da nhạy cảm");
        adapter.onBindViewHolder(holder, choice);
        tap(beauty, R.id.item_title_back_tv_right);
        // Waiting for a dialog other than before skips any dialog left over from earlier steps.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.layout_dialog_message_tv_description) != null);
        assertEquals("Da nhạy cảm", GlobalInstance.getInstance().getUser(beauty).variant.get(text).option_value);
        // The choice variant keeps its original value even though its holder was used for typing.
        assertEquals(chosen, GlobalInstance.getInstance().getUser(beauty).variant.get(choice).option_value);
    }

    @Test
    public void notificationSettings() throws Exception {
        AtSettingAlert alert = openFrom(setting("13-alert@example.com"), R.id.at_setting_tv_thongbao, AtSettingAlert.class);
        int[] rows = {R.id.at_setting_alert_view_tb_quatang, R.id.at_setting_alert_view_tb_diadiem, R.id.at_setting_alert_view_tb_nguoitheodoi,
                R.id.at_setting_alert_view_mail_quatang, R.id.at_setting_alert_view_mail_diadiem, R.id.at_setting_alert_view_mail_nguoitheodoi};
        int[] titles = {R.string.user_thongbao_quatangkhuyenmai, R.string.user_thongbao_diadiemsanphambaiviet, R.string.user_thongbao_tunguoitheodoi};
        for (int i = 0; i < rows.length; i++) {
            View row = alert.findViewById(rows[i]);
            assertEquals(alert.getString(titles[i % 3]), ((TextView) row.findViewById(R.id.item_setting_alert_tv_title)).getText().toString());
            assertTrue(row.findViewById(R.id.item_setting_alert_switch).isShown());
        }
    }

    @Test
    public void supportRequest() throws Exception {
        AtSettingSupport support = openFrom(setting("13-support@example.com"), R.id.at_setting_tv_yeucauhotro, AtSettingSupport.class);
        ((EditText) support.findViewById(R.id.at_setting_support_edt_hoten)).setText("Lan Anh");
        ((EditText) support.findViewById(R.id.at_setting_support_edt_mota)).setText("Không đăng nhập được");
        ((EditText) support.findViewById(R.id.at_setting_support_edt_sdt)).setText("0901234567");
        tap(support, R.id.at_setting_support_tv_goiyeucau);
        // Name, description and phone are filled but email is empty, so the toast asks for the
        // email.
        assertEquals(support.getString(R.string.nhap) + " " + support.getString(R.string.email), ShadowToast.getTextOfLatestToast());
        ((EditText) support.findViewById(R.id.at_setting_support_edt_email)).setText("13-support@example.com");
        tap(support, R.id.at_setting_support_tv_spinner_chonyeucau);
        choose(0);
        tap(support, R.id.at_setting_support_tv_spinner_hedieuhanh);
        choose(0);
        tap(support, R.id.at_setting_support_tv_goiyeucau);
        // Email, request type and operating system are set, so the toast now asks for the
        // registration method.
        assertEquals(support.getString(R.string.chon) + " " + support.getString(R.string.user_phuongthucdangky), ShadowToast.getTextOfLatestToast());
        tap(support, R.id.at_setting_support_tv_spinner_phuongthucdangky);
        choose(0);
        tap(support, R.id.at_setting_support_img_addimage);
        pick(support, image("s1.jpg"), image("s2.jpg"));
        assertEquals(2, ((RecyclerView) support.findViewById(R.id.at_setting_support_rc_image)).getAdapter().getItemCount());
        tap(support, R.id.at_setting_support_tv_goiyeucau);
        // The activity finishes only after a successful send; the success toast is then the latest
        // one.
        waitFor(support::isFinishing);
        assertEquals("Yêu cầu hỗ trợ của bạn đã được gửi", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void infoPagesAndContact() throws Exception {
        AtSetting setting = setting("13-info@example.com");
        CateObj c = config();
        int[] rows = {R.id.at_setting_tv_vebeauty, R.id.at_setting_tv_mientrutrachnhiem, R.id.at_setting_tv_chinhsachbaomatthongtin, R.id.at_setting_tv_dieukhoansudung};
        String[] urls = {c.url_about, c.url_dissolution_of_responsibility, c.url_privacy_policy, c.url_terms_of_use};
        for (int i = 0; i < rows.length; i++) {
            // Every openFrom taps the same AtSetting again and takes the next intent it started.
            WebView web = openFrom(setting, rows[i], AtWebInfo.class).findViewById(R.id.at_web_info_web);
            assertEquals(urls[i], shadowOf(web).getLastLoadedUrl());
            assertEquals(200, ((HttpURLConnection) new URL(urls[i]).openConnection()).getResponseCode());
        }
        WebView contact = openFrom(setting, R.id.at_setting_tv_lienhebeauty, AtContactMelrovik.class).findViewById(R.id.at_web_info_web);
        assertEquals(c.url_contact, shadowOf(contact).getLastLoadedUrl());
        assertEquals(200, ((HttpURLConnection) new URL(c.url_contact).openConnection()).getResponseCode());
    }
}
