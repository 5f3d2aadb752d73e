/*
 * Drives each sign-in flow through real activities against JobTest's fake server. Each step types
 * into fields, taps a view, reads the next started intent with nextStarted and builds that screen
 * with build. Child screens' results are handed back by hand with receiveResult. Outcomes are read
 * from the saved "SAVE_USER_PROFILE" preference, from error text views and from the latest message
 * dialog. Every test uses its own email, which keeps the accounts it creates apart.
 */
package com.melrovik.hip;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.melrovik.hip.android.R;
import com.melrovik.hip.at.AtLogin;
import com.melrovik.hip.at.AtMain;
import com.melrovik.hip.at.AtSetting;
import com.melrovik.hip.model.UserData;
import com.melrovik.hip.util.Utils;
import com.norlevo.utils.Pref;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in: register, log in, forgot password, guest, Facebook, Google, change password, log out. */
public class SignInJobsTest extends JobTest {

    /** A new user; Utils keeps its message and loading dialogs in static fields, which outlive an earlier test's activities. */
    private static Activity login() {
        // Uses an explicit intent and setup(), so the screen is resumed and its views can be
        // tapped at once.
        return Robolectric.buildActivity(AtLogin.class, new Intent(RuntimeEnvironment.getApplication(), AtLogin.class)).setup().get();
    }

    /** Taps the view and sets up the screen it starts, with the intent it builds. */
    private static Activity open(Activity from, int id) throws Exception {
        // Consumes the next started intent, so a later nextStarted on the same activity sees only
        // later starts.
        tap(from, id);
        return build(nextStarted(from));
    }

    @SuppressWarnings("unchecked")
    private static Activity build(Intent intent) throws Exception {
        // The class comes from the intent's component name, so the intent must be explicit; an
        // implicit one makes getComponent() null and throws.
        return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null when there is no dialog or it has been dismissed, which is why callers
        // write want.equals(dialogText()) to avoid a NullPointerException.
        TextView tv = d == null || !d.isShowing() ? null : (TextView) d.findViewById(R.id.layout_dialog_message_tv_description);
        return tv == null ? null : tv.getText().toString();
    }

    private static String saved() {
        // The null default lets assertNull detect a profile that was cleared or never saved.
        return Pref.getStringObject("SAVE_USER_PROFILE", null, RuntimeEnvironment.getApplication());
    }

    private static void assertMain(Activity from) throws Exception {
        assertEquals(AtMain.class.getName(), nextStarted(from).getComponent().getClassName());
    }

    @Test
    public void registerOpensMainAndSameEmailShowsFieldError() throws Exception {
        Activity login = login();
        String email = "7-register@example.com";
        // The same email is submitted twice: the first pass registers and reaches main, and the
        // second must show the duplicate-email field error.
        for (int i = 0; i < 2; i++) {
            Activity reg = open(login, R.id.at_login_tv_register);
            type(reg, R.id.at_register_edt_username, "Lan Anh");
            type(reg, R.id.at_register_edt_email, email);
            type(reg, R.id.at_register_edt_pass, "secret1");
            type(reg, R.id.at_register_edt_passagain, "secret1");
            tap(reg, R.id.at_register_tv_bnt_register);
            if (i == 0) {
                // Registration answers asynchronously, so the test waits for the success panel
                // before checking the saved profile.
                waitFor(() -> reg.findViewById(R.id.at_register_linear_success).isShown());
                assertTrue(saved().contains(email));
                tap(reg, R.id.at_register_tv_vaobeaudy);
                assertMain(reg);
            } else {
                waitFor(() -> text(reg, R.id.at_register_tv_email).equals("Email đã được sử dụng"));
            }
        }
    }

    @Test
    public void registerWhileTheServerFailsShowsTheNetworkError() throws Exception {
        Activity reg = open(login(), R.id.at_login_tv_register);
        type(reg, R.id.at_register_edt_username, "Lan Anh");
        type(reg, R.id.at_register_edt_email, "7-register-fails@example.com");
        type(reg, R.id.at_register_edt_pass, "secret1");
        type(reg, R.id.at_register_edt_passagain, "secret1");
        // The server is set to fail only after the form is filled and before the tap, so the
        // request itself fails.
        serverFails();
        tap(reg, R.id.at_register_tv_bnt_register);
        waitFor(() -> reg.getString(R.string.loimatketnoi).equals(dialogText()));
        // The register button is still visible after the error, so the user can retry.
        assertTrue(reg.findViewById(R.id.at_register_tv_bnt_register).isShown());
    }

