/*
 * Robolectric tests that drive the app's start from its launcher intent, with location permission
 * granted and a simulated GPS fix. The helpers start and splash launch AtSplash, skip the
 * first-run tutorial when it shows, and report which activity the splash opened next. Each test
 * first arranges the server or the saved login state, then checks the screen reached. The update
 * test temporarily points APIClient at a second stub server through the system property and
 * restores it afterwards.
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
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melrovik.hip.android.R;
import com.melrovik.hip.api.APIClient;
import com.melrovik.hip.at.AtLogin;
import com.melrovik.hip.at.AtMain;
import com.melrovik.hip.at.AtSplash;
import com.norlevo.utils.Pref;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: the launcher intent, AtSplash, then the first screen it opens. Prints the way. */
public class AppStartTest extends JobTest {

    /** Runs the launcher intent as Android does and follows it to the first screen. */
    static Intent start() throws Exception {
        Activity splash = splash();
        // The returned intent names the activity that the splash started.
        Intent next = nextStarted(splash);
        System.out.println("start: " + next.getComponent().getClassName());
        return next;
    }

    /** Runs the launcher intent as Android does: AtSplash, past the first run's tutorial. */
    private static Activity splash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permission and the fix are in place before the activity starts, so a location lookup
        // at startup finds both.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(10.7769);
        here.setLongitude(106.7009);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // The package's own launcher intent, so the splash starts with the main action and
        // launcher category the home screen would use.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("start: " + app.getClass().getName());
        // setup runs the activity through create, start and resume, and makes it visible.
        Activity splash = Robolectric.buildActivity(AtSplash.class, launcher).setup().get();
        System.out.println("start: " + splash.getClass().getName());
        // Skipping only when the tutorial is shown lets the helper also serve runs where it was
        // already skipped.
        if (splash.findViewById(R.id.at_splash_linear_tutorial).isShown()) { // the first run's tutorial
            tap(splash, R.id.at_splash_tv_skip);
        }
        return splash;
    }

    @Test
    public void splashShowsItsVersion() {
        // Built without the launcher intent; only the version label is checked.
        Activity splash = Robolectric.buildActivity(AtSplash.class).setup().get();
        assertTrue(((TextView) splash.findViewById(R.id.at_splash_tv_version)).getText().toString().startsWith("Version "));
    }

    @Test
    public void newUserComesToLoginAfterTheTutorial() throws Exception {
        // A clean start has no saved login, so after the tutorial the splash goes on to the login
        // screen.
        assertEquals(AtLogin.class.getName(), start().getComponent().getClassName());
    }

    @Test
    public void configThatFailsShowsRetryAndRetryGoesOn() throws Exception {
        // Set before the splash starts, so its first config request fails.
        serverFails();
        Activity splash = splash();
        View load = splash.findViewById(R.id.view_result_load);
        // Waits until the ViewResultLoad shows its disconnect message, the state that offers a
        // retry.
        waitFor(() -> shownText(load, R.string.matketnoimang) != null);
        serverBack();
        // Tapping after serverBack makes the retry reach a working server.
        shownText(load, R.string.matketnoimang).performClick();
        assertEquals(AtLogin.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void knownUserComesToMain() throws Exception {
        logIn("start@example.com");
        // Marks the tutorial as already skipped, so splash finds no tutorial to tap through.
        Pref.SaveBooleanObject("IS_SKIP_TUTORIAL", true, RuntimeEnvironment.getApplication());
        assertEquals(AtMain.class.getName(), start().getComponent().getClassName());
    }

    @Test
    public void laterReleasePromptsToUpdateFromTheStore() throws Exception {
        // Saved so the finally block can restore the property for later tests.
        String own = apiUrl();
        StubServer later = StubServer.start(0, 2); // the app is version 1
        // APIClient keys its cache by this URL, so the app's requests go to the new stub from here
        // on.
        System.setProperty(APIClient.PROPERTY_BASE_URL, "http://127.0.0.1:" + later.port() + "/api/");
        try {
            // The release the stub reports, used as the expected dialog text and store link.
            JsonObject release = call("GET", "system/configs?platform=2").getAsJsonObject("data").getAsJsonObject("device_app_version");
            Activity splash = splash();
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog prompt = ShadowDialog.getLatestDialog();
            assertEquals(release.get("title").getAsString(), ((TextView) prompt.findViewById(R.id.layout_dialog_message_tv_title)).getText().toString());
            assertEquals(release.get("description").getAsString(), ((TextView) prompt.findViewById(R.id.layout_dialog_message_tv_description)).getText().toString());
            // Cancelling the prompt lets start-up continue to the login screen.
            prompt.findViewById(R.id.layout_dialog_message_btn_cancel).performClick();
            assertEquals(AtLogin.class.getName(), nextStarted(splash).getComponent().getClassName());

            Activity again = splash();
            // Waits for a dialog other than the first, so the earlier, dismissed prompt is not
            // mistaken for the new one.
            waitFor(() -> ShadowDialog.getLatestDialog() != prompt && ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().findViewById(R.id.layout_dialog_message_btn_ok).performClick();
            Intent store = nextStarted(again);
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            // The store intent must open exactly the release link the server gave.
            assertEquals(release.get("link").getAsString(), store.getDataString());
        } finally {
            // Runs even when an assertion fails, so later tests keep the original server.
            System.setProperty(APIClient.PROPERTY_BASE_URL, own);
            later.stop();
        }
    }
}
