/*
 * Lets the user pick a collection to save a location into: albums for the current user load page
 * by page into the base-class list, filtered by the search text. Typing two or more characters, or
 * returning from a successful collection creation, resets to page 1 and reloads. A request counter
 * drops replies from superseded requests so an old search cannot append to a newer list.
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

import com.melrovik.hip.adapter.SaveAdapter;
import com.melrovik.hip.android.R;
import com.melrovik.hip.api.APIParam;
import com.melrovik.hip.constanst.Constants;
import com.melrovik.hip.model.AlbumData;
import com.melrovik.hip.util.Debug;
import com.melrovik.hip.util.GlobalInstance;
import com.melrovik.hip.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AtSave extends AtBase {
    private String tag = "AtLogin";
    @BindView(R.id.at_save_tv_create_collection)
    TextView tvCreateCollection;
    @BindView(R.id.at_save_edt_search)
    EditText edtSearch;

    private RecyclerView rc;
    private SaveAdapter adapter;
    /**
     * -1 is the default when no location id was passed in; it is handed to both the adapter and
     * the create-collection screen.
     */
    private int idLocation = -1;
    /**
     * Sent as the view_all argument of every album request.
     */
    private String view_all = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_save);
        ButterKnife.bind(this);

        idLocation = getIntent().getIntExtra("EXTRA_ID_LOCATION", -1);

        initView();

        loadData();
    }

    private void initView() {
        initTitleBack(getString(R.string.luuvaobosuutap));
        initTitleTvRight(getString(R.string.xong), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvCreateCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.gotoAtCreateCollection(AtSave.this, idLocation, null);
            }
        });

        initRecyclerViewLocation(R.id.item_recyclerview_custome);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                keyword = edtSearch.getText().toString();
                // Resets only for text of two or more characters; clearing the box or leaving one
                // character does not reload, so the last filtered list stays.
                if (!TextUtils.isEmpty(keyword) && keyword.length() > 1){
                    onReset();
                }
            }
        });
    }

    /**
     * Rebuilds the adapter with no data and the current location id, then attaches it to the
     * shared recycler view.
     */
    @Override
    public void setAdapterRecyclerView() {
        adapter = new SaveAdapter(AtSave.this, null);
        adapter.setIdLocation(idLocation);
        recyclerViewLocation.recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        // show dialog process
        startLoading();
        // requestCount is inherited; each call takes a new number so only the latest request's
        // reply is used.
        final int request = ++requestCount;
        // Reads the user id from the global profile, so this screen expects a logged-in user; a
        // null profile throws here.
        APIParam.getAlbum(keyword, page, GlobalInstance.getInstance().userProfile.user.id, sort_by, view_all,
                new Callback<AlbumData>() {
                    @Override
                    public void onResponse(Call<AlbumData> call, Response<AlbumData> response) {
                        Debug.logError(tag, "getAlbum OK");
                        // A reply to an older request, for example one sent before the search text
                        // changed again, is dropped.
                        if (request != requestCount) return;
                        AlbumData data = response.body();
                        if (data == null) {
                            showDisconnect();
                        } else {
                            handleData(data);
                        }
                    }

                    @Override
                    public void onFailure(Call<AlbumData> call, Throwable t) {
                        Debug.logError(tag, "getAlbum ERROR");
                        showDisconnect();
                    }
                });
    }

    public void handleData(AlbumData data) {
        hideProgress();
        if (data.status.equals("success")) {
            // Non-empty pages are appended; has_next decides whether load-more stays active. A
            // non-success status only hides the progress view.
            if (data.data != null && data.data.size() != 0) {
                Debug.logError(tag, "size data = " + data.data.size());
                Debug.logError(tag, "has next = " + data.metadata.has_next);
                adapter.addDataList(data.data);
                checkLoadMore(data.metadata.has_next);
            } else {
                // null or empty
                Debug.logError(tag, "size data empty ");
                recyclerViewLocation.viewResultLoad.showEmpty();
            }
        }
    }

    @Override
    public void onReset() {
        // Page counting restarts before the list is cleared and reloaded with the current keyword.
        page = 1;
        // destroy list
        if (adapter != null) {
            adapter.clearAllData();
        }
        loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101: returning from the create-collection screen
        if (requestCode == Constants.RESULT_CODE_AT_CREATE_COLLECTION && resultCode == RESULT_OK){
            // After a collection is created, later taps on create-collection pass -1, and the
            // album list reloads from page 1.
            idLocation = -1;
            onReset();
        }
    }
}
