/*
 * Runs the app's startup screen. onCreate sets up crash reporting and the Facebook SDK, stores
 * screen size, device id and version in shared statics, and saves any push key from the launch
 * intent. On first launch it shows a four-page tutorial, and its skip button starts location
 * setup; on later launches location setup starts at once. handleLocation and onPermissionGPSerror
 * both lead to checkOpenApp. That path waits one second, then getConfig requests the server
 * config, handleUpdate may show an update dialog, and gotoAtMain opens the main or login screen.
 * isLogin and updateObj carry state between these steps.
 */
package com.melrovik.hip.at;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melrovik.hip.adapter.TutorialAdapter;
import com.melrovik.hip.android.R;
import com.melrovik.hip.api.APIParam;
import com.melrovik.hip.constanst.Constants;
import com.melrovik.hip.interfaces.ICallbackAskDialog;
import com.melrovik.hip.model.CateData;
import com.melrovik.hip.model.CateObj;
import com.melrovik.hip.model.UpdateObj;
import com.melrovik.hip.model.UserProfile;
import com.melrovik.hip.util.Debug;
import com.melrovik.hip.util.GlobalInstance;
import com.melrovik.hip.util.Utils;
import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.norlevo.utils.HUtils;
import com.norlevo.utils.Pref;

import io.fabric.sdk.android.Fabric;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AtSplash extends AtBase {

	private String tag = AtSplash.class.getSimpleName();
	private TextView navigator;
	private FrameLayout linearTutorial;
	private TextView tvVersion;
	/**
	 * Set to true only when a successful config response carries a user with an id above zero. It
	 * decides between the main and login screens and whether negative update types are shown.
	 */
	private boolean isLogin = false;

	/**
	 * Created on the UI thread, so moveRunnable later runs on the main thread.
	 */
	private Handler moveActivity = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Fabric.with(this, new Crashlytics());
		setContentView(R.layout.at_splash_config);
		setStatusBarTranslucent(true);
		FacebookSdk.sdkInitialize(getApplicationContext());
		Debug.logError(tag + "_FB Hash key", HUtils.getHashKeyFacebookBase64(this));
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// Stored in static Utils fields so other screens can read the screen size without
		// measuring it again.
		Utils.screen_h = displayMetrics.heightPixels;
		Utils.screen_w = displayMetrics.widthPixels;
		// checkOpenApp refuses to go on when this id is empty.
		Constants.DEVICES_ID = Utils.getDevicesIDNoPermission(this);
		Debug.logError(tag, "DEVICES_ID = " + Constants.DEVICES_ID);
		Constants.VERSION_CODE = HUtils.getVersionCode(this);
		Constants.VERSION_NAME = HUtils.getVersionName(this);
		tvVersion = (TextView) findViewById(R.id.at_splash_tv_version);
		tvVersion.setText("Version " + Constants.VERSION_NAME + " (" + getString(R.string.phienbanthunghiem) + ")");

		initViewLoadResult();

		// Only the launch intent is read here; onNewIntent stores a later intent but does not pass
		// it to this method.
		handleIntentPush(getIntent());

		// The flag is saved as soon as the tutorial is shown, so it appears only on first launch,
		// even if the app is closed mid-tutorial. Location setup then waits for the skip tap.
		if (! Pref.getBooleanObject("IS_SKIP_TUTORIAL", this)) {
			initViewpager();
			Pref.SaveBooleanObject("IS_SKIP_TUTORIAL", true, this);
		} else {
			setUpGClient();
		}
	}


	private void initViewpager() {
		TutorialAdapter tutorialAdapter = new TutorialAdapter(this);
		ViewPager viewPager = (ViewPager) findViewById(R.id.at_splash_viewpager);
		viewPager.setAdapter(tutorialAdapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

			@Override
			public void onPageSelected(int position) {
				setNavigator(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {}
		});

		((TextView) findViewById(R.id.at_splash_tv_skip)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The skip tap is the only way from the tutorial to the config flow.
				// linearTutorial is assigned below, but it is read only when the button is
				// clicked.
				linearTutorial.setVisibility(View.INVISIBLE);
				setUpGClient();
			}
		});

		linearTutorial = (FrameLayout) findViewById(R.id.at_splash_linear_tutorial);
		linearTutorial.setVisibility(View.VISIBLE);
		navigator = (TextView) findViewById(R.id.indicator);
		setNavigator(0);
	}

	/**
	 * Builds one row of four icon glyphs, each followed by two spaces, with the full icon at the
	 * selected index. For example, page 1 gives empty, full, empty, empty. A page outside 0–3
	 * shows all four empty.
	 */
	public void setNavigator(int page) {
		int slides = 4;
		String indicatorText = "";

		for (int i = 0; i < slides; i++) {
			if (i == page) {
				indicatorText += getString(R.string.material_icon_point_full) +"  ";
			} else {
				indicatorText +=  getString(R.string.material_icon_point_empty) +"  ";
			}
		}
		navigator.setText(indicatorText);
	}

	/**
	 * Reached after a location fix or a GPS permission error. An empty device id stops here with a
	 * toast and no navigation.
	 */
	private void checkOpenApp() {
		if (! TextUtils.isEmpty(Constants.DEVICES_ID)) {
			changeAtMain();
		} else {
			Debug.toast(this, "No DEVICES ID");
		}
	}

	/**
	 * The one-second delay keeps the splash visible before the config request starts.
	 */
	private void changeAtMain() {
		moveActivity.postDelayed(moveRunnable, 1000);
	}

	private Runnable moveRunnable = new Runnable() {
		@Override
		public void run() {
			getConfig();
		}
	};


	private void gotoAtMain() {
		if (isLogin) {
			Utils.gotoAtMain(this);
			finish();
		} else {
			Utils.gotoAtLogin(this);
			finish();
		}
	}

	/**
	 * Holds the token sent with the config request. It stays at its previous value, initially
	 * empty, when no shared profile exists.
	 */
	private String token = "";
	private void getConfig() {
		viewResultLoad.showProgress();
		GlobalInstance.getInstance().checkUserProfile(this);
		if (GlobalInstance.getInstance().userProfile != null) {
			token = GlobalInstance.getInstance().userProfile.token;
		}
		APIParam.getConfig(token, HUtils.getVersionCode(this), new Callback<CateData>() {
			@Override
			public void onResponse(Call<CateData> call, Response<CateData> response) {
				CateData cateData = response.body();
				// A null body, an empty status or any status but "success" shows the disconnect
				// view, whose tap retries.
				if (cateData != null) {
					if (! TextUtils.isEmpty(cateData.status)) {
						if (cateData.status.equals("success")) {
							Debug.logError(tag, "getConfig OK");
							GlobalInstance.getInstance().configObj = cateData.data;
							// Only a positive user id counts as logged in. The profile is then
							// rebuilt with the token that was sent and saved through Utils and as
							// JSON in prefs. The config is also saved, but only in this branch.
							if (cateData.data.user != null && cateData.data.user.id > 0) {
								isLogin = true;
								UserProfile userProfile = new UserProfile();
								userProfile.user = cateData.data.user;
								userProfile.token = token;
								GlobalInstance.getInstance().userProfile = userProfile;
								Utils.saveUserInfo(GlobalInstance.getInstance().userProfile, AtSplash.this);
								saveUserProfile(userProfile);
								saveConfig(cateData.data);
							}
							// handleUpdate runs on every successful response, whether or not a
							// user was found.
							updateObj = cateData.data.device_app_version;
							handleUpdate();

						} else {
							viewResultLoad.showDisconnect();
						}
					} else {
						viewResultLoad.showDisconnect();
					}
				} else {
					viewResultLoad.showDisconnect();
				}
			}
			@Override
			public void onFailure(Call<CateData> call, Throwable t) {
				Debug.logError(tag, "getConfig onFailure " + t.getLocalizedMessage());
				viewResultLoad.showDisconnect();
			}
		});
	}

	private void saveUserProfile(UserProfile userProfile) {
		Gson gson = new Gson();
		String json = gson.toJson(userProfile);
		Pref.SaveStringObject("SAVE_USER_PROFILE", json, this);
	}

	private void saveConfig(CateObj cateObj) {
		Gson gson = new Gson();
		String config = gson.toJson(cateObj);
		Pref.SaveStringObject("SAVE_CONFIG", config, this);
	}


	private UpdateObj updateObj;

	/**
	 * A negative type is meant for logged-in users only. Without login the flow goes straight on;
	 * with login the sign is flipped in place, so -2 becomes 2. Type 1 shows a message dialog, and
	 * type 2 shows a store dialog only when the installed version is older. A null object or any
	 * other type goes straight to gotoAtMain.
	 */
	private void handleUpdate() {
		if (updateObj != null && updateObj.type < 0) {
			if (! isLogin) {
				gotoAtMain();
				return;
			} else {
				updateObj.type = updateObj.type * -1;
			}
		}

		if (updateObj != null) {
			if (updateObj.type == 1) { //Static dialog on Android

				// The skip label is replaced by an empty string when the update is forced or has
				// no link.
				String btnBoqua = getString(R.string.boqua);
				if (updateObj.force) {
					btnBoqua = "";
				} else {
					if (TextUtils.isEmpty(updateObj.link)) {
						btnBoqua = "";
					}
				}

				Utils.showDialogMessageButton(this, updateObj.title, updateObj.description,
						getString(R.string.dongy),
						btnBoqua,
						new ICallbackAskDialog() {
							@Override
							public void onChooseYes() {
								// With a link, the page opens and the splash stays; no navigation
								// happens. Without one, a forced update closes the screen.
								if (! TextUtils.isEmpty(updateObj.link)) {
									Utils.openLinkWeb(AtSplash.this, updateObj.link);
								} else {
									if (updateObj.force) {
										finish();
									} else {
										gotoAtMain();
									}
								}
							}
							@Override
							public void onChooseNo() {
								gotoAtMain();
							}
						});




			} else if (updateObj.type == 2) { //Google play store
				// The store dialog appears only when the installed code is lower. For example,
				// installed 10 against server 12 shows it, while 12 or higher goes on.
				int curVersionCode = Constants.VERSION_CODE;
				if (curVersionCode < updateObj.version_code) {
					String btnBoqua = getString(R.string.huy);
					if (updateObj.force) {
						btnBoqua = "";
					}
					Utils.showDialogMessageButton(this, updateObj.title, updateObj.description,
							getString(R.string.dongy),
							btnBoqua,
							new ICallbackAskDialog() {
								@Override
								public void onChooseYes() {
									HUtils.openGooglePlayApp(AtSplash.this, updateObj.link);
								}
								@Override
								public void onChooseNo() {
									gotoAtMain();
								}
							});
				} else {
					gotoAtMain();
				}
			} else {
				gotoAtMain();
			}
		} else {
			gotoAtMain();
		}
	}

	@Override
	public void onDisconnectClick() {
		Debug.logError(tag, "onDisconnectClick");
		getConfig();
	}

	@Override
	public void handleLocation(Location location) {
		super.handleLocation(location);
		checkOpenApp(); //Check location xong thi moi cho qua main
	}

	@Override
	public void onPermissionGPSerror() {
		checkOpenApp(); //Check location xong thi moi cho qua main
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		Debug.logError(tag, "onNewIntent");
	}

	/**
	 * Saves a non-empty "Key" extra to prefs. A null or empty value saves nothing.
	 */
	private void handleIntentPush(Intent intent) {
		Debug.logError(tag, intent.toString());
		if (intent.getStringExtra("Key") != null) {
			String key = intent.getStringExtra("Key");
			if (! TextUtils.isEmpty(key)) {
				Pref.SaveStringObject("SAVE_PUSH_NOTITICATION_DATA", key, this);
			}
			Debug.logError(tag, key);
		}
	}
}
