/*
 * Shows the comments of one album, read from the Intent extra keyed by AlbumObj's class name, with
 * paging and a box for posting a comment. onCreate binds the views with ButterKnife and makes the
 * bound list the inherited recyclerViewLocation. It then wires load-more to the next page, swipe
 * refresh to onReset and retry to loadData. Each response is stored in commentData: the first
 * successful page creates the adapter and later pages are appended. sendComment posts the text
 * and, on success, adds the returned comment to the list when the last stored response reports no
 * further page or is missing data or metadata.
 */
package com.melrovik.hip.at;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrovik.hip.adapter.CommentAlbumAdapter;
import com.melrovik.hip.android.R;
import com.melrovik.hip.api.APIParam;
import com.melrovik.hip.model.AlbumObj;
import com.melrovik.hip.model.CommentData;
import com.melrovik.hip.model.CommentPostData;
import com.melrovik.hip.util.Debug;
import com.melrovik.hip.util.GlobalInstance;
import com.norlevo.customview.RecyclerviewCustom;
import com.norlevo.utils.HUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AtCollectionComment extends AtBase {
    /**
     * Its id is used by both getAlbumComment and postAlbumComment; it is read from the Intent in
     * onCreate before the first load.
     */
    private AlbumObj albumObj;

    @BindView(R.id.at_collection_comment_tv_send)
    TextView tvSend;

    @BindView(R.id.at_collection_comment_edt)
    EditText edtComment;

    @BindView(R.id.at_collection_comment_recycle_comment)
    RecyclerviewCustom recyclerviewComment;

    CommentAlbumAdapter commentAlbumAdapter;

    private String tag = "AtCollectionComment";
    /**
     * Last comment response received; sendComment reads it to decide whether the new comment goes
     * into the list.
     */
    CommentData commentData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_collection_comment);
        // Must run before initView and the recyclerViewLocation assignment, because both use the
        // bound fields.
        ButterKnife.bind(this);
        albumObj = (AlbumObj) getIntent().getSerializableExtra(AlbumObj.class.getName());


        initTitleBack(getString(R.string.binhluan));
        initView();
        // Points the inherited field at the bound list, so onReset and handleData, which go
        // through recyclerViewLocation, act on the comment list.
        recyclerViewLocation = recyclerviewComment;
        recyclerViewLocation.setVerticalScroll();
        recyclerViewLocation.initLoadmore();
        recyclerViewLocation.setListenerEventRecyclerViewCustom(new RecyclerviewCustom.OnRecyclerViewCustomListener() {
            @Override
            public void onLoadMore() {
                Debug.logError(tag, "on load more");
                // page is raised before loadData because loadData sends the current page value.
                page++;
                loadData();
            }

            @Override
            public void onRefressSwipe() {
                onReset();
            }

            @Override
            public void onDisConnectClick() {
                // Retry reloads the same page without changing page.
                loadData();
            }
        });
        loadData();
    }

    @Override
    public void onReset() {
        page = 1;
        // The adapter exists only after the first successful response, hence the null check.
        if (recyclerViewLocation.recyclerView.getAdapter() != null) {
            ((CommentAlbumAdapter) recyclerViewLocation.recyclerView.getAdapter()).clearAllData();
        }
        loadData();
    }

    public void handleData(CommentData commentData) {
        // Stored before the status check, so a null or failed response also replaces the earlier
        // value.
        this.commentData = commentData;
        hideProgress();
        if (commentData != null && "success".equals(commentData.status)) {
            // The first successful page creates the adapter with its list; later pages are
            // appended to the existing adapter.
            if (recyclerViewLocation.recyclerView.getAdapter() == null) {
                commentAlbumAdapter = new CommentAlbumAdapter(this, commentData.data);
                recyclerViewLocation.recyclerView.setAdapter(commentAlbumAdapter);
            } else {
                ((CommentAlbumAdapter) recyclerViewLocation.recyclerView.getAdapter()).addDataObj(commentData.data);
            }

        }

    }


    @Override
    public void loadData() {
        startLoading();
        // Uses the page value set by onCreate, onLoadMore or onReset.
        APIParam.getAlbumComment(albumObj.id, page, new Callback<CommentData>() {
            @Override
            public void onResponse(Call<CommentData> call, Response<CommentData> response) {
                Debug.logError(tag, "getListLocation OK ");
                CommentData objResponseInfo = response.body();
                handleData(objResponseInfo);
            }

            @Override
            public void onFailure(Call<CommentData> call, Throwable t) {
                Debug.logError(tag, "getListLocation Error");
                showDisconnect();
            }
        });
    }


    private void initView() {
        edtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the send button enabled only while the field holds text.
                if (TextUtils.isEmpty(edtComment.getText())) {
                    tvSend.setEnabled(false);
                } else {
                    tvSend.setEnabled(true);
                }
            }
        });
        // Sets the starting button state, because the watcher fires only when the text changes.
        if (TextUtils.isEmpty(edtComment.getText())) {
            tvSend.setEnabled(false);
        } else {
            tvSend.setEnabled(true);
        }

        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });
    }

    private void sendComment() {
        // Hides the keyboard and shows the loading dialog before the content is read and checked.
        HUtils.keyBoardForceHide(this);
        showDialogLoading();
        String content = edtComment.getText().toString();
        if (!TextUtils.isEmpty(content)) {
            APIParam.postAlbumComment(albumObj.id, content, new Callback<CommentPostData>() {
                @Override
                public void onResponse(Call<CommentPostData> call, Response<CommentPostData> response) {
                    hideDialogLoading();
                    Debug.logError(tag, "postAlbumComment onResponse");
                    CommentPostData commentPostData = response.body();
                    if (commentPostData != null && !TextUtils.isEmpty(commentPostData.message)) {
                        Debug.toast(AtCollectionComment.this, commentPostData.message);
                        // Only on this status are the field cleared and the user info replaced
                        // with the user_info the server returned.
                        if (commentPostData.status.equals("success")) {
                            GlobalInstance.getInstance().updateUserInfo(commentPostData.user_info);
                            edtComment.setText("");
                            edtComment.clearComposingText();
                            // Example: if the last stored page has has_next true, the new comment
                            // is not added here. If has_next is false, it is appended to the
                            // adapter.
                            if (commentData == null || (commentData.data == null | commentData.metadata == null) || !commentData.metadata.has_next){
                                if (commentData == null) commentData = new CommentData();
                                // With no stored list, a new list holding only the posted comment
                                // is made, and it seeds the adapter created below.
                                if (commentData.data == null ) {
                                    commentData.data = new ArrayList<>();
                                    commentData.data.add(commentPostData.data);
                                }

                                if (recyclerViewLocation.recyclerView.getAdapter() == null) {
                                    commentAlbumAdapter = new CommentAlbumAdapter(AtCollectionComment.this, commentData.data);
                                    recyclerViewLocation.recyclerView.setAdapter(commentAlbumAdapter);
                                    commentAlbumAdapter.notifyDataSetChanged();
                                } else {
                                    ((CommentAlbumAdapter) recyclerViewLocation.recyclerView.getAdapter()).addDataObj(commentPostData.data);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<CommentPostData> call, Throwable t) {
                    // The dialog is closed and the typed text stays in the field.
                    hideDialogLoading();
                    Debug.logError(tag, "postAlbumComment onFailure");
                }
            });
        }else{
            // Shown when the field is empty; no request is sent.
            Debug.toast(this, getString(R.string.nhapbinhluancuaban));
        }
    }
}
