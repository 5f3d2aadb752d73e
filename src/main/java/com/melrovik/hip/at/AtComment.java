/*
 * Screen for writing a review of one place, with two tabs: a comment tab (title, body, and up to
 * five photos) and a rate tab (four slider scores averaged into a headline point, plus two
 * pick-lists). onCreate reads the LocationObj from the intent and the money and confirm lists from
 * GlobalInstance, binds the views, then initView wires the tabs and the photo picker while
 * initViewRate wires the sliders and pick-lists. Slider and pick-list callbacks write into the
 * score and key fields, and the album picker's result fills images. The right title button runs
 * postComment, which validates, turns each photo into a multipart part and sends everything in one
 * APIParam.postRatingComment call. A success reply updates the stored user info and, once the user
 * confirms, closes the screen with RESULT_OK.
 */
package com.melrovik.hip.at;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrovik.hip.adapter.UploadImageAdapter;
import com.melrovik.hip.android.R;
import com.melrovik.hip.api.APIParam;
import com.melrovik.hip.interfaces.ICallbackAskDialog;
import com.melrovik.hip.model.ImgObj;
import com.melrovik.hip.model.KeyObj;
import com.melrovik.hip.model.LocationObj;
import com.melrovik.hip.model.StatusObj;
import com.melrovik.hip.util.Debug;
import com.melrovik.hip.util.GlobalInstance;
import com.melrovik.hip.util.Utils;
import com.loopeer.android.librarys.imagegroupview.NavigatorImage;
import com.loopeer.android.librarys.imagegroupview.OnImageClickListener;
import com.loopeer.android.librarys.imagegroupview.model.SquareImage;
import com.norlevo.customview.TfTextView;
import com.norlevo.utils.HUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AtComment extends AtBase implements OnImageClickListener {
    private String tag = "AtComment";
    /**
     * Upper bound on how many photos the album picker lets the user select; it is passed on every
     * picker launch.
     */
    public int maximum_photo_upload = 5;
    /**
     * Stays false until any slider reports a change; checkValidPostComment refuses to post while
     * it is false, so a post needs at least one slider change.
     */
    private boolean isEnableRate = false;
    /**
     * iMoney and iVisit hold the keys of the chosen money and confirm entries sent with the post;
     * they stay 0 if the matching list is null or empty.
     */
    private int iMoney, iVisit, indexMoney = 0, indexConfirm = 0;
    //---point rate
    private int iPlace = 5;
    private int iServices = 5;
    private int iPrice = 5;
    private int iQuality = 5;
    /**
     * Photos returned by the album picker; null until the first pick, and replaced as a whole by
     * each later pick.
     */
    private List<ImgObj> images;
    /**
     * Not bound by annotation; it is looked up in initViewRate and shows the average of the four
     * scores.
     */
    TfTextView at_rate_tv_point;
    @BindView(R.id.at_comment_tv_title)
    TextView tvTitleLocation;
    @BindView(R.id.at_comment_tv_des)
    TextView tvDesLocation;
    @BindView(R.id.at_comment_tv_point_location)
    TextView tvPointLocation;
    @BindView(R.id.at_comment_tv_comment)
    TextView tvComment;
    @BindView(R.id.at_comment_tv_rate)
    TextView tvRate;
    @BindView(R.id.view_comment_tv_photo)
    TextView tvPhoto;
    @BindView(R.id.view_comment_img_add)
    ImageView imgAdd;
    @BindView(R.id.view_comment_images)
    RecyclerView view_comment_images;
    @BindView(R.id.view_comment_linear)
    LinearLayout linearComment;
    @BindView(R.id.view_rate_linear)
    LinearLayout linearRate;
    //----rate
    @BindView(R.id.view_rate_tv_spinner_money)
    TextView tvSpinnerMoney;
    @BindView(R.id.view_rate_tv_spinner_confirm)
    TextView tvSpinnerConfirm;
    @BindView(R.id.view_comment_edt_title)
    EditText edtTitle;
    @BindView(R.id.view_comment_edt_content)
    EditText edtContent;

    /**
     * One point label, row container and slider per rating row; every row reuses the same item
     * layout, so its children are found inside the row container, not the whole screen.
     */
    private TextView tvPointChatluong, tvPointGiaca, tvPointThaido, tvPointVitri;
    private LinearLayout viewChatluong, viewGiaca, viewThaido, viewVitri;
    private SeekBar seekBarChatluong, seekBarGiaca, seekBarThaido, seekBarVitri;
    private LocationObj locationObj;
    private ArrayList<KeyObj> listMoney;
    private ArrayList<KeyObj> listConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.at_comment);
        // Binding must come after setContentView and before initView and initValue, which read the
        // bound fields.
        ButterKnife.bind(this);
        // May be null; initValue then leaves the header untouched and postComment sends nothing.
        locationObj = (LocationObj) getIntent().getSerializableExtra(LocationObj.class.getName());
        listMoney = GlobalInstance.getInstance().getListMoney(this);
        listConfirm = GlobalInstance.getInstance().getListConfirm(this);
        String sTitle = getString(R.string.binhluan);
        // The same global isComment flag also decides in initView which tab opens first, so the
        // title and the visible tab agree.
        if (!GlobalInstance.getInstance().isComment) {
            sTitle = getString(R.string.danhgia);
        }
        initTitleBack(sTitle, new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The right title button is the only route to postComment.
        initTitleTvRight(getString(R.string.dang), new OnClickListener() {
            @Override
            public void onClick(View v) {
                postComment();
            }
        });

        initView();
        initValue();
    }

    /**
     * Fills the header with the place name, the names of its categories from getListNameCategory,
     * and total_rate formatted by Utils.getTextPoint.
     */
    private void initValue() {
        if (locationObj == null)
            return;

        tvTitleLocation.setText(locationObj.name);
        String sNameCate = getListNameCategory(locationObj.category);
        tvDesLocation.setText(sNameCate);
        tvPointLocation.setText(Utils.getTextPoint(locationObj.total_rate));
    }

    @Override
    public void onBackPressed() {
        // On the rate tab, Back returns to the comment tab instead of closing; only from the
        // comment tab does it leave the screen.
        if (linearRate.getVisibility() == View.VISIBLE) {
            showViewComment();
        } else
            super.onBackPressed();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data are ignored, leaving the previous photo list as
        // it was.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // The picker returns the group id it was launched with, the RecyclerView's view id; a
            // missing extra reads as 0.
            int groupId = data.getIntExtra("extra_image_group_id", 0);

            if (groupId == view_comment_images.getId()) {
                images =
                        (List<ImgObj>) data.getSerializableExtra("extra_photos_url");

                // A new adapter is built for every pick, so the strip shows exactly the latest
                // selection; imgAdd is handed to the adapter too.
                UploadImageAdapter adapter = new UploadImageAdapter(this, images, imgAdd);
                view_comment_images.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                view_comment_images.invalidate();

                // The add button is hidden once photos exist; tvPhoto can still reopen the picker.
                if (images.size() > 0) {
                    imgAdd.setVisibility(View.GONE);
                }
            }
        }
    }

    private void initView() {
        // Selected photos are shown as a horizontal strip.
        view_comment_images.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        if (GlobalInstance.getInstance().isComment) {
            linearComment.setVisibility(View.VISIBLE);
            linearRate.setVisibility(View.GONE);
            setClickComment(true);
        } else {
            linearComment.setVisibility(View.GONE);
            linearRate.setVisibility(View.VISIBLE);
            setClickComment(false);
        }

        tvComment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showViewComment();
            }
        });

        tvRate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showViewRate();
            }
        });

        tvPhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both tvPhoto and imgAdd launch the same album picker with the photo limit and
                // the RecyclerView id as group id, which onActivityResult checks.
                NavigatorImage.INSTANCE.startCustomAlbumActivity(AtComment.this, maximum_photo_upload, view_comment_images.getId(), 2);
            }
        });

        imgAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                NavigatorImage.INSTANCE.startCustomAlbumActivity(AtComment.this, maximum_photo_upload, view_comment_images.getId(), 2);
            }
        });

        initViewRate();
    }

    /**
     * Shows the comment tab, retitles the bar and highlights its tab button; showViewRate below is
     * its mirror, and validation uses both to jump to the tab holding missing input.
     */
    private void showViewComment() {
        linearComment.setVisibility(View.VISIBLE);
        linearRate.setVisibility(View.GONE);
        getTvTitle().setText(getString(R.string.binhluan));

        setClickComment(true);
    }

    private void showViewRate() {
        linearComment.setVisibility(View.GONE);
        linearRate.setVisibility(View.VISIBLE);
        getTvTitle().setText(getString(R.string.danhgia));
        setClickComment(false);
    }

    /**
     * The selected tab gets purple text and the filled icon, the other grey text and the grey
     * icon, so exactly one tab looks active.
     */
    private void setClickComment(Boolean isComment) {
        if (isComment) {
            tvComment.setTextColor(getResources().getColor(R.color.cl_app_bg_item_purple));
            tvComment.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ico_comment_small_p, 0, 0);

            tvRate.setTextColor(getResources().getColor(R.color.cl_app_text_black_2));
            tvRate.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ico_rate_small_g, 0, 0);
        } else {
            tvComment.setTextColor(getResources().getColor(R.color.cl_app_text_black_2));
            tvComment.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ico_comment_small_g, 0, 0);

            tvRate.setTextColor(getResources().getColor(R.color.cl_app_bg_item_purple));
            tvRate.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ico_rate_small, 0, 0);
        }
    }

    private void updateAveragePoint() {
        // The sum is cast to float before dividing so halves survive: scores 7, 8, 6 and 9 give 30
        // / 4 = 7.5, where int division would give 7.
        float fPoint = (float) (iQuality + iPrice + iServices + iPlace) / 4;
        //(Not prettify if equal 0 or 10)
        if (fPoint == 0.0f || fPoint == 10.0f) {
            at_rate_tv_point.setText(Utils.getTextPoint(fPoint));
        } else {
            // Other averages get one decimal, e.g. 7.5 shows as "7.5".
            String strPoint = String.format("%.1f", fPoint).replace(",", ".");//(some locales use ',' as decimal separator)
            at_rate_tv_point.setText(strPoint);
        }
    }

    /**
     * Builds the four rating rows from the shared item layout: each gets its title, slider and
     * point label, and a listener that stores progress in one score field, marks rating as done,
     * shows the number and refreshes the average.
     */
    private void initViewRate() {

        at_rate_tv_point = (TfTextView) findViewById(R.id.at_rate_tv_point);

        viewChatluong = getViewItemRate(R.id.view_rate_layout_chatluong, getString(R.string.chatluong));
        seekBarChatluong = (SeekBar) viewChatluong.findViewById(R.id.item_slide_rate_seekbar);
        seekBarChatluong.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                iQuality = progress;
                isEnableRate = true;
                tvPointChatluong.setText(iQuality + "");
                updateAveragePoint();
            }
        });
        tvPointChatluong = (TextView) viewChatluong.findViewById(R.id.item_slide_rate_tv_point);
        viewGiaca = getViewItemRate(R.id.view_rate_layout_giaca, getString(R.string.giaca));
        seekBarGiaca = (SeekBar) viewGiaca.findViewById(R.id.item_slide_rate_seekbar);
        seekBarGiaca.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                iPrice = progress;
                tvPointGiaca.setText(iPrice + "");
                isEnableRate = true;
                updateAveragePoint();
            }
        });
        seekBarGiaca.setMax(10);
        tvPointGiaca = (TextView) viewGiaca.findViewById(R.id.item_slide_rate_tv_point);
        viewThaido = getViewItemRate(R.id.view_rate_layout_thaido, getString(R.string.thaido));
        seekBarThaido = (SeekBar) viewThaido.findViewById(R.id.item_slide_rate_seekbar);
        seekBarThaido.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                iServices = progress;
                tvPointThaido.setText(iServices + "");
                isEnableRate = true;
                updateAveragePoint();
            }
        });
        tvPointThaido = (TextView) viewThaido.findViewById(R.id.item_slide_rate_tv_point);
        viewVitri = getViewItemRate(R.id.view_rate_layout_vitri, getString(R.string.vitri));
        seekBarVitri = (SeekBar) viewVitri.findViewById(R.id.item_slide_rate_seekbar);
        seekBarVitri.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                iPlace = progress;
                tvPointVitri.setText(iPlace + "");
                isEnableRate = true;
                updateAveragePoint();
            }
        });
        tvPointVitri = (TextView) viewVitri.findViewById(R.id.item_slide_rate_tv_point);


        tvSpinnerConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogConfirm();
            }
        });
        tvSpinnerMoney.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogMoney();
            }
        });

        // Preselects the first entry of each pick-list, so a post carries a key even if the user
        // never opens the dialog; with a null or empty list the label keeps its layout text and
        // the key stays 0.
        if (listMoney != null && listMoney.size() > 0) {
            tvSpinnerMoney.setText(listMoney.get(0).value);
            iMoney = listMoney.get(0).key;
        }

        if (listConfirm != null && listConfirm.size() > 0) {
            tvSpinnerConfirm.setText(listConfirm.get(0).value);
            iVisit = listConfirm.get(0).key;
        }
    }

    /**
     * Finds a row by its container id and sets its title; the container is returned because all
     * rows share child ids, so callers must search inside it.
     */
    private LinearLayout getViewItemRate(int idLayout, String sTitle) {
        LinearLayout view = (LinearLayout) findViewById(idLayout);
        TextView tv = (TextView) view.findViewById(R.id.item_slide_rate_tv_title);
        tv.setText(sTitle);
        return view;
    }

    /**
     * Checks title, then body, then rating; the first failure toasts, switches to the tab holding
     * the missing input and returns false. The keyboard is hidden first. TextUtils.isEmpty only
     * rejects empty text, so whitespace passes; the texts are stored in sTitle and sContent for
     * postComment.
     */
    private boolean checkValidPostComment() {
        //check input
        HUtils.keyBoardForceHide(AtComment.this);
        sTitle = edtTitle.getText().toString();
        if (TextUtils.isEmpty(sTitle)) {
            //comment title null
            Debug.toast(AtComment.this, getString(R.string.nhaptieudechobinhluan));
            showViewComment();
            return false;
        }

        sContent = edtContent.getText().toString();
        if (TextUtils.isEmpty(sContent)) {
            //comment content null
            Debug.toast(AtComment.this, getString(R.string.nhapbinhluancuaban));
            showViewComment();
            return false;
        }

        if (!isEnableRate) {
            //not rate
            //switch to rate tab
            Debug.toast(AtComment.this, getString(R.string.banchuadanhgia));
            showViewRate();
            return false;
        }
        return true;
    }

    /**
     * Written by checkValidPostComment and read by postComment right after a successful check.
     */
    private String sTitle;
    private String sContent;

    private void postComment() {
        if (!checkValidPostComment()) {
            return;
        }

        // The loading dialog opened here is closed on every exit: onResponse, onFailure, or the
        // branch without a location.
        Utils.showDialogLoading(AtComment.this);

        List<MultipartBody.Part> multipartBodys = new ArrayList<>();
        // One part per selected photo, all under the field name "image", built from each photo's
        // link via ImgObj.linkUrl; no photos gives an empty part list.
        if (images != null && images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                MultipartBody.Part filePart = prepareFilePart("image", Uri.parse(ImgObj.linkUrl(images, i)));
                multipartBodys.add(filePart);
            }
        }

        if (locationObj != null) {
            // The four scores and the money and visit keys travel with the title, body and photos
            // in a single request.
            APIParam.postRatingComment(locationObj.id, sTitle, sContent, multipartBodys, iPlace, iServices, iPrice, iQuality, iMoney, iVisit, new Callback<StatusObj>() {
                @Override
                public void onResponse(Call<StatusObj> call, Response<StatusObj> response) {
                    Utils.closeDialogLoading();
                    Debug.logError(tag, "postRatingComment OK");
                    StatusObj resp = response.body();
                    // error responses carry no body
                    if (resp == null) {
                        Utils.alertErrorNetwork(AtComment.this);
                        return;
                    }
                    // Any status other than "success" shows the server's message with one button
                    // and keeps the screen open, so the user can edit and post again.
                    if (resp.status.equals("success")) {
                        // The reply's user_info replaces the stored user info before the dialog;
                        // the screen only closes when the user presses the button.
                        GlobalInstance.getInstance().updateUserInfo(resp.user_info);
                        Utils.showDialogMessageButton(AtComment.this, null, resp.message, getString(R.string.dongy), null, new ICallbackAskDialog() {
                            @Override
                            public void onChooseYes() {
                                finishActivityResult();
                            }

                            @Override
                            public void onChooseNo() {
                            }
                        });
                    } else {
                        Utils.showDialogMessageButton(AtComment.this, null, resp.message, getString(R.string.dongy), null, null);
                    }
                }

                @Override
                public void onFailure(Call<StatusObj> call, Throwable t) {
                    Utils.closeDialogLoading();
                    Debug.logError(tag, "postRatingComment Error");
                    Utils.alertErrorNetwork(AtComment.this);
                }
            });
        } else {
            // Without a location nothing is sent; the dialog is closed and a toast is shown.
            Utils.closeDialogLoading();
            Debug.toast(this, "Error location AtComment");
        }
    }

    /**
     * Returns the launching intent itself as result data, so the caller gets back its own extras
     * along with RESULT_OK.
     */
    private void finishActivityResult() {
        Intent intentResult = getIntent();
        setResult(Activity.RESULT_OK, intentResult);
        finish();
    }

    /**
     * which is the index into listMoney as shown in the dialog; that entry's key becomes iMoney,
     * the money value posted, and its text becomes the label.
     */
    private void showDialogMoney() {
        showDialogQuickFilterSort(listMoney, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                indexMoney = which;
                KeyObj item = listMoney.get(which);
                tvSpinnerMoney.setText(item.value);
                iMoney = item.key;
                dialog.dismiss();
            }
        });
    }

    /**
     * Same as showDialogMoney, but for listConfirm, whose chosen key becomes iVisit.
     */
    private void showDialogConfirm() {
        showDialogQuickFilterSort(listConfirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                indexConfirm = which;
                KeyObj item = listConfirm.get(which);
                tvSpinnerConfirm.setText(item.value);
                iVisit = item.key;
                dialog.dismiss();
            }
        });
    }

    /**
     * Needed for OnImageClickListener; clicking a picked image does nothing here.
     */
    @Override
    public void onImageClick(View view, SquareImage image) {

    }
}