    @Test
    public void registerPolicyLinksHaveTheirOwnTitles() throws Exception {
        // Starts from the app's launch intent rather than login(), so the register screen is
        // reached the way a fresh start reaches it.
        Activity reg = open(build(AppStartTest.start()), R.id.at_login_tv_register);
        Spanned s = (Spanned) ((TextView) reg.findViewById(R.id.at_register_tv_description)).getText();
        int[] titles = {R.string.user_mientrutrachnhiem, R.string.user_dieukhoansudung, R.string.user_chinhsachbaomatthongtin};
        ClickableSpan[] spans = s.getSpans(0, s.length(), ClickableSpan.class);
        assertEquals(3, spans.length);
        // Assumes the spans come back in text order, matching the order of the titles array; each
        // click starts a screen whose EXTRA_TITLE is checked.
        for (int i = 0; i < 3; i++) {
            spans[i].onClick(reg.findViewById(R.id.at_register_tv_description));
            assertEquals(reg.getString(titles[i]), shadowOf(reg).getNextStartedActivity().getStringExtra("EXTRA_TITLE"));
        }
    }

    @Test
    public void logInWithEmailSavesProfileAndWrongPasswordShowsError() throws Exception {
        // The account is created with a direct server post, so only the login screen is under
        // test.
        post("user/register", UserData.class, "fullname", "Lan", "email", "7-login@example.com",
                "password", "secret1", "confirm_password", "secret1");
        Activity login = login();
        tap(login, R.id.at_login_tv_login);
        Intent accountIntent = nextStarted(login);
        Activity account = build(accountIntent);
        type(account, R.id.at_login_account_edt_email, "7-login@example.com");
        type(account, R.id.at_login_account_edt_pass, "wrong1");
        tap(account, R.id.at_login_account_tv_login);
        waitFor(() -> text(account, R.id.at_login_account_password).equals("Mật khẩu không đúng"));
        type(account, R.id.at_login_account_edt_pass, "secret1");
        tap(account, R.id.at_login_account_tv_login);
        // A successful login finishes the account screen; its result is then handed to AtLogin,
        // which starts main.
        waitFor(account::isFinishing);
        shadowOf(login).receiveResult(accountIntent, shadowOf(account).getResultCode(), shadowOf(account).getResultIntent());
        assertMain(login);
        assertTrue(saved().contains("7-login@example.com"));
    }

    @Test
    public void forgotPasswordShowsMessageAndUnknownEmailShowsError() throws Exception {
        post("user/register", UserData.class, "fullname", "Lan", "email", "7-forgot@example.com",
                "password", "secret1", "confirm_password", "secret1");
        // Navigates from login to the account screen, then to the forgot-password screen.
        Activity forget = open(open(login(), R.id.at_login_tv_login), R.id.at_login_account_tv_forgot_pass);
        type(forget, R.id.at_forgot_pass_edt_email, "7-nobody@example.com");
        tap(forget, R.id.at_forgot_pass_tv_send);
        waitFor(() -> text(forget, R.id.at_forget_pass_tv_email).equals("Email chưa được đăng ký"));
        type(forget, R.id.at_forgot_pass_edt_email, "7-forgot@example.com");
        tap(forget, R.id.at_forgot_pass_tv_send);
        // The success dialog must mention the email the reset was sent to.
        waitFor(() -> dialogText() != null && dialogText().contains("7-forgot@example.com"));
    }

    @Test
    public void skipOpensMainAsGuestAndGuardedActionAsksToLogIn() throws Exception {
        Activity login = login();
        tap(login, R.id.at_login_tv_skip);
        Activity main = build(nextStarted(login));
        // Skipping saves no profile, so the account tab's guarded row must ask the user to log in.
        assertNull(saved());
        tap(main, R.id.navigation_account);
        main.findViewById(R.id.frag_user_view_diadiemcuaban).findViewById(R.id.layout_item).performClick();
        assertEquals(main.getString(R.string.require_login), dialogText());
    }

