/*
 * Minimal screen that shows the rate layout under a back-button title bar with a fixed title.
 */
package com.melrovik.hip.at;

import android.os.Bundle;

import com.melrovik.hip.android.R;

public class AtRate extends AtBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_rate);

        initTitleBack("Massage");

    }
}
