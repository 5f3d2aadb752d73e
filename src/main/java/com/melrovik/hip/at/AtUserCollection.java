/*
 * Shows the user's collection screen: it sets the layout, passes its RecyclerView id to
 * initCollectionRecyclerview, and adds a titled back bar.
 */
package com.melrovik.hip.at;

import android.os.Bundle;

import com.melrovik.hip.android.R;

public class AtUserCollection extends AtBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.at_user_collection);
		initView();
		initTitleBack(getString(R.string.user_bosuutapdatao));
	}

	private void initView() {
		initCollectionRecyclerview(R.id.at_user_collection_rc);
	}

}