    @Test
    public void facebookLoginPostsTheSdkTokenAndOpensMain() throws Exception {
        Activity login = login();
        tapSocial(login, R.id.at_login_tv_login_face);
        Intent socialsIntent = nextStarted(login);
        Activity socials = build(socialsIntent);
        Intent fbIntent = nextStarted(socials);
        // The calling activity is set before setup so that FacebookActivity can return its result.
        // INTERNET is granted because Robolectric does not grant it by default.
        ActivityController<FacebookActivity> fb = Robolectric.buildActivity(FacebookActivity.class, fbIntent);
        shadowOf(fb.get()).setCallingActivity(socials.getComponentName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET); // granted at install
        fb.setup();
        // The login WebView sits inside the dialog that FacebookActivity shows.
        WebView web = find((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The signed request is "sig." followed by URL-safe base64 of a JSON object with a
        // user_id. Loading the redirect URL below makes the SDK take its success path without a
        // network.
        String signed = "sig." + Base64.encodeToString("{\"user_id\":\"7001\"}".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP | Base64.URL_SAFE);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "fbconnect://success#access_token=fb-7-token&expires_in=3600"
                + "&granted_scopes=email,public_profile&signed_request=" + signed);
        waitFor(fb.get()::isFinishing);
        // Results climb back by hand: from Facebook to the socials screen, which finishes, and
        // then from there to AtLogin.
        shadowOf(socials).receiveResult(fbIntent, shadowOf(fb.get()).getResultCode(), shadowOf(fb.get()).getResultIntent());
        assertTrue(socials.isFinishing());
        shadowOf(login).receiveResult(socialsIntent, shadowOf(socials).getResultCode(), shadowOf(socials).getResultIntent());
        assertMain(login);
        // Facebook logins record social type 1; the Google test expects 2.
        assertEquals(1, Utils.getLoginSocialType(login));
        assertTrue(saved().contains("Người dùng Facebook"));
    }

    private static void tapSocial(Activity login, int id) {
        login.findViewById(id).findViewById(R.id.item_layout_login_socal_tv).performClick();
    }

    /**
     * Searches depth-first and returns the first WebView found, or null if the tree holds none.
     */
    private static WebView find(ViewGroup g) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            WebView w = v instanceof WebView ? (WebView) v : v instanceof ViewGroup ? find((ViewGroup) v) : null;
            if (w != null) return w;
        }
        return null;
    }

    @Test
    public void googleLoginPostsTheIdTokenAndOpensMain() throws Exception {
        Activity login = login();
        tapSocial(login, R.id.at_login_tv_login_google);
        Intent socialsIntent = nextStarted(login);
        Activity socials = build(socialsIntent);
        Intent signIn = nextStarted(socials);
        // The token is shaped as three dot-separated parts, "h." plus the payload plus ".s". The
        // payload is URL-safe base64 without padding and holds sub, email and name.
        String payload = Base64.encodeToString("{\"sub\":\"g-7\",\"email\":\"7-google@example.com\",\"name\":\"Mai\"}"
                .getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP | Base64.NO_PADDING | Base64.URL_SAFE);
        // Stands in for the sign-in screen's answer, with RESULT_OK and the account's extras.
        shadowOf(socials).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("id", "g-7")
                .putExtra("email", "7-google@example.com").putExtra("displayName", "Mai").putExtra("idToken", "h." + payload + ".s"));
        shadowOf(login).receiveResult(socialsIntent, shadowOf(socials).getResultCode(), shadowOf(socials).getResultIntent());
        assertMain(login);
        assertEquals(2, Utils.getLoginSocialType(login));
        assertTrue(saved().contains("7-google@example.com"));
    }

    @Test
    public void changePasswordChecksOldOneAndNewOneLogsIn() throws Exception {
        logIn("7-change@example.com");
        Activity change = open(Robolectric.buildActivity(AtSetting.class).setup().get(), R.id.at_setting_tv_thaydoimatkhau);
        // The wrong old password is tried first and must be rejected; the correct one then
        // succeeds with the same new password.
        for (String old : new String[]{"wrong1", "secret1"}) {
            type(change, R.id.at_change_pass_ed_cur_pass, old);
            type(change, R.id.at_change_pass_ed_new_pass, "secret2");
            type(change, R.id.at_change_pass_ed_new_pass_again, "secret2");
            tap(change, R.id.at_change_pass_send);
            String want = old.equals("wrong1") ? "Mật khẩu cũ không đúng" : "Đổi mật khẩu thành công";
            waitFor(() -> want.equals(dialogText()));
        }
        // The server's own login confirms that the new password is now the one in force.
        assertEquals("success", post("user/login/email", UserData.class, "email", "7-change@example.com", "password", "secret2").status);
    }

    @Test
    public void logoutClearsProfileAndNextStartOpensLogin() throws Exception {
        logIn("7-logout@example.com");
        // A stored logout type of 2 must come out as 4 in the extra that the socials screen
        // receives.
        Pref.SaveIntObject("TYPE_LOGIN_LOG_OUT", 2, RuntimeEnvironment.getApplication());
        Activity setting = Robolectric.buildActivity(AtSetting.class).setup().get();
        tap(setting, R.id.at_setting_tv_dangxuat);
        // Confirming the logout dialog clears the saved profile at once, before any screen is
        // built.
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_dialog_message_btn_ok).performClick();
        assertNull(saved());
        Intent socials = nextStarted(setting);
        assertEquals(4, socials.getIntExtra("TYPE_LOGIN_LOG_OUT", 0));
        // The socials screen finishes during setup, and the social type is reset to 0.
        assertTrue(build(socials).isFinishing());
        assertEquals(0, Utils.getLoginSocialType(setting));
        // After logout, the next app start opens AtLogin.
        assertEquals(AtLogin.class.getName(), AppStartTest.start().getComponent().getClassName());
    }
}
