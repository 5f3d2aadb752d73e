/*
 * Dialog for entering or editing a service entry with a name, a price and a duration. onCreate
 * fills the three fields from the given item or starts a fresh ServicesObj. OK runs checkValid,
 * which copies the texts into the string fields that the click handler then parses into the item.
 * The item passed to the constructor is changed in place and handed to the listener.
 */
package com.melrovik.hip.customv;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melrovik.hip.android.R;
import com.melrovik.hip.expandablelist.ServicesObj;

public class DialgCreateMenu extends Dialog {

    private EditText edtTendichvu, edtGia, edtThoigian;
    private String sTendichvu, sGia, sThoigian;
    private Button bntCancel, bntOk;

    private DialgCreateMenuListener mListener;
    private ServicesObj item;

    public interface DialgCreateMenuListener {
        void onFinishConfirmDialog(ServicesObj item);
    }

    public void setDialogEdittextListener(DialgCreateMenuListener listener) {
        this.mListener = listener;
    }

    public DialgCreateMenu(Context context, ServicesObj item) {
        super(context, R.style.ThemeDialogCustom);
        // A null item stays null here, so onCreate knows to create a blank one instead of
        // prefilling the fields.
        if (item != null)
            this.item = item;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_create_menu);

        edtTendichvu = (EditText) findViewById(R.id.dialog_create_menu_edt_tendichvu);
        edtGia = (EditText) findViewById(R.id.dialog_create_menu_edt_gia);
        edtThoigian = (EditText) findViewById(R.id.dialog_create_menu_edt_thoigian);

        if (item != null) {
            edtTendichvu.setText(item.name);
            edtGia.setText(item.price + "");
            edtThoigian.setText(item.duration + "");
        } else {
            item = new ServicesObj();
        }

        bntCancel = (Button) findViewById(R.id.dialog_create_menu_bnt_huy);
        bntOk = (Button) findViewById(R.id.dialog_create_menu_bnt_dongy);

        bntCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog();
            }
        });

        bntOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // sTendichvu, sGia and sThoigian are all freshly read and proven numeric only when
                // checkValid returns true, so the parses below cannot throw.
                if (checkValid()) {
                    item.name = sTendichvu;
                    item.duration = Integer.parseInt(sThoigian);
                    item.price = Integer.parseInt(sGia);
                    // With no listener set, OK stores the values in the item but neither reports
                    // them nor closes the dialog.
                    if (mListener != null) {
                        mListener.onFinishConfirmDialog(item);
                        exitDialog();
                    }
                }
            }
        });
    }

    /**
     * Reads name, price and duration in that order and returns false at the first empty one,
     * leaving the later string fields with older values. Both numbers must then parse as int, so
     * "12a" or a value past Integer.MAX_VALUE fails.
     */
    private boolean checkValid() {
        sTendichvu = edtTendichvu.getText().toString();
        if (TextUtils.isEmpty(sTendichvu)) {
            return false;
        }
        sGia = edtGia.getText().toString();
        if (TextUtils.isEmpty(sGia)) {
            return false;
        }
        sThoigian = edtThoigian.getText().toString();
        if (TextUtils.isEmpty(sThoigian)) {
            return false;
        }
        try {
            Integer.parseInt(sGia);
            Integer.parseInt(sThoigian);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    public void exitDialog() {
        this.dismiss();
    }

    /**
     * The type argument is ignored.
     */
    public void showDialog(int type) {
        this.show();
    }
}
