/*
 * Lists locations for a category or a saved filter, with sorting by nearest or rating and an
 * option for promotions only. onCreate builds the FilterObj from the intent, sets the default sort
 * and loads the first page; the radio buttons and each new location fix change sort_by or
 * promotion and restart paging through onReset. requestCount makes sure only the latest
 * getLocation reply reaches handleData. The search bar and filter button open other screens and
 * pass along the current filterObj.
 */
package com.melrovik.hip.at;

import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrovik.hip.android.R;
import com.melrovik.hip.api.APIParam;
import com.melrovik.hip.model.ChildObj;
import com.melrovik.hip.model.FilterObj;
import com.melrovik.hip.model.LocationData;
import com.melrovik.hip.util.Debug;
import com.melrovik.hip.util.GlobalInstance;
import com.melrovik.hip.util.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class AtCateListLocation extends AtBase {
	private String tag = "AtCateListLocation";

	@BindView(R.id.item_at_cate_main_search_edt)
	EditText edtSearch;

	// Bộ lọc
	@BindView(R.id.at_cate_list_location_tv_filter)
	TextView tvBntFilter;

	@BindView(R.id.at_cate_list_location_activity_gantoinhat)
	RadioButton tvGantoinhat;
	@BindView(R.id.at_cate_list_location_activity_danhgia)
	RadioButton tvDanhgia;
	@BindView(R.id.at_cate_list_location_activity_khuyenmai)
	RadioButton tvKhuyenmai;
	@BindView(R.id.item_at_cate_main_search_img_add)
	ImageView ivAdd;

	/**
	 * Entry the screen was opened for. Its name fills the search box, and an id of -1 means it was
	 * built from a filter keyword rather than a category.
	 */
	private ChildObj quickMenuItem;
	/**
	 * True when the intent supplied a promotion value; the value then stays fixed and none of the
	 * buttons or location fixes change it.
	 */
	private boolean isPromotion = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.at_cate_list_location);
		ButterKnife.bind(this);

		// Starts with an empty purpose list, so the category extra below has somewhere to add its
		// entry.
		filterObj = new FilterObj();
		filterObj.mucDichObj = new ArrayList<>();

		if (getIntent() != null) {
			if (getIntent().hasExtra(ChildObj.class.getName())) {
				filterObj.dichVuObj = GlobalInstance.getInstance().cateMainSub;
				quickMenuItem = (ChildObj) getIntent().getSerializableExtra(ChildObj.class.getName());
				filterObj.mucDichObj.add(quickMenuItem);
				// The category is sent as a bracketed id list; for example, an item with id 7
				// gives "[7]".
				category = "[" + quickMenuItem.id + "]";
			}
			if (getIntent().hasExtra("EXTRA_FILTER_RESULT")) {
				// A filter-result extra replaces the whole filterObj, including the purpose list
				// built just above, and may leave it null.
				filterObj = (FilterObj) getIntent().getSerializableExtra("EXTRA_FILTER_RESULT");
				if (filterObj != null)
					quickMenuItem = new ChildObj(-1, filterObj.keyword);
			}

			promotion = getIntent().getStringExtra("EXTRA_VALUE_PROMOTION");
			if (!TextUtils.isEmpty(promotion)) {
				isPromotion = true;
			}
		}
		initView();

		// Same sort value as the nearest button, so the first load matches that option.
		sort_by = Utils.getValueSortBy(4);
		loadData();

		if (GlobalInstance.getInstance().latLongObj == null) {
			// A location is requested only when none is cached globally; the fix later arrives in
			// handleLocation, which reloads the list.
			setUpGClient();
		}
	}

	private void initView() {
		initBntBack(R.id.item_at_cate_main_search_img_back);
		ivAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMenuCreateLocationAlbum(ivAdd);
			}
		});
		((LinearLayout) findViewById(R.id.item_at_cate_main_search_ll)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.gotoAtSearch(AtCateListLocation.this, filterObj);
			}
		});
		edtSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.gotoAtSearch(AtCateListLocation.this, filterObj);
			}
		});
		if (quickMenuItem != null)
			edtSearch.setText(quickMenuItem.name);

		tvBntFilter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Filter mode 0 is used when there is no category item or the item came from a
				// keyword (id -1), and mode 2 when a real category id is present.
				if(quickMenuItem == null || quickMenuItem.id == -1){
					Utils.gotoAtFilterForResult(AtCateListLocation.this, filterObj, 0);
				}else {
					Utils.gotoAtFilterForResult(AtCateListLocation.this, filterObj, 2);
				}
			}
		});

		// Init RecyclerView
		initRecyclerViewLocation(R.id.item_recyclerview_custome);


		tvGantoinhat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sort_by = Utils.getValueSortBy(4);
				// Unless it came from the intent, any promotion choice made with the promotions
				// button is cleared when switching back to a sort.
				if(!isPromotion)
					promotion = "";
				onReset();
			}
		});

		tvDanhgia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sort_by = Utils.getValueSortBy(2);
				if(!isPromotion)
					promotion = "";
				onReset();
			}
		});

		tvKhuyenmai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The promotions option drops the sort and asks for promotions ("1"); if promotion
				// came from the intent, that value is kept.
				sort_by = "";
				if(!isPromotion)
					promotion = "1";
				onReset();
			}
		});

	}

	@Override
	public void loadData() {
		startLoading();
		// Stale replies are dropped when a newer request has started; failures show the disconnect
		// view whatever their request number.
		final int request = ++requestCount;
		APIParam.getLocation(0, page, sort_by, filterObj, promotion, new retrofit2.Callback<LocationData>() {
			@Override
			public void onResponse(Call<LocationData> call, Response<LocationData> response) {
				Debug.logError(tag, "getListLocation OK = ");
				if (request != requestCount) return;
				LocationData data = response.body();
				handleData(data);
			}

			@Override
			public void onFailure(Call<LocationData> call, Throwable t) {
				showDisconnect();
				Debug.logError(tag, "getListLocation Error");
			}
		});
	}

	@Override
	public void handleLocation(Location location) {
		// The base class handles the fix first, before the list is reloaded.
		super.handleLocation(location);
		if (location != null) {
			// A location fix clears promotion, unless it is pinned from the intent, and reloads
			// from page one.
			if(!isPromotion)
				promotion = "";
			onReset();
		}
	}
}
