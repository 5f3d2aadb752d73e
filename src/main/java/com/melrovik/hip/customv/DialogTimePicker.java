/*
 * Dialog with two wheels for picking an hour from 00 to 23 and a minute from 00 to 59, reported as
 * two-digit strings. onCreate builds both lists, hands them to the WheelView instances and records
 * each wheel's selected item in selectedHour or selectedMinute. OK passes those two strings to the
 * listener, if any, and always closes.
 */
package com.melrovik.hip.customv;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.melrovik.hip.android.R;

import java.util.ArrayList;

public class DialogTimePicker extends Dialog {

    private WheelView wheelHour, wheelMinute;
    private ArrayList<String> listHour, listMinute;
    private Button bntCancel, bntOk;
    /**
     * These defaults are reported when a wheel never calls onSelected before OK is pressed.
     */
    private String selectedHour = "00", selectedMinute = "00";

    private DialogTimePickerListener mListener;

    public interface DialogTimePickerListener {
        void onFinishConfirmDialog(String hour, String minute);
    }

    public void setListenerFinishedDialog(DialogTimePickerListener listener) {
        this.mListener = listener;
    }

    public DialogTimePicker(Context context) {
        super(context, R.style.ThemeDialogCustom);
    }

    /**
     * Builds the labels 0 through max inclusive, padding values below 10 with a leading zero. A
     * max of 23 gives 24 entries, "00" to "23", and a max above 99 would give three-digit labels.
     */
    private ArrayList<String> getArraylistTime(int max) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i <= max; i++) {
            if (i < 10) {
                list.add("0" + i);
            } else {
                list.add(i + "");
            }
        }
        return list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_time);
        listHour = getArraylistTime(23);
        listMinute = getArraylistTime(59);

        wheelHour = (WheelView) findViewById(R.id.dialog_time_wheel1);
        wheelHour.setOffset(2);
        wheelHour.setItems(listHour);
        wheelHour.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Only the item text is kept; the index is not used.
                selectedHour = item;
            }
        });

        wheelMinute = (WheelView) findViewById(R.id.dialog_time_wheel2);
        wheelMinute.setOffset(2);
        wheelMinute.setItems(listMinute);
        wheelMinute.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                selectedMinute = item;
            }
        });


        bntCancel = (Button) findViewById(R.id.dialog_time_bnt_cancel);
        bntOk = (Button) findViewById(R.id.dialog_time_bnt_ok);

        bntCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog();
            }
        });

        bntOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing happens even without a listener, so in that case the chosen time is
                // dropped.
                if (mListener != null) {
                    mListener.onFinishConfirmDialog(selectedHour, selectedMinute);
                }
                exitDialog();
            }
        });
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
