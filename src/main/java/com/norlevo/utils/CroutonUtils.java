/*
 * Shows a styled pop-up banner (crouton) over an activity. Each of the three public methods picks
 * a background colour and an icon and hands them to one private builder. That builder inflates a
 * custom view, fills it in, clears any banners already showing and then shows the new one.
 */
package com.norlevo.utils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlevo.hlibrary.R;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;

public class CroutonUtils {

    /**
     * show success crouton
     *
     * @param activity activity
     * @param message  message
     */
    public static void showSuccessCrouton(Activity activity, String message) {
        showCrouton(activity, message, R.color.crouton_bg_success, R.drawable.ic_snack_success);
    }

    /**
     * show info crouton
     *
     * @param activity activity
     * @param message  message
     */
    public static void showInfoCrouton(Activity activity, String message) {
        showCrouton(activity, message, R.color.crouton_bg_waring, R.drawable.ic_snack_warning);
    }

    /**
     * show error crouton
     *
     * @param activity activity
     * @param message  message
     */
    public static void showErrorCrouton(Activity activity, String message) {
        showCrouton(activity, message, R.color.crouton_bg_error, R.drawable.ic_snack_error);
    }

    /**
     * Returns without doing anything when activity is null. background is a colour resource id and
     * img is a drawable id.
     */
    private static void showCrouton(Activity activity, String message, int background, int img) {
        if (activity == null) {
            return;
        }

        View view = activity.getLayoutInflater().inflate(R.layout.crouton_view, null);

        view.setPadding(0, 30, 0, 0);

        View layout = view.findViewById(R.id.parentLayout);

        ImageView imageView = (ImageView) view.findViewById(R.id.img_toast);

        TextView textView = (TextView) view.findViewById(R.id.text_toast);

        // The cast relies on parentLayout sitting inside a RelativeLayout in crouton_view,
        // otherwise it throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.setMargins(0, 30, 0, 0);
        layout.setLayoutParams(layoutParams);

        layout.setBackgroundColor(activity.getResources().getColor(background));

        imageView.setBackgroundResource(img);

        textView.setText(message);

        // Clearing first means the new banner appears at once instead of waiting in a queue behind
        // earlier ones.
        Crouton.cancelAllCroutons();

        // 900000 ms is 15 minutes, so the banner stays up that long unless a later call cancels
        // it.
        Crouton
                .make(activity, view)
                .setConfiguration(new Configuration.Builder().setDuration(900000).build())
                .show();
    }
}
