/*
 * Dialog that shows a caller-supplied title above one text field and passes the entered text to a
 * listener. The title given to the constructor is applied in onCreate. OK with an empty field does
 * nothing; otherwise it reports the text, if a listener is set, and closes.
 */
package com.melrovik.hip.customv;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melrovik.hip.android.R;

public class DialogEdittext extends Dialog {

    private EditText editText;
    private TextView tvTitle;
    private Button bntCancel, bntOk;

    private DialogEdittextListener mListener;

    public interface DialogEdittextListener {
        void onFinishConfirmDialog(String s);
    }

    public void setDialogEdittextListener(DialogEdittextListener listener) {
        this.mListener = listener;
    }
    /**
     * Replaced by the constructor argument before onCreate reads it.
     */
    private String sTitle = "";

    public DialogEdittext(Context context, String sTitle) {
        super(context, R.style.ThemeDialogCustom);
        this.sTitle = sTitle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edittext);

        editText = (EditText) findViewById(R.id.dialog_edt_edttitle);
        tvTitle = (TextView) findViewById(R.id.dialog_edt_tvtitle);
        tvTitle.setText(sTitle);

        bntCancel = (Button) findViewById(R.id.dialog_edt_bnt_cancel);
        bntOk = (Button) findViewById(R.id.dialog_edt_bnt_ok);

        bntCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog();
            }
        });

        bntOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s = editText.getText().toString();
                // Empty input keeps the dialog open. Unlike the listener call, dismissing does not
                // depend on a listener being set.
                if (!TextUtils.isEmpty(s)) {
                    if (mListener != null) {
                        mListener.onFinishConfirmDialog(s);
                    }
                    exitDialog();
                }

            }
        });
    }

    public void exitDialog() {
        this.dismiss();
    }

    /**
     * The type argument is ignored; showing the dialog triggers onCreate on first display.
     */
    public void showDialog(int type) {
        this.show();
    }
}
