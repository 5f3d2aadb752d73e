package com.melrovik.hip.customv;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.melrovik.hip.android.R;

import java.util.ArrayList;

public class DialogTimePicker extends Dialog {

    private WheelView wheelView1, wheelView2;
    private ArrayList<String> listHour, listMinute;
    private Button bntCancel, bntOk;
    private String indexHour = "00", indexMinut = "00";

    private DialogTimePickerListener mListener;

    public interface DialogTimePickerListener {
        void onFinishConfirmDialog(String index1, String index2);
    }

    public void setListenerFinishedDialog(DialogTimePickerListener listener) {
        this.mListener = listener;
    }

    public DialogTimePicker(Context context) {
        super(context, R.style.ThemeDialogCustom);
    }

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

        wheelView1 = (WheelView) findViewById(R.id.dialog_time_wheel1);
        wheelView1.setOffset(2);
        wheelView1.setItems(listHour);
        wheelView1.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                indexHour = item;
            }
        });

        wheelView2 = (WheelView) findViewById(R.id.dialog_time_wheel2);
        wheelView2.setOffset(2);
        wheelView2.setItems(listMinute);
        wheelView2.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                indexMinut = item;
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
                if (mListener != null) {
                    mListener.onFinishConfirmDialog(indexHour, indexMinut);
                }
                exitDialog();
            }
        });
    }

    public void exitDialog() {
        this.dismiss();
    }

    public void showDialog(int type) {
        this.show();
    }
}
