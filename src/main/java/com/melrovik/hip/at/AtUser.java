/*
 * Shows the user's profile menu. Each row is an included layout that gets a title and a click
 * action through initItemUserDetails. Some rows open the location, collection or settings screens.
 * Three rows have empty handlers. Logout clears the stored user info, replaces the shared profile
 * with an empty one, posts an empty UserProfile on EventBus so subscribers can react, and closes
 * the screen.
 */
package com.melrovik.hip.at;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrovik.hip.android.R;
import com.melrovik.hip.model.UserProfile;
import com.melrovik.hip.util.GlobalInstance;
import com.melrovik.hip.util.Utils;

import org.greenrobot.eventbus.EventBus;

public class AtUser extends AtBase {

	private ImageView imgEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.at_user);
		initView();
		initTitleBack(getString(R.string.user_trangcanhan));
	}

	private void initView() {
		initItemUserDetails(R.id.at_user_view_chitietdiemthuong, getString(R.string.user_chitietdiemthuong), new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});

		initItemUserDetails(R.id.at_user_view_lichsudoiqua, getString(R.string.user_lichsudoiqua), new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});

		initItemUserDetails(R.id.at_user_view_diadiemdatao, getString(R.string.user_diadiemdatao), new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Utils.gotoAtUserLocation(AtUser.this);
			}
		});

		initItemUserDetails(R.id.at_user_view_bosuutapdatao, getString(R.string.user_bosuutapdatao), new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Utils.gotoAtUserCollection(AtUser.this);
			}
		});

		initItemUserDetails(R.id.at_user_view_trungtamtrogiup, getString(R.string.user_trungtamtrogiup), new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});

		initItemUserDetails(R.id.at_user_view_caidat, getString(R.string.user_caidat), new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Utils.gotoAtSetting(AtUser.this);
			}
		});

		initItemUserDetails(R.id.at_user_view_dangxuat, getString(R.string.user_dangxuat), new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Stored data is cleared before the shared profile and the event are reset.
				// Subscribers that receive the empty UserProfile then find no saved user.
				Utils.clearUserInfo(AtUser.this);
				GlobalInstance.getInstance().userProfile = new UserProfile();
				EventBus.getDefault().post(new UserProfile());
				AtUser.this.finish();
			}
		});
	}

	/**
	 * res must point to a view that contains item_user_details_tv_title. If it does not,
	 * findViewById returns null and setText throws.
	 */
	private void initItemUserDetails(int res, String name, View.OnClickListener onClickListener) {
		View view = (View) findViewById(res);
		TextView textView = (TextView) view.findViewById(R.id.item_user_details_tv_title);
		textView.setText(name);
		view.setOnClickListener(onClickListener);
	}
}
