/*
 * Lets the user pick a branch to attach a location to, where the location id arrives in the
 * intent. A search list is paged through AtBase's loadData/handleData/onReset cycle, and
 * requestCount lets only the newest list request update the adapter. Picking a branch calls
 * addLocationToBranch, which posts to the server and, on a reply with a message, returns the
 * chosen BranchObj to the caller with RESULT_OK. Creating a new branch opens another screen, and
 * its OK result reloads the list from page one.
 */
package com.melrovik.hip.at;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrovik.hip.adapter.BranchAdapter;
import com.melrovik.hip.android.R;
import com.melrovik.hip.api.APIParam;
import com.melrovik.hip.constanst.Constants;
import com.melrovik.hip.model.BranchData;
import com.melrovik.hip.model.BranchObj;
import com.melrovik.hip.model.StatusObj;
import com.melrovik.hip.util.Debug;
import com.melrovik.hip.util.GlobalInstance;
import com.melrovik.hip.util.Utils;
import com.norlevo.utils.HUtils;

import retrofit2.Call;
import retrofit2.Response;

public class AtAddBranch extends AtBase {
	private String tag = "AtLogin";

	@BindView(R.id.at_add_system_tv_create_collection)
	TextView tvCreateCollection;
	@BindView(R.id.at_add_system_edt_search)
	EditText edtSearch;

	private RecyclerView rc;
	private BranchAdapter adapter;

	/**
	 * Passed unchanged as the first argument of every getListBranch request.
	 */
	private String view_all = "1";

	private BranchObj branchObj;

	/**
	 * Overwritten in onCreate with the intent value, which defaults to 0; any value of 0 or below
	 * makes addLocationToBranch do nothing.
	 */
	private int idLocation = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.at_add_system);
		ButterKnife.bind(this);
		idLocation = getIntent().getIntExtra("EXTRA_ID_LOCATION", 0);
		initView();
		loadData();
	}


	private void initView() {
		initTitleBack(getString(R.string.chonchinhanhhethong));
		initTitleTvRight(getString(R.string.xong), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvCreateCollection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.gotoAtCreateBranch(AtAddBranch.this);
			}
		});

		// Init RecyclerView
		initRecyclerViewLocation(R.id.item_recyclerview_custome);

		// EditText Search
		edtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				keyword = edtSearch.getText().toString();
				// Only keywords of two or more characters reload the list. Clearing the field or
				// typing a single character leaves the previous results on screen.
				if (!TextUtils.isEmpty(keyword) && keyword.length() > 1) {
					onReset();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
		});
	}

	@Override
	public void setAdapterRecyclerView() {
		adapter = new BranchAdapter(this, null);
		recyclerViewLocation.recyclerView.setAdapter(adapter);
	}


	@Override
	public void loadData() {
		startLoading();
		// Each call takes a new number, and a response whose number is no longer current is
		// dropped. For example, if typing starts request 3 and then request 4, the late reply to 3
		// is ignored.
		final int request = ++requestCount;
		APIParam.getListBranch(view_all, keyword, page, new retrofit2.Callback<BranchData>() {
			@Override
			public void onResponse(Call<BranchData> call, Response<BranchData> response) {
				Debug.logError(tag, "getListBranch OK");
				if (request != requestCount) return;
				BranchData data = response.body();
				handleData(data);
			}

			@Override
			public void onFailure(Call<BranchData> call, Throwable t) {
				Debug.logError(tag, "getListBranch ERROR");
				showDisconnect();
			}
		});
	}

	public void handleData(BranchData data) {
		hideProgress();
		// A null body or any status other than "success" only hides the progress indicator and
		// leaves the list as it was.
		if (data != null && data.status.equals("success")) {
			if (data.data != null && data.data.size() != 0) {
				Debug.logError(tag, "size data = " + data.data.size());
				Debug.logError(tag, "has next = " + data.metadata.has_next);
				adapter.addDataList(data.data);

				// Items are appended rather than replaced, because onReset has already cleared the
				// adapter for page one; has_next decides whether scrolling can request the next
				// page.
				checkLoadMore(data.metadata.has_next);
			} else {
				Debug.logError(tag, "size data empty ");
				// Shown whenever a response has no items, including for a later page.
				recyclerViewLocation.viewResultLoad.showEmpty();
			}

		}
	}


	@Override
	public void onReset() {
		// Restarts paging: page goes back to 1 and existing rows are removed before the fetch, so
		// the new results do not mix with the old ones.
		page = 1;
		if (adapter != null)
			adapter.clearAllData();
		loadData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result of the create-branch screen; only a successful creation triggers a reload.
		if (requestCode == Constants.RESULT_CODE_AT_CREATE_BRANCH) {
			if (resultCode == RESULT_OK) {
				onReset();
			}
		}
	}

	public void addLocationToBranch(BranchObj branchObj) {
		// Requires a positive location id and a branch with a positive id; otherwise nothing is
		// sent and no dialog appears.
		if (idLocation <= 0 || branchObj == null || branchObj.id <= 0)
			return;
		// Stored so that stopActivity can return this branch once the server answers.
		this.branchObj = branchObj;
		showDialogLoading();
		HUtils.keyBoardForceHide(this);
		APIParam.postAddLocationToBranch(idLocation, this.branchObj.id, new retrofit2.Callback<StatusObj>() {
			@Override
			public void onResponse(Call<StatusObj> call, Response<StatusObj> response) {
				hideDialogLoading();
				StatusObj statusObj = response.body();
				Debug.logError(tag, "addLocationToBranch OK");
				// The screen closes only when the reply carries a non-empty message; it also
				// refreshes the global user info from that reply. A null body or an empty message
				// keeps the user here.
				if (statusObj != null && !TextUtils.isEmpty(statusObj.message)) {
					GlobalInstance.getInstance().updateUserInfo(statusObj.user_info);
					Debug.toast(AtAddBranch.this, statusObj.message);
					stopActivity();
				}
			}

			@Override
			public void onFailure(Call<StatusObj> call, Throwable t) {
				hideDialogLoading();
				Debug.logError(tag, "addLocationToBranch onFailure");
				Utils.alertErrorNetwork(AtAddBranch.this);
			}
		});
	}

	private void stopActivity() {
		// Reuses the launching intent as the result, with the branch stored under BranchObj's
		// class name as the key.
		Intent intent = getIntent();
		intent.putExtra(BranchObj.class.getName(), branchObj);
		setResult(RESULT_OK, intent);
		finish();
	}
}
