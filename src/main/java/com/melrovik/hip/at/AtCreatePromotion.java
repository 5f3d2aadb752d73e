/*
 * Creates, edits or deletes a single promotion for a location. On start it fetches the location's
 * promotion list, and if that succeeds with a non-empty list, the first item becomes promotionObj
 * and the screen switches to edit mode, with prefilled fields, a save label and a visible
 * tvTamdungkhuyenmai that leads to deletion. Each date is picked with a date dialog followed by a
 * time dialog. checkTime then writes the formatted text into the field and the epoch seconds into
 * startTime or endTime. The done button validates the fields, then posts a create or puts an
 * update. On a "success" status the screen finishes with RESULT_OK and returns the saved promotion
 * in the launching intent.
 */
package com.melrovik.hip.at;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrovik.hip.android.R;
import com.melrovik.hip.api.APIParam;
import com.melrovik.hip.interfaces.ICallbackAskDialog;
import com.melrovik.hip.model.PromotionData;
import com.melrovik.hip.model.PromotionListData;
import com.melrovik.hip.model.PromotionObj;
import com.melrovik.hip.model.StatusObj;
import com.melrovik.hip.util.Debug;
import com.melrovik.hip.util.GlobalInstance;
import com.melrovik.hip.util.Utils;
import com.norlevo.utils.HUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AtCreatePromotion extends AtBase {
    private String tag = "AtCreateCollection";
    /**
     * Stays -1 when the launching intent has no EXTRA_ID_LOCATION, and is sent as-is to the list
     * and create requests.
     */
    private int idLocation = -1;
    /**
     * Null means create mode. Set from the first listed promotion, replaced by the server's copy
     * after a successful save, and cleared after a delete so that stopActivity returns no
     * promotion extra.
     */
    private PromotionObj promotionObj;
    /**
     * Set only in initView when a promotion was found; checkValid uses it to choose between the
     * update and the create request.
     */
    private boolean isEdit = false;

    @BindView(R.id.at_create_promotion_edt_name)
    EditText edtName;
    @BindView(R.id.at_create_promotion_edt_des)
    EditText edtDes;
    @BindView(R.id.at_create_promotion_edt_date)
    EditText edtDate;
    @BindView(R.id.at_create_promotion_edt_date_end)
    EditText edtDateEnd;
    @BindView(R.id.at_create_promotion_tv_tamdungkhuyenmai)
    TextView tvTamdungkhuyenmai;

    private String name;
    private String mota;
    private String date;
    private String dateEnd;
    private int typeDate = 0; // START_DATE or END_DATE: which field the picker fills

    /**
     * Both constants differ from the initial typeDate of 0, so checkTime writes nothing until one
     * of the date fields has been clicked.
     */
    private int START_DATE = 1;
    private int END_DATE = 2;

    /**
     * Epoch seconds as decimal text, empty until a time is picked or an existing promotion is
     * loaded; they are sent to the API unchanged.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * 24-hour time, then day/month/year. It is used both for times loaded from the server and for
     * picked times, so both fields always read the same way.
     */
    private String patterTime = "HH:mm dd/MM/yyyy";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_create_promotion);
        ButterKnife.bind(this);
        idLocation = getIntent().getIntExtra("EXTRA_ID_LOCATION", -1);
        // initView runs only once the list request answers or fails, so the title, done button
        // and date pickers are wired only then.
        getPromotion();
    }

    private void initView() {
        String strTitle = getString(R.string.taokhuyenmai);
        String strDone = getString(R.string.xong);
        // A promotion found by getPromotion turns the screen into edit mode before the buttons are
        // wired, so the fields are already filled when the user can press save.
        if (promotionObj != null) {
            strTitle = getString(R.string.chinhsuakhuyenmai);
            strDone = getString(R.string.luulai);
            isEdit = true;
            updateViewEdit();
        }
        initTitleBack(strTitle);
        // The right-hand title text is the create/save button; it only validates and sends, it
        // never finishes the screen by itself.
        initTitleTvRight(strDone, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkValid();
            }
        });
        edtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeDate = START_DATE;
                showDateDialog();
            }
        });
        edtDateEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeDate = END_DATE;
                showDateDialog();
            }
        });
    }

    private void updateViewEdit() {
        if (promotionObj != null) {
            edtName.setText(promotionObj.title);
            edtDes.setText(promotionObj.text);
            // Copies the server's seconds into the strings that get sent, so an edit that leaves a
            // date untouched sends back the same value.
            startTime = promotionObj.start_time + "";
            endTime = promotionObj.end_time + "";
            edtDate.setText(getTimeFromPromotion(promotionObj.start_time));
            edtDateEnd.setText(getTimeFromPromotion(promotionObj.end_time));
            // This view is shown only in edit mode, so deletePromotion can rely on promotionObj
            // being set. A click asks for confirmation first.
            tvTamdungkhuyenmai.setVisibility(View.VISIBLE);
            tvTamdungkhuyenmai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkDelete();
                }
            });
        }
    }

    private void checkDelete() {
        // The dialog has an empty title; "yes" deletes and "no" does nothing.
        Utils.showDialogMessageButton(AtCreatePromotion.this, "", getString(R.string.bancodongyxoakhuyenmai), getString(R.string.dongy), getString(R.string.huy), new ICallbackAskDialog() {
            @Override
            public void onChooseYes() {
                deletePromotion();
            }

            @Override
            public void onChooseNo() {
            }
        });
    }

    /**
     * iTime is in epoch seconds and is scaled to milliseconds as a long. Calendar.getInstance and
     * SimpleDateFormat both use the device's default time zone, so the same value can show
     * different clock times on different devices.
     */
    private String getTimeFromPromotion(long iTime) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(iTime * 1000L);
        SimpleDateFormat sdf = new SimpleDateFormat(patterTime);
        return sdf.format(cal.getTime());
    }

    /**
     * Checks name, description, start and end in that order. The first empty one is toasted and
     * nothing is sent. The date texts show whether startTime/endTime were set, because both are
     * always written together.
     */
    private void checkValid() {
        name = edtName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            Debug.toast(this, getString(R.string.nhap) + " " + getString(R.string.noidungkhuyenmai));
            return;
        }
        mota = edtDes.getText().toString();
        if (TextUtils.isEmpty(mota)) {
            Debug.toast(this, getString(R.string.nhap) + " " + getString(R.string.mota));
            return;
        }
        date = edtDate.getText().toString();
        if (TextUtils.isEmpty(date)) {
            Debug.toast(this, getString(R.string.nhap) + " " + getString(R.string.ngaybatdau));
            return;
        }
        dateEnd = edtDateEnd.getText().toString();
        if (TextUtils.isEmpty(dateEnd)) {
            Debug.toast(this, getString(R.string.nhap) + " " + getString(R.string.ngayketthuc));
            return;
        }
        // Both paths send the same fields; only the update carries the existing promotion's id.
        if (isEdit) {
            updatePromotion();
        } else {
            createPromotion();
        }
    }

    private void createPromotion() {
        HUtils.keyBoardForceHide(this);
        showDialogLoading();
        // The loading dialog shown above is hidden in handleData when a response arrives, or in
        // onFailure when the call fails.
        APIParam.postCreatePromotion(idLocation, name, mota, startTime, endTime, 1, new Callback<PromotionData>() {
            @Override
            public void onResponse(Call<PromotionData> call, Response<PromotionData> response) {
                Debug.logError(tag, "postCreatePromotion OK");
                // Retrofit gives a null body for non-2xx responses, so handleData just hides the
                // dialog and the screen stays open.
                PromotionData promotionData = response.body();
                handleData(promotionData);
            }

            @Override
            public void onFailure(Call<PromotionData> call, Throwable t) {
                hideDialogLoading();
                Debug.logError(tag, "postCreatePromotion onFailure");
                Utils.alertErrorNetwork(AtCreatePromotion.this);
            }
        });
    }

    private void updatePromotion() {
        HUtils.keyBoardForceHide(this);
        showDialogLoading();
        APIParam.putUpdatePromotion(promotionObj.id, name, mota, startTime, endTime, 1, new Callback<PromotionData>() {
            @Override
            public void onResponse(Call<PromotionData> call, Response<PromotionData> response) {
                Debug.logError(tag, "putUpdatePromotion OK");
                PromotionData promotionData = response.body();
                handleData(promotionData);
            }

            @Override
            public void onFailure(Call<PromotionData> call, Throwable t) {
                hideDialogLoading();
                Debug.logError(tag, "postCreatePromotion onFailure");
                Utils.alertErrorNetwork(AtCreatePromotion.this);
            }
        });
    }

    /**
     * Always hides the loading dialog first and toasts any server message. Only the exact status
     * "success" refreshes the global user info and finishes; any other status keeps the screen
     * open so the user can change the input and retry.
     */
    private void handleData(PromotionData promotionData) {
        hideDialogLoading();
        if (promotionData != null) {
            if (!TextUtils.isEmpty(promotionData.message)) {
                Debug.toast(this, promotionData.message);
            }
            if (!TextUtils.isEmpty(promotionData.status) && "success".equals(promotionData.status)) {
                GlobalInstance.getInstance().updateUserInfo(promotionData.user_info);
                // Keeps the server's copy of the saved promotion so stopActivity puts it into the
                // result intent.
                promotionObj = promotionData.data;
                stopActivity();
            }
        }
    }

    private void deletePromotion() {
        HUtils.keyBoardForceHide(this);
        showDialogLoading();
        // Reached only from the confirmation dialog behind tvTamdungkhuyenmai, which is visible
        // only when promotionObj is set.
        APIParam.deletePromotion(promotionObj.id, new Callback<StatusObj>() {
            @Override
            public void onResponse(Call<StatusObj> call, Response<StatusObj> response) {
                hideDialogLoading();
                StatusObj data = response.body();
                if (data != null) {
                    if (!TextUtils.isEmpty(data.message)) {
                        Debug.toast(AtCreatePromotion.this, data.message);
                        if (!TextUtils.isEmpty(data.status) && "success".equals(data.status)) {
                            // Cleared so that stopActivity sends RESULT_OK without a promotion
                            // extra, which lets the caller tell a deletion apart from a save.
                            promotionObj = null;
                            stopActivity();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<StatusObj> call, Throwable t) {
                hideDialogLoading();
                Utils.alertErrorNetwork(AtCreatePromotion.this);
            }
        });
    }

    private void stopActivity() {
        // Reuses the intent that launched this screen, so its extras, such as EXTRA_ID_LOCATION,
        // go back to the caller together with the promotion, which is stored under the class name
        // as its key.
        Intent returnIntent = getIntent();
        if (promotionObj != null) {
            returnIntent.putExtra(PromotionObj.class.getName(), promotionObj);
        }
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Holds the picked date while the time dialog is open. month is zero-based, as with
     * Calendar.MONTH.
     */
    int year = 0;
    int month = 0;
    int day = 0;

    private void showDateDialog() {
        // The picker always opens on today's date, not on the date already in the field.
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The listener's parameters shadow these fields, so the fields are set
                        // through the outer instance.
                        AtCreatePromotion.this.year = year;
                        AtCreatePromotion.this.month = monthOfYear;
                        AtCreatePromotion.this.day = dayOfMonth;
                        // The time dialog opens only after a date is set; if the date dialog is
                        // cancelled, both the field and its seconds string stay as they were.
                        showTimeDialog();
                    }
                }, year, month, day);
        datePickerDialog.show();
    }

    /**
     * Hour (0–23) and minute of the picked time, read by checkTime.
     */
    int mHour;
    int mMinute;

    private void showTimeDialog() {
        Calendar mcurrentTime = Calendar.getInstance();
        mHour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        mMinute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        // The 24-hour picker opens on the current time, and checkTime runs only once a time is
        // confirmed.
        mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                AtCreatePromotion.this.mHour = selectedHour;
                AtCreatePromotion.this.mMinute = selectedMinute;
                checkTime();
            }
        }, mHour, mMinute, true);//Yes 24 hour time
        mTimePicker.show();
    }

    private void checkTime() {
        // Starts from the current instant and overwrites the hour, minute and date. Seconds and
        // milliseconds are left from now and then dropped by the division by 1000. For example,
        // 09:30 picked with the clock at 09:30:42.500 gives the epoch milliseconds of 09:30:42.500
        // divided by 1000, which is 09:30:42 in seconds.
        Calendar calander = Calendar.getInstance();
        calander.set(Calendar.HOUR_OF_DAY, mHour);
        calander.set(Calendar.MINUTE, mMinute);
        calander.set(Calendar.YEAR, year);
        calander.set(Calendar.MONTH, month);
        calander.set(Calendar.DAY_OF_MONTH, day);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(patterTime);
        String date = simpleDateFormat.format(calander.getTime());
        // The field text and its seconds string are always written together, which is what the
        // validation of the date texts relies on.
        if (typeDate == START_DATE) {
            startTime = (calander.getTime().getTime() / 1000) + "";
            edtDate.setText(date);
        }
        if (typeDate == END_DATE) {
            endTime = (calander.getTime().getTime() / 1000) + "";
            edtDateEnd.setText(date);
        }
    }

    private void getPromotion() {
        showDialogLoading();
        APIParam.getListPromotion(idLocation, 1, new Callback<PromotionListData>() {
            @Override
            public void onResponse(Call<PromotionListData> call, Response<PromotionListData> response) {
                hideDialogLoading();
                PromotionListData promotionListData = response.body();
                if (promotionListData != null) {
                    // A non-success status, a null list or an empty list leaves promotionObj null,
                    // so the screen opens in create mode.
                    if ("success".equals(promotionListData.status)) {
                        if (promotionListData.data != null && promotionListData.data.size() > 0) {
                            promotionObj = promotionListData.data.get(0);
                        }
                    }
                }
                initView();
            }

            @Override
            public void onFailure(Call<PromotionListData> call, Throwable t) {
                // On a network failure an alert is shown and the screen still opens in create
                // mode.
                hideDialogLoading();
                Utils.alertErrorNetwork(AtCreatePromotion.this);
                initView();
            }
        });
    }
}
