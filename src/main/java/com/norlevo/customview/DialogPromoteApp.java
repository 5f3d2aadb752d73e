/*
 * Dialog that shows an optional title and an image loaded with Glide, plus two buttons. Each
 * button reports a code to an optional listener and then dismisses the dialog. The title and image
 * link may be given before or after the dialog is created. setText stores them and applies them
 * right away only if onCreate has already found the views, and onCreate applies the stored values
 * once it has found them.
 */
package com.norlevo.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norlevo.hlibrary.R;

public class DialogPromoteApp extends Dialog {

    private String sTitle = "";
    private TextView tvTitle;
    private Button bntCancel;
    private Button bntOk;
    /**
     * May stay null. Both button handlers check it before calling, so the dialog still closes
     * without a listener.
     */
    private FinishDialogPromoteListener mListener;
    private ImageView img;
    private String linkImage ="";


    public void setListenerFinishedDialog(FinishDialogPromoteListener mListener) {
        this.mListener = mListener;
    }

    public DialogPromoteApp(Context context, int themeResId) {
        // Both constructors use ThemeDialogCustom, whatever themeResId is given.
        super(context, R.style.ThemeDialogCustom);
    }

    public DialogPromoteApp(Context context) {
        this(context, R.style.ThemeDialogCustom);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_promote_app);
        img = ((ImageView) findViewById(R.id.dialog_promote_app_img));
        tvTitle = ((TextView)findViewById(R.id.dialog_promote_app_tvtitle));
        bntCancel = (Button) findViewById(R.id.dialog_promote_app_bnt_cancel);
        bntCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Cancel reports code 0.
                    mListener.onFinishConfirmDialog(0);
                }
                exitDialog();
            }
        });
        bntOk = (Button) findViewById(R.id.dialog_promote_app_bnt_ok);
        bntOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Ok reports code 1.
                    mListener.onFinishConfirmDialog(1);
                }
                exitDialog();

            }
        });
        // Applies any title and link stored by setText before the dialog was first shown.
        setTextViewText();
    }

    public void setText(String sTitle, String linkImage) {
        this.sTitle = sTitle;
        this.linkImage = linkImage;
        // If this is called before onCreate, tvTitle and img are still null, so the values are
        // only stored here and shown later by onCreate.
        setTextViewText();
    }

    private void setTextViewText() {
        if (tvTitle != null ) {
            if (!TextUtils.isEmpty(sTitle)) {
                tvTitle.setText(sTitle);
                tvTitle.setVisibility(View.VISIBLE);
            } else {
                // A null or empty title hides the title view completely instead of leaving a blank
                // line.
                tvTitle.setVisibility(View.GONE);
            }
        }
        // With an empty link no load is started, so whatever the ImageView already shows stays in
        // place.
        if(img != null && !TextUtils.isEmpty(linkImage)){
            Glide.with(getContext()).load(linkImage).into(img);
        }
    }

    public interface FinishDialogPromoteListener {
        public void onFinishConfirmDialog(int code);
    }


    public void exitDialog() {
        this.dismiss();
    }

    /**
     * selectItem goes to setSelectItem, whose body is empty, so this call only shows the dialog.
     */
    public void showDialog(int selectItem) {
        setSelectItem(selectItem);
        this.show();
    }

    public void setSelectItem(int selectItem) {

    }


}
