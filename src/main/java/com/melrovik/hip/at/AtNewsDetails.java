/*
 * Shows one article, identified by the "EXTRA_ARTICLE_ID" extra, and lets the user like it and
 * comment on it. onCreate configures the web view and then calls getDetailsAritical, whose
 * response fills the comment list, the related-article list, the web view, the header views and
 * the title. The stored articalDetailData is what updateViewNews and likeItem later read. Liking
 * and commenting each pass Utils.showAskDialogLogin first, then post to the server and hand the
 * reply's user info to GlobalInstance. Picking another article arrives as an EventBus message and
 * replaces this screen with a new one.
 */
package com.melrovik.hip.at;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrovik.hip.adapter.ArticleRelatedAdapter;
import com.melrovik.hip.adapter.CommentAlbumAdapter;
import com.melrovik.hip.android.R;
import com.melrovik.hip.api.APIParam;
import com.melrovik.hip.interfaces.WebClient;
import com.melrovik.hip.model.ArticalDetailData;
import com.melrovik.hip.model.ArticalObj;
import com.melrovik.hip.model.CommentPostData;
import com.melrovik.hip.model.StatusObj;
import com.melrovik.hip.model.UserObj;
import com.melrovik.hip.util.Debug;
import com.melrovik.hip.util.GlobalInstance;
import com.melrovik.hip.util.Utils;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.norlevo.utils.HUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AtNewsDetails extends AtBase {
    private String tag = "AtNewsDetails";

    @BindView(R.id.item_at_news_adapter_tv_type)
    TextView tvNewsType;
    @BindView(R.id.item_at_news_adapter_tv_title)
    TextView tvNewsTitle;
    @BindView(R.id.item_at_news_adapter_tv_author)
    TextView tvNewsAuthor;
    @BindView(R.id.item_at_news_adapter_img)
    SimpleDraweeView imgNews;

    @BindView(R.id.item_comment_news_of_user_img_user)
    CircleImageView imgUser;
    @BindView(R.id.item_comment_news_of_user_tv_username)
    TextView tvUserName;
    @BindView(R.id.item_comment_news_of_user_edt_comment)
    EditText edtComment;
    @BindView(R.id.item_comment_news_of_user_bnt_send_comment)
    TextView tvBntSendComment;

    private RecyclerView rcNewsRelated;
    private ArticleRelatedAdapter relatedNewsAdapter;

    private RecyclerView rcComment;
    private CommentAlbumAdapter commentAdapter;

    private UserObj userObj;

    private WebView webView;


    private ArticalDetailData articalDetailData;
    private String textComment = "";
    private int idArtical = 0;

    private ImageView imgRightIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_news_details);
        ButterKnife.bind(this);
        initTitleBack(getString(R.string.baiviet));
        // The right-hand icon starts as the outline like icon and acts as the like button;
        // likeItem runs only when Utils.showAskDialogLogin returns true.
        imgRightIcon = initTitleRightIcon(R.drawable.ico_like_line_pink, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.showAskDialogLogin(AtNewsDetails.this)) {
                    likeItem();
                }
            }
        });

        // The user is read once here; if it is null, the name and avatar views keep their layout
        // contents.
        userObj = GlobalInstance.getInstance().getUser(this);

        // A missing extra gives -1, which makes getDetailsAritical and sendComment return without
        // sending any request.
        idArtical = getIntent().getIntExtra("EXTRA_ARTICLE_ID", -1);
        initView();


        // The web view is configured before the request is sent, so the later loadUrl in the
        // response uses these settings.
        webView = (WebView) findViewById(R.id.at_news_details_web);
        webView.getSettings().setJavaScriptEnabled(true);

        // Pinch zoom enabled, on-screen zoom buttons hidden
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setWebViewClient(new WebClient());
        getDetailsAritical(idArtical);
    }

    private void initView() {
        rcNewsRelated = (RecyclerView) findViewById(R.id.at_news_details_rc_news_related);
        initRecyclerViewVertical(rcNewsRelated);
        // Both adapters start empty and are filled only by the detail response.
        relatedNewsAdapter = new ArticleRelatedAdapter(this, null);
        rcNewsRelated.setAdapter(relatedNewsAdapter);


        rcComment = (RecyclerView) findViewById(R.id.at_news_details_rc_comment);
        initRecyclerViewVertical(rcComment);
        commentAdapter = new CommentAlbumAdapter(this, null);
        rcComment.setAdapter(commentAdapter);

        if (userObj != null) {
            tvUserName.setText(userObj.fullname);
            if (userObj.avatar != null && !TextUtils.isEmpty(userObj.avatar.url)) {
                Glide.with(this).load(userObj.avatar.url).into(imgUser);
            }
        }

        tvBntSendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.showAskDialogLogin(AtNewsDetails.this)) {
                    sendComment();
                }
            }
        });
    }

    private void getDetailsAritical(int idArtical) {
        // Negative ids, such as the -1 default, skip the request and leave the screen empty.
        if (idArtical < 0) {
            return;
        }
        showDialogLoading();
        APIParam.getArticalDetail(idArtical, new Callback<ArticalDetailData>() {
            @Override
            public void onResponse(Call<ArticalDetailData> call, Response<ArticalDetailData> response) {
                // The loading dialog is hidden before the status is checked, so a non-success
                // reply leaves the screen blank with no message.
                hideDialogLoading();
                articalDetailData = response.body();
                // articalDetailData is stored even when the status is not "success"; likeItem and
                // updateViewNews check its data field before using it.
                if (articalDetailData != null && "success".equals(articalDetailData.status)) {
                    Debug.logError(tag, "getArticalDetail Ok");
                    if (articalDetailData.data != null) {
                        commentAdapter.addDataObj(articalDetailData.data.comment);
                        relatedNewsAdapter.addDataList(articalDetailData.data.similar_articles);
                        // The article body is loaded into the web view from the url_content
                        // address, not rendered from text.
                        webView.loadUrl(articalDetailData.data.url_content);
                        updateViewNews();
                        getTvTitle().setText(articalDetailData.data.name);
                    }
                }
            }

            @Override
            public void onFailure(Call<ArticalDetailData> call, Throwable t) {
                Debug.logError(tag, "getArticalDetail onFailure");
                hideDialogLoading();
                Utils.alertErrorNetwork(AtNewsDetails.this);
            }
        });
    }

    private void sendComment() {
        textComment = edtComment.getText().toString();
        // An empty field shows a toast built from two strings and sends nothing; the text is kept
        // in textComment.
        if (TextUtils.isEmpty(textComment)) {
            Debug.toast(this, getString(R.string.nhap) + " " + getString(R.string.binhluan));
            return;
        }
        if (idArtical < 0) {
            return;
        }
        HUtils.keyBoardForceHide(this);
        showDialogLoading();
        APIParam.postArticalComment(idArtical, textComment, new Callback<CommentPostData>() {
            @Override
            public void onResponse(Call<CommentPostData> call, Response<CommentPostData> response) {
                CommentPostData commentPostData = response.body();
                hideDialogLoading();
                if (commentPostData != null) {
                    // Any server message is shown whatever the status. Only on "success" is the
                    // field cleared and the new comment put at the top of the list, without
                    // reloading the article.
                    if (!TextUtils.isEmpty(commentPostData.message)) {
                        Debug.toast(AtNewsDetails.this, commentPostData.message);
                    }
                    if ("success".equals(commentPostData.status)) {
                        // The reply's user_info is handed to GlobalInstance, the same store
                        // onCreate read userObj from.
                        GlobalInstance.getInstance().updateUserInfo(commentPostData.user_info);
                        Debug.logError(tag, "postArticalComment OK");
                        edtComment.setText("");
                        commentAdapter.addDataObjFisrt(commentPostData.data);
                    }
                }
            }

            @Override
            public void onFailure(Call<CommentPostData> call, Throwable t) {
                Debug.logError(tag, "postArticalComment onFailure");
                hideDialogLoading();
                Utils.alertErrorNetwork(AtNewsDetails.this);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // As in the list screen, events are received only while resumed, and register and
        // unregister must stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ArticalObj obj) {
        if (obj != null) {
            // Opens a new detail screen for the chosen article and finishes this one, so going
            // back skips the article just left.
            Utils.gotoAtNewsDetails(this, obj.id);
            finish();
        }
    }

    private void updateViewNews() {
        // Its only caller runs after data was checked, yet each field is still checked before use;
        // a missing author, name, category or image just leaves that view as laid out.
        if (articalDetailData == null || articalDetailData.data == null) {
            return;
        }
        if (articalDetailData.data.user != null && !TextUtils.isEmpty(articalDetailData.data.user.fullname)) {
            // The author line is the R.string.dangboi text, the full name, then the creation time
            // formatted by Utils.getDateTime, joined by spaces.
            tvNewsAuthor.setText(getString(R.string.dangboi) + " " +
                    articalDetailData.data.user.fullname + " " +
                    Utils.getDateTime(articalDetailData.data.created_at, this));
        }
        if (!TextUtils.isEmpty(articalDetailData.data.name)) {
            tvNewsTitle.setText(articalDetailData.data.name);
        }
        if (articalDetailData.data.category != null
                && articalDetailData.data.category.size() > 0) {
            // Only the first category counts. Ids 2, 3 and 4 each pick a badge background, any
            // other id keeps the layout's background, and the name is set in every case.
            switch (articalDetailData.data.category.get(0).id) {
                case 2:
                    tvNewsType.setBackgroundResource(R.drawable.bg_bnt_action);
                    break;
                case 3:
                    tvNewsType.setBackgroundResource(R.drawable.bg_bnt_blue);
                    break;
                case 4:
                    tvNewsType.setBackgroundResource(R.drawable.bg_bnt_action_green);
                    break;
            }
            tvNewsType.setText(articalDetailData.data.category.get(0).name);
        }
        if (articalDetailData.data.feature_image != null
                && !TextUtils.isEmpty(articalDetailData.data.feature_image.url)) {
            // The image URL is handed to the drawee view, which loads it itself.
            Uri uri = Uri.parse(articalDetailData.data.feature_image.url);
            imgNews.setImageURI(uri);
        }

        // The like icon follows is_liked from the server and replaces the outline icon set in
        // onCreate.
        if (articalDetailData.data.is_liked) {
            imgRightIcon.setImageResource(R.drawable.ico_like_fill_m_p);
        } else {
            imgRightIcon.setImageResource(R.drawable.ico_like_line_pink);
        }
    }


    private void likeItem() {
        if (articalDetailData != null && articalDetailData.data != null) {
            // Only an unliked article sends a request; tapping the filled icon does nothing,
            // because there is no unlike call.
            if (!articalDetailData.data.is_liked) {
                APIParam.postLikeArtical(articalDetailData.data.id, new Callback<StatusObj>() {
                    @Override
                    public void onResponse(Call<StatusObj> call, Response<StatusObj> response) {
                        StatusObj statusObj = response.body();
                        if (statusObj != null) {
                            if (!TextUtils.isEmpty(statusObj.message)) {
                                Debug.toast(AtNewsDetails.this, statusObj.message);
                            }
                            // On "success" the local is_liked flag is set and the icon filled
                            // without refetching the article, so a second tap sends nothing.
                            if (!TextUtils.isEmpty(statusObj.status)
                                    && statusObj.status.equals("success")) {
                                GlobalInstance.getInstance().updateUserInfo(statusObj.user_info);
                                articalDetailData.data.is_liked = true;
                                imgRightIcon.setImageResource(R.drawable.ico_like_fill_m_p);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<StatusObj> call, Throwable t) {
                        // A network failure shows an alert and leaves the icon unchanged; no
                        // loading dialog is used for likes.
                        Utils.alertErrorNetwork(AtNewsDetails.this);
                    }
                });
            }
        }
    }
}
