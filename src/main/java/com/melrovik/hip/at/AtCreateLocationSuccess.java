/*
 * Confirmation screen that ends in one of two ways. The right title button (R.string.xong)
 * finishes with RESULT_OK and returns the launching intent. Tapping tvThemchitiet finishes without
 * setting a result, so the caller receives the Android default, RESULT_CANCELED, and can tell the
 * two choices apart.
 */
package com.melrovik.hip.at;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melrovik.hip.android.R;

public class AtCreateLocationSuccess extends AtBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_create_location_sucess);
        initTitle(getString(R.string.taodiadiem));
        initTitleTvRight(getString(R.string.xong), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopActivity();
            }
        });
        TextView tvThemchitiet = (TextView) findViewById(R.id.at_create_location_success_tv_themchitiet);
        tvThemchitiet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No setResult here, unlike stopActivity, so the caller sees RESULT_CANCELED.
                finish();
            }
        });
    }

    /**
     * Returns the launching intent unchanged, so any extras the caller sent come back with
     * RESULT_OK.
     */
    private void stopActivity() {
        setResult(RESULT_OK, getIntent());
        finish();
    }
}
