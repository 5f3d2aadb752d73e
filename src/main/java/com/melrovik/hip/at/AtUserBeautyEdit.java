/*
 * Lets the user edit beauty profile variants in a list and save them. initView clones each of the
 * user's variants, so adapter edits do not touch the shared profile until the save succeeds. The
 * save button builds a JSON array from the chosen options and posts it. A success response updates
 * and stores the user info. Any message from the server is shown in a dialog, and a failure only
 * closes the loading dialog.
 */
package com.melrovik.hip.at;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melrovik.hip.adapter.VariantAdapter;
import com.melrovik.hip.android.R;
import com.melrovik.hip.api.APIParam;
import com.melrovik.hip.model.UpdateUserData;
import com.melrovik.hip.model.VariantObj;
import com.melrovik.hip.util.Debug;
import com.melrovik.hip.util.GlobalInstance;
import com.melrovik.hip.util.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AtUserBeautyEdit extends AtBase {
	private String tag = AtUserBeautyEdit.class.getName();
	RecyclerView rcVariant;
	private View vLoaitoc;
	private View vLoaidatoanthan;
	private View vTinhtrangda;
	private View vLoaida;
	private View vMakeup;
	private View vMaumat;
	private View vSodobavong;
	private View vMauda;
	/**
	 * Stays null when the user has no variant list, and the adapter then receives null.
	 */
	ArrayList<VariantObj> variants;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.at_user_edit_beauty);
		initView();
		initTitleBack(getString(R.string.thongtinlamdep));
		initTitleTvRight(getString(R.string.luulai), new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				updateBeautyEditInfo();
			}
		});
	}

	/**
	 * Send data update to server
	 */
	private void updateBeautyEditInfo() {
		// The loading dialog is closed in both callbacks.
		Utils.showDialogLoading(this);
		JSONArray variantValues = new JSONArray();
		JSONObject data;
		try {
			// A null list yields an empty array "[]" that is still posted.
			for (int i = 0; variants != null && i < variants.size(); i++) {
				data = new JSONObject();
				VariantObj variant = variants.get(i);
				// Only variants with a chosen option, meaning option_id above zero, are sent. Type
				// 1 sends the typed option_value; other types send the option_id. For example, id
				// 5 with option_id 3 of another type becomes {"value":3,"id":5}.
				if (variant.option_id > 0) {
					if (variants.get(i).type == 1)
						data.put("value", variant.option_value);
					else
						data.put("value", variant.option_id);
					data.put("id", variant.id);
					variantValues.put(data);
				}
			}

		} catch (JSONException e) {

		}
		APIParam.postVariantChange(variantValues.toString(), new Callback<UpdateUserData>() {
			@Override
			public void onResponse(Call<UpdateUserData> call, Response<UpdateUserData> response) {
				Utils.closeDialogLoading();

				UpdateUserData updateUserData = response.body();
				if (updateUserData != null) {
					if (! TextUtils.isEmpty(updateUserData.status)) {
						if (updateUserData.status.equals("success")) {
							GlobalInstance.getInstance().updateUserInfo(updateUserData.data);
							Utils.saveUserInfo(GlobalInstance.getInstance().userProfile, AtUserBeautyEdit.this);
						}
					}

					// The message is shown whatever the status, so both failure and success texts
					// reach the user.
					if (! TextUtils.isEmpty(updateUserData.message)) {
						Utils.showDialogMessageButton(AtUserBeautyEdit.this, null,  response.body().message, getResources().getString(R.string.dongy), null, null);
					}
				}
			}

			@Override
			public void onFailure(Call<UpdateUserData> call, Throwable t) {
				Debug.logError(tag, "getConfig onFailure");
				Utils.closeDialogLoading();
			}
		});
	}

	private void initView() {
		rcVariant = (RecyclerView) findViewById(R.id.at_user_edit_beauty_rec_variant);
		initRecyclerViewVertical(rcVariant);
		// The profile's list is left untouched; edits go to the clones.
		if (GlobalInstance.getInstance().getUser(this).variant != null) {
			variants = new ArrayList<>();
			for (int i = 0; i < GlobalInstance.getInstance().getUser(this).variant.size(); i++) {
				variants.add(GlobalInstance.getInstance().getUser(this).variant.get(i).clone());
			}
		}
		VariantAdapter adapter = new VariantAdapter(this, variants);
		rcVariant.setAdapter(adapter);
	}

	private View initItem(String name, String des, int res) {
		return initItem(name, des, res, null);
	}

	/**
	 * An empty name keeps the layout's title, while an empty des clears the text. A colour is
	 * parsed with Color.parseColor, which throws IllegalArgumentException on an unknown format.
	 */
	private View initItem(String name, String des, int res, String color) {
		View view = (View) findViewById(res);
		TextView tvName = (TextView) view.findViewById(R.id.item_user_edit_info_tv_title);

		if (! TextUtils.isEmpty(name)) {
			tvName.setText(name);
		}

		TextView tvDes = (TextView) view.findViewById(R.id.item_user_edit_info_tv_des);
		if (! TextUtils.isEmpty(des)) {
			tvDes.setText(des);
		} else {
			tvDes.setText("");
		}

		if (! TextUtils.isEmpty(color)) {
			tvDes.setBackgroundColor(Color.parseColor(color));
		}
		return view;
	}

	/**
	 * Unlike initItem, an empty des leaves the current text in place.
	 */
	private void setItemDes(String des, View view) {
		TextView tvDes = (TextView) view.findViewById(R.id.item_user_edit_info_tv_des);
		if (! TextUtils.isEmpty(des)) {
			tvDes.setText(des);
		}
	}

}
