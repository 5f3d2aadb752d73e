/*
 * Shows one album passed in through the launching intent and fills its header, counts and action
 * buttons from that object. It then fetches fresh album details and paged location data through
 * Retrofit callbacks, which run independently of each other. The album details call replaces
 * albumObj and redraws the header, buttons, comments and both horizontal album lists. Like and
 * save post to the server and then refetch the details. handleData records in isLoadMore whether
 * more pages exist, and the scroll listener reads that flag to request the next page when the
 * outer scroll view reaches its end.
 */
package com.melrovik.hip.at;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrovik.hip.adapter.AtCollectionAdapter;
import com.melrovik.hip.adapter.AtMainDetailsAdapter;
import com.melrovik.hip.adapter.CommentAlbumAdapter;
import com.melrovik.hip.adapter.ListCollectionHorizontalAdapter;
import com.melrovik.hip.android.R;
import com.melrovik.hip.api.APIParam;
import com.melrovik.hip.constanst.Constants;
import com.melrovik.hip.model.AlbumInfoData;
import com.melrovik.hip.model.AlbumObj;
import com.melrovik.hip.model.KeyObj;
import com.melrovik.hip.model.LocationData;
import com.melrovik.hip.model.StatusObj;
import com.melrovik.hip.util.Debug;
import com.melrovik.hip.util.GlobalInstance;
import com.melrovik.hip.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AtCollectionDetails extends AtBase {
	/**
	 * Log tag passed to Debug.logError in every network callback and in the scroll listener.
	 */
	private String tag = "AtCollectionDetails";
	@BindView(R.id.at_location_details_scrollview) NestedScrollView scrollView;
	@BindView(R.id.at_collection_details_tv_title) TextView tvTitle;
	@BindView(R.id.at_collection_details_tv_create) TextView tvCreate;
	@BindView(R.id.at_collection_details_tv_des) TextView tvDes;
	@BindView(R.id.item_like_comment_collection_tv_like) TextView tvNumberLike;
	@BindView(R.id.item_like_comment_collection_tv_comment) TextView tvNumberComment;
	@BindView(R.id.item_like_comment_collection_tv_save) TextView tvNumberSave;
	@BindView(R.id.item_like_comment_collection_tv_spinner) TextView tvSpinnerFilter;

	@BindView(R.id.at_collection_details_comments) RecyclerView rcComments;
	@BindView(R.id.item_recyclerview_custome) RecyclerView rcLocation;

	@BindView(R.id.at_collection_details_tv_like) TextView tvBntLike;
	@BindView(R.id.at_collection_details_tv_comment) TextView tvBntComment;
	@BindView(R.id.at_collection_details_tv_save) TextView tvBntSave;
	@BindView(R.id.at_collection_details_tv_share) TextView tvBntShare;

	@BindView(R.id.at_collection_details_rc_cungnguoitao) RecyclerView rcCungnguoitao;
	@BindView(R.id.at_collection_details_rc_xemnhieu) RecyclerView rcXemnhieu;

	private AtCollectionAdapter adapterCollection;
	private ListCollectionHorizontalAdapter adapterCungnguoitao;
	private ListCollectionHorizontalAdapter adapterXemnhieu;
	private RecyclerView rcCollection;
	/**
	 * True only when the album's owner id equals the signed-in user's id; it decides whether the
	 * title bar gets the right-hand action that opens the album editor.
	 */
	private boolean isEdit=false;
	/**
	 * Starts as the intent extra and is replaced wholesale by each successful getAlbumInfo
	 * response, so later likes, saves, shares and sort choices use the server copy.
	 */
	private AlbumObj albumObj;
	/**
	 * Set from metadata.has_next in handleData and starts false, so no next page is requested
	 * before the first page arrives.
	 */
	private boolean isLoadMore =false;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.at_collection_details);
		ButterKnife.bind(this);
		// The extra key is AlbumObj's fully qualified class name, so the sender must use that same
		// key.
		albumObj = (AlbumObj) getIntent().getSerializableExtra(AlbumObj.class.getName());
		// Later steps (initView, loadData, getAlbumInfo) read albumObj.id and albumObj.user
		// without a null check, so the intent has to carry the album.
		if(albumObj!=null && GlobalInstance.getInstance().getUserIDInt()==albumObj.user.id){
			isEdit=true;
		}
		initTitleBack("");
		if(isEdit)
			initTitleTvRight(getString(R.string.chinhsua), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(albumObj!=null)
						Utils.gotoAtCreateCollection(AtCollectionDetails.this, -1, albumObj);
				}
			});

		// The views are already bound by ButterKnife.bind above, so initView and setValueData can
		// use them; getAlbumInfo and loadData both return at once and finish in their own
		// callbacks.
		initView();
		setValueData();
		getAlbumInfo();
		loadData();
	}




	@Override
	public void onResume() {
		super.onResume();

	}


	/**
	 * Gives each list its layout and an empty adapter, then attaches the click and scroll
	 * listeners.
	 */
	private void initView(){
		initRecyclerViewHorizal(rcCungnguoitao);
		adapterCungnguoitao = new ListCollectionHorizontalAdapter(this, null);
		rcCungnguoitao.setAdapter(adapterCungnguoitao);

		initRecyclerViewHorizal(rcXemnhieu);
		adapterXemnhieu = new ListCollectionHorizontalAdapter(this, null);
		rcXemnhieu.setAdapter(adapterXemnhieu);

		initRecyclerViewVertical(rcComments);
		CommentAlbumAdapter adapterComment = new CommentAlbumAdapter(this, null);
		rcComments.setAdapter(adapterComment);

		initRecyclerViewVertical(rcLocation);
		recyclerViewLocationAdapter = new AtMainDetailsAdapter(this, null);
		rcLocation.setAdapter(recyclerViewLocationAdapter);
		// Applies only when the current user owns the album; the location adapter is then handed
		// the album object.
		if(GlobalInstance.getInstance().getUserIDInt()==albumObj.user.id){
			setTypeLocation(3);
			if(recyclerViewLocationAdapter!=null)
				recyclerViewLocationAdapter.setAlbum(albumObj);
		}

		tvBntLike.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The like runs only when Utils.showAskDialogLogin returns true; the comment and
				// save buttons use the same check.
				if (Utils.showAskDialogLogin(AtCollectionDetails.this)) {
					getLikeAlbum();
				}
			}
		});
		tvBntComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Utils.showAskDialogLogin(AtCollectionDetails.this)) {
					Utils.gotoAtCollectionComment(AtCollectionDetails.this, albumObj);
				}
			}
		});

		tvBntSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Utils.showAskDialogLogin(AtCollectionDetails.this)) {
					getSaveAlbum();
				}
			}
		});
		tvBntShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a share link the button only shows a toast.
				if(albumObj!=null && !TextUtils.isEmpty(albumObj.link_share)) {
					Utils.shareLinkOnline(AtCollectionDetails.this, albumObj.link_share);
				} else Debug.toast(AtCollectionDetails.this, getString(R.string.thongtindangcapnhat));
			}
		});

		tvSpinnerFilter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The sort dialog opens only when the album has at least one sort choice; the
				// tapped position indexes listDataQuickFilterSort, and that entry's value becomes
				// the label.
				if(albumObj!=null && albumObj.sort_by_choices !=null && albumObj.sort_by_choices.size()>0)
				showDialogQuickFilterSort(albumObj.sort_by_choices, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int position) {
						handListenerQuickFilterSort(dialog, position);
						if(listDataQuickFilterSort!=null){
							KeyObj key = listDataQuickFilterSort.get(position);
							tvSpinnerFilter.setText(key.value);
						}
					}
				});
			}
		});


		scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
			@Override
			public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				// Fires only when scrollY exactly equals the content height minus the viewport
				// height; for example, with content 2400 px tall and a viewport of 1800 px it
				// fires at scrollY 600.
				if (scrollY==(v.getChildAt(0).getMeasuredHeight()-v.getMeasuredHeight())){
					Debug.logError(tag, "BOTTOM SCROLL isLoadMore="+isLoadMore);
					if(isLoadMore){
						// The page number is advanced before loadData, so the request asks for the
						// following page.
						page++;
						loadData();
					}
				}
			}
		});

	}



	/**
	 * Turning off nested scrolling lets this list scroll with the outer NestedScrollView rather
	 * than on its own.
	 */
	@Override
	public void initCollectionRecyclerview(int resID) {
		rcCollection = findViewById(resID);
		rcCollection.setNestedScrollingEnabled(false);
		initRecyclerViewVertical(rcCollection);
		adapterCollection = new AtCollectionAdapter(this, null);
		rcCollection.setAdapter(adapterCollection);
	}

	private void setValueData() {
		if (albumObj != null) {
			tvNumberComment.setText(""+albumObj.total_comment);
			tvNumberLike.setText(""+albumObj.total_like);
			tvNumberSave.setText(""+albumObj.total_save);
			tvTitle.setText(albumObj.name);
			// The markup shows the owner's name, escaped, in colour, e.g. "12 <text> <font
			// ...>Name</font>.", after Html.fromHtml parses it.
			String create = albumObj.total_location+" " + getString(R.string.diadiemtaoboi)+" <font color='#A24DB9'>"+TextUtils.htmlEncode(albumObj.user.fullname)+"</font>." ;
			tvCreate.setText(Html.fromHtml(create), TextView.BufferType.SPANNABLE);
			tvDes.setText(albumObj.description);
		}
	}

	/**
	 * Shows the loading dialog, and both callbacks hide it; the page number and sort_by come from
	 * the superclass, and a failure calls showDisconnect.
	 */
	@Override
	public void loadData() {
		showDialogLoading();
		APIParam.getAlumDetail(albumObj.id, page, sort_by,new Callback<LocationData>() {
			@Override
			public void onResponse(Call<LocationData> call, Response<LocationData> response) {
				hideDialogLoading();
				Debug.logError(tag, "getAlumDetail OK ");
				LocationData data = response.body();
				handleData(data);
			}

			@Override
			public void onFailure(Call<LocationData> call, Throwable t) {
				hideDialogLoading();
				Debug.logError(tag, "getAlumDetail Error");
				showDisconnect();
			}
		});
	}

	@Override
	public void handleData(LocationData data) {
		// Only a "success" status is used; an empty page adds no rows but still updates isLoadMore
		// from the metadata.
		if (data != null && !TextUtils.isEmpty(data.status) && data.status.equals("success")) {
			if(data.data.size()>0){
				addDataAdapter(data.data);
			}
			isLoadMore=data.metadata.has_next;
		}
	}



	public void getLikeAlbum(){
		// Any response with a non-empty status, not only "success", updates the cached user info,
		// shows the message, locks the like button as filled and refetches the details for new
		// counts.
		APIParam.getLikeAlbum(albumObj.id, new Callback<StatusObj>() {
			@Override
			public void onResponse(Call<StatusObj> call, Response<StatusObj> response) {
				StatusObj statusObj = response.body();
				Debug.logError(tag, "getLikeAlbum OK");
				if(statusObj!=null && !TextUtils.isEmpty(statusObj.status)){
					GlobalInstance.getInstance().updateUserInfo(statusObj.user_info);
					Debug.toast(AtCollectionDetails.this, statusObj.message);
					tvBntLike.setEnabled(false);
					tvBntLike.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ico_like_small_fill_p, 0, 0);
					getAlbumInfo();
				}

			}

			@Override
			public void onFailure(Call<StatusObj> call, Throwable t) {
				Debug.logError(tag, "getLikeAlbum onFailure");
				Utils.alertErrorNetwork(AtCollectionDetails.this);
			}
		});
	}




	public void getSaveAlbum(){
		// Follows the same steps as getLikeAlbum, but for saving, and finishes with setViewSaved.
		APIParam.postSaveAlbum(albumObj.id, new Callback<StatusObj>() {
			@Override
			public void onResponse(Call<StatusObj> call, Response<StatusObj> response) {
				StatusObj statusObj = response.body();
				Debug.logError(tag, "getSaveAlbum OK");
				if(statusObj!=null && !TextUtils.isEmpty(statusObj.status)){
					GlobalInstance.getInstance().updateUserInfo(statusObj.user_info);
					Debug.toast(AtCollectionDetails.this, statusObj.message);
					setViewSaved();
					getAlbumInfo();
				}

			}

			@Override
			public void onFailure(Call<StatusObj> call, Throwable t) {
				Debug.logError(tag, "getSaveAlbum onFailure");
				Utils.alertErrorNetwork(AtCollectionDetails.this);
			}
		});
	}



	public void getAlbumInfo(){
		// Runs from onCreate, after a like or save, and after the editor returns; each success
		// replaces albumObj and appends any similar_albums and top_view_albums to the two
		// horizontal lists.
		APIParam.getAlbumInfo(albumObj.id, new Callback<AlbumInfoData>() {
			@Override
			public void onResponse(Call<AlbumInfoData> call, Response<AlbumInfoData> response) {
				AlbumInfoData data = response.body();
				Debug.logError(tag, "getAlbumInfo OK");
				if(data!=null && "success".equals(data.status)){
					albumObj = data.data;
					setValueData();
					setViewButton();
					updateComment(albumObj);

					if(albumObj.similar_albums!=null && albumObj.similar_albums.size()>0){
						adapterCungnguoitao.addAllNewData(albumObj.similar_albums);
					}
					if(albumObj.top_view_albums!=null && albumObj.top_view_albums.size()>0){
						adapterXemnhieu.addAllNewData(albumObj.top_view_albums);
					}
				}
			}

			@Override
			public void onFailure(Call<AlbumInfoData> call, Throwable t) {
				Debug.logError(tag, "getAlbumInfo onFailure");
				Utils.alertErrorNetwork(AtCollectionDetails.this);
			}
		});
	}


	/**
	 * The comment list is cleared before it is refilled, so repeated detail refreshes do not
	 * duplicate it; a null comment leaves the list empty but still visible.
	 */
	private void updateComment(AlbumObj album){
		rcComments.setVisibility(View.VISIBLE);
		if(album.comment!=null){
			if(rcComments.getAdapter()!=null){
				((CommentAlbumAdapter)rcComments.getAdapter()).clearAllData();
				((CommentAlbumAdapter)rcComments.getAdapter()).addDataObj(album.comment);
			}
		}
		else{
			if(rcComments.getAdapter()!=null){
				((CommentAlbumAdapter)rcComments.getAdapter()).clearAllData();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result from the editor triggers a refresh of the details.
		if(requestCode==Constants.RESULT_CODE_AT_CREATE_COLLECTION && resultCode== Activity.RESULT_OK){
			getAlbumInfo();//cap nhat data
		}
	}

	/**
	 * Each button switches to its filled, disabled state only when its flag is true; a false flag
	 * leaves the button as it is.
	 */
	private void setViewButton(){
		if(albumObj!=null){
			if(albumObj.is_liked){
				setViewLiked();
			}
			if(albumObj.is_saved){
				setViewSaved();
			}
		}
	}


	private void setViewLiked(){
		tvBntLike.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ico_like_small_fill_p, 0, 0);
		tvBntLike.setEnabled(false);
	}

	private void setViewSaved(){
		tvBntSave.setEnabled(false);
		tvBntSave.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ico_save_small_fill_p, 0, 0);
	}




}
