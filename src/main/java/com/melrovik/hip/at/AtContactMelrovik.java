/*
 * Opens the web page with the contact link taken from the shared config.
 */
package com.melrovik.hip.at;

import android.os.Bundle;

import com.melrovik.hip.model.CateObj;
import com.melrovik.hip.util.GlobalInstance;

/**
 * Contact page: AtWebInfo showing the config's url_contact.
 */
public class AtContactMelrovik extends AtWebInfo {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CateObj config = GlobalInstance.getInstance().getConfigObj(this);
        // Set before super.onCreate so the extra is already in the intent when the superclass
        // runs. Without a config, no link is added.
        if (config != null) getIntent().putExtra("EXTRA_LINK", config.url_contact);
        super.onCreate(savedInstanceState);
    }
}
