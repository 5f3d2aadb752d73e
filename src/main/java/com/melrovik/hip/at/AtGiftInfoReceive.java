/*
 * Collects a recipient's details for redeeming the gift passed in the launching intent, then
 * submits them to the server. A city list comes from the global config, and the user's saved gift
 * info is fetched to prefill the fields and preselect a city and district. City and district are
 * held as positions in listCity and listDistrict, with -1 meaning none chosen, and picking a city
 * rebuilds listDistrict from that city's children. The finish button validates the form and posts
 * the request. On a "success" status it stores the returned user in the global profile and swaps
 * the form for a success panel.
 */
package com.melrovik.hip.at;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrovik.hip.android.R;
import com.melrovik.hip.api.APIParam;
import com.melrovik.hip.model.CityObj;
import com.melrovik.hip.model.GiftHistoryData;
import com.melrovik.hip.model.GiftObj;
import com.melrovik.hip.model.GiftUserInfo;
import com.melrovik.hip.model.GiftUserInfoData;
import com.melrovik.hip.util.Debug;
import com.melrovik.hip.util.GlobalInstance;
import com.melrovik.hip.util.Utils;
import com.norlevo.utils.HUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AtGiftInfoReceive extends AtBase {
    private String tag = "AtGiftInfoReceive";
    private GiftObj giftObj;

    @BindView(R.id.at_gift_info_receive_scrollview)
    ScrollView scrollView;
    @BindView(R.id.at_gift_info_receive_linear_success)
    LinearLayout linearSuccess;

    @BindView(R.id.at_gift_info_receive_tv_quaylai)
    TextView tvQuaylai;
    @BindView(R.id.at_gift_info_receive_tv_title_desctiption)
    TextView tvTitleDescrition;

    @BindView(R.id.at_gift_info_receive_edt_hoten)
    EditText edtHoten;
    @BindView(R.id.at_gift_info_receive_edt_email)
    EditText edtEmail;
    @BindView(R.id.at_gift_info_receive_edt_sdt)
    EditText edtSdt;
    @BindView(R.id.at_gift_info_receive_edt_diachi)
    EditText edtDiachi;

    @BindView(R.id.at_gift_info_receive_tv_city)
    TextView tvCity;
    @BindView(R.id.at_gift_info_receive_tv_district)
    TextView tvDistrict;

    @BindView(R.id.at_gift_info_receive_tv_hoanthanh)
    TextView tvHoanthanh;

    /**
     * Positions in listCity and listDistrict, not server ids; -1 means nothing chosen yet.
     * Choosing the third city in the dialog sets indexCity to 2.
     */
    private int indexCity = -1;
    private int indexDistrict = -1;

    private ArrayList<CityObj> listCity = new ArrayList<>();
    /**
     * Cleared and refilled in place by getDistrict rather than replaced, so it holds the children
     * of the city at indexCity, or nothing when no valid city is chosen.
     */
    private ArrayList<CityObj> listDistrict = new ArrayList<>();

    /**
     * Saved recipient data from getInfoUser; null until that request succeeds with data.
     */
    private GiftUserInfo giftUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_gift_info_receive);
        ButterKnife.bind(this);
        // A missing extra leaves giftObj null, and initView then skips the description text.
        giftObj = (GiftObj) getIntent().getSerializableExtra(GiftObj.class.getName());
        initView();

        initTitleBack(getString(R.string.thongtinnhanqua));
        // Runs after initView so listCity is already loaded when the reply's saved city id is
        // matched against it.
        getInfoUser();

    }

    private void initView() {
        // Fills the city list only while it is empty, so running this again never duplicates
        // entries.
        if(listCity.size() == 0){
            listCity.addAll(GlobalInstance.getInstance().getConfigObj(this).cities);
        }
        // With indexCity still -1 this leaves listDistrict empty until a city is chosen or
        // prefilled.
        getDistrict();

        tvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogCityFilter(indexCity, listCity, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        indexCity = i;
                        // Resetting to 0 preselects the first district of the newly chosen city.
                        indexDistrict = 0;
                        setViewCity();
                        // getDistrict must run before setViewDistrict, or the label would be read
                        // from the previous city's district list.
                        getDistrict();
                        setViewDistrict();
                        dialogInterface.dismiss();
                    }
                });
            }
        });

        tvDistrict.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Districts depend on the chosen city, so the picker opens only once indexCity is
                // set; otherwise a toast asks for a city first.
                if(indexCity >= 0) {
                    showDialogCityFilter(indexDistrict, listDistrict, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            indexDistrict = i;
                            setViewDistrict();
                            dialogInterface.dismiss();
                        }
                    });
                }else{
                    Debug.toast(AtGiftInfoReceive.this, getString(R.string.chon) + " " + getString(R.string.tinhthanhpho));
                }
            }
        });

        tvHoanthanh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getGift();
            }
        });

        tvQuaylai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back returns RESULT_OK with the unchanged launching intent, whether or not the
                // gift was claimed.
                stopActivityResult();
            }
        });

        if(giftObj != null){
            // The format resource receives the gift's point value and then its title, in that
            // order.
            String des = getString(R.string.bandadoidiemlayvuilongxacnhanthongtin,giftObj.point, giftObj.title);
            tvTitleDescrition.setText(des);
        }
    }

    private void stopActivityResult(){
        setResult(Activity.RESULT_OK, getIntent());
        finish();
    }

    /**
     * Rebuilds listDistrict from the children of the city at indexCity; when indexCity is -1 or
     * past the end of listCity the list is left empty.
     */
    private void getDistrict(){
        listDistrict.clear();
        if(listCity != null && indexCity < listCity.size() && indexCity >=0)
            listDistrict.addAll(listCity.get(indexCity).children);
    }

    /**
     * Only the upper bound is checked; an index at or past the list size leaves the label as it
     * was.
     */
    private void setViewCity(){
        if(listCity != null && indexCity < listCity.size())
            tvCity.setText(listCity.get(indexCity).name);
    }

    /**
     * Same guard as setViewCity, so with indexDistrict 0 and an empty listDistrict the label keeps
     * its previous text.
     */
    private void setViewDistrict(){
        if(listDistrict != null && indexDistrict < listDistrict.size())
            tvDistrict.setText(listDistrict.get(indexDistrict).name);
    }

    /**
     * Validates edtHoten, edtEmail, edtSdt, the city choice, the district choice and edtDiachi in
     * that order, stopping at the first failure with a single toast. TextUtils.isEmpty rejects
     * only null or zero-length text, so a value made of spaces passes.
     */
    private void getGift(){
        String hoten = edtHoten.getText().toString();
        if(TextUtils.isEmpty(hoten)){
            Debug.toast(this, getString(R.string.vuilongnhap) + " " + getString(R.string.hoten));
            return;
        }

        String email = edtEmail.getText().toString();
        if(TextUtils.isEmpty(email)){
            Debug.toast(this, getString(R.string.vuilongnhap) + " " + getString(R.string.email));
            return;
        }

        String sdt = edtSdt.getText().toString();
        if(TextUtils.isEmpty(sdt)){
            Debug.toast(this, getString(R.string.vuilongnhap) + " " + getString(R.string.user_sodienthoai));
            return;
        }

        if(indexCity < 0){
            Debug.toast(this, getString(R.string.chon) + " " + getString(R.string.tinhthanhpho));
            return;
        }

        if(indexDistrict < 0){
            Debug.toast(this, getString(R.string.chon) + " " + getString(R.string.quanhuyen));
            return;
        }

        String diachi = edtDiachi.getText().toString();
        if(TextUtils.isEmpty(diachi)){
            Debug.toast(this, getString(R.string.nhap) + " " + getString(R.string.diachi));
            return;
        }

        // The keyboard is hidden and a loading dialog shown before the request; both callbacks
        // dismiss the dialog again.
        HUtils.keyBoardForceHide(this);
        showDialogLoading();

        // Sends the server ids of the chosen city and district, not their list positions. A city
        // with no districts sends district 0, which counts as unset.
        APIParam.postGetGift(giftObj.id, hoten, email, sdt, listCity.get(indexCity).id, listDistrict.isEmpty() ? 0 : listDistrict.get(indexDistrict).id, diachi
                ,new Callback<GiftHistoryData>() {
                    @Override
                    public void onResponse(Call<GiftHistoryData> call, Response<GiftHistoryData> response) {
                        Debug.logError(tag, "postGetGift OK");
                        hideDialogLoading();
                        GiftHistoryData giftHistoryData = response.body();
                        // Retrofit gives a null body for an unsuccessful HTTP response, in which
                        // case only the loading dialog is dismissed.
                        if(giftHistoryData != null){
                            // Only an exact "success" status counts: the global profile's user is
                            // replaced with the returned one and the success panel is shown. Any
                            // other status shows the server's message when it has one.
                            if(!TextUtils.isEmpty(giftHistoryData.status) && "success".equals(giftHistoryData.status)){
                                GlobalInstance.getInstance().userProfile.user = giftHistoryData.data.user;
                                updateViewSuccess();
                            } else {
                                if(!TextUtils.isEmpty(giftHistoryData.message))
                                Debug.toast(AtGiftInfoReceive.this, giftHistoryData.message);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GiftHistoryData> call, Throwable t) {
                        Debug.logError(tag, "postGetGift Error");
                        hideDialogLoading();
                        // On a network failure the form stays visible and filled, so the finish
                        // button can be pressed again.
                        Utils.alertErrorNetwork(AtGiftInfoReceive.this);
                    }
                });
    }

    private void updateViewSuccess(){
        // INVISIBLE hides the form but keeps its layout space while the success panel takes its
        // place.
        scrollView.setVisibility(View.INVISIBLE);
        linearSuccess.setVisibility(View.VISIBLE);
    }

    /**
     * Fetches saved recipient data without a loading dialog. Only a "success" reply with non-null
     * data prefills the form, and a failure shows the network alert.
     */
    private void getInfoUser(){
        APIParam.getGiftUserInfo(new Callback<GiftUserInfoData>() {
            @Override
            public void onResponse(Call<GiftUserInfoData> call, Response<GiftUserInfoData> response) {
                GiftUserInfoData giftUserInfoData = response.body();
                if(giftUserInfoData != null && !TextUtils.isEmpty(giftUserInfoData.status) && "success".equals(giftUserInfoData.status) && giftUserInfoData.data != null){
                    giftUserInfo = giftUserInfoData.data;
                    updateGiftUserInfoView();
                }
            }

            @Override
            public void onFailure(Call<GiftUserInfoData> call, Throwable t) {
                Utils.alertErrorNetwork(AtGiftInfoReceive.this);
            }
        });
    }

    /**
     * Non-empty saved values overwrite whatever is already in the fields. The saved city and
     * district are server ids, with 0 or less meaning none saved.
     */
    private void updateGiftUserInfoView(){
        if(giftUserInfo != null){
            if(!TextUtils.isEmpty(giftUserInfo.fullname))
                edtHoten.setText(giftUserInfo.fullname);

            if(!TextUtils.isEmpty(giftUserInfo.address))
                edtDiachi.setText(giftUserInfo.address);

            if(!TextUtils.isEmpty(giftUserInfo.email))
                edtEmail.setText(giftUserInfo.email);

            if(!TextUtils.isEmpty(giftUserInfo.phone))
                edtSdt.setText(giftUserInfo.phone);

            // Finds the position whose id matches the saved city. If that city sits at position 4,
            // indexCity becomes 4 and getDistrict loads its children before the district search
            // below. No match leaves indexCity and listDistrict as they were.
            if(listCity != null && giftUserInfo.city > 0){
                for (int i = 0; i < listCity.size(); i++){
                    if(listCity.get(i).id == giftUserInfo.city){
                        indexCity = i;
                        setViewCity();
                        getDistrict();
                        break;
                    }
                }
            }

            // Searches the current listDistrict, which the city match above has just rebuilt, so
            // the saved district is matched within that city's children.
            if(listDistrict != null && giftUserInfo.district > 0){
                for (int i = 0; i < listDistrict.size(); i++){
                    if(listDistrict.get(i).id == giftUserInfo.district){
                        indexDistrict = i;
                        setViewDistrict();
                        break;
                    }
                }
            }
        }
    }
}
