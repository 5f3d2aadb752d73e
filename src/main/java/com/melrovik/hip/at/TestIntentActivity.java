/*
 * Activity that only inflates the activity_test_intent layout when created and has no other
 * behaviour.
 */
package com.melrovik.hip.at;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.melrovik.hip.android.R;

public class TestIntentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_intent);

    }
}
