/*
 * Sends a password change request. The three bound fields are posted as raw strings, with no local
 * check before sending. A "success" status, in any letter case, updates the shared user info.
 * Every non-null response shows the server message in a dialog, and a network failure shows a
 * network error alert.
 */
package com.melrovik.hip.at;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrovik.hip.android.R;
import com.melrovik.hip.api.APIParam;
import com.melrovik.hip.model.StatusObj;
import com.melrovik.hip.util.Debug;
import com.melrovik.hip.util.GlobalInstance;
import com.melrovik.hip.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AtUserChangePass extends AtBase {

	@BindView(R.id.at_change_pass_ed_cur_pass)
	EditText edCurPass;
	@BindView(R.id.at_change_pass_ed_new_pass)
	EditText edNewPass;
	@BindView(R.id.at_change_pass_ed_new_pass_again)
	EditText edNewPassAgain;

	private String tag = AtUserChangePass.class.getName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.at_change_pass);
		// Must follow setContentView so the bound ids exist in the view tree.
		ButterKnife.bind(this);
		initView();
		initTitleBack(getString(R.string.changepass));
	}

	private void initView() {
		((TextView)findViewById(R.id.at_change_pass_send)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changePassword();
			}
		});
	}

	private void changePassword() {
		Utils.showDialogLoading(this);
		APIParam.postChangePass(edCurPass.getText().toString(), edNewPass.getText().toString(),edNewPassAgain.getText().toString(), new Callback<StatusObj>() {
			@Override
			public void onResponse(Call<StatusObj> call, Response<StatusObj> response) {
				Utils.closeDialogLoading();

				// Error responses carry no body
				if (response.body() == null) {
					return;
				}

				if (response.body().status.equalsIgnoreCase("success")) {
					GlobalInstance.getInstance().updateUserInfo(response.body().user_info);
				}


				// Runs for success and failure statuses alike.
				Utils.showDialogMessageButton(AtUserChangePass.this, null,  response.body().message, getResources().getString(R.string.dongy), null, null);
			}

			@Override
			public void onFailure(Call<StatusObj> call, Throwable t) {
				Debug.logError(tag, "getConfig onFailure");
				Utils.closeDialogLoading();
				Utils.alertErrorNetwork(AtUserChangePass.this);
			}
		});
	}
}
