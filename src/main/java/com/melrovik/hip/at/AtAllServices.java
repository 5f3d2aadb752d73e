/*
 * Shows a services screen with a fixed title and loads a fixed remote image into its drawee view.
 * Image loading depends on Fresco having been initialized when the application started.
 */
package com.melrovik.hip.at;

import android.net.Uri;
import android.os.Bundle;

import com.melrovik.hip.android.R;
import com.melrovik.hip.expandablelist.RecipeAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

public class AtAllServices extends AtBase {

	/**
	 * Declared but never assigned in this class.
	 */
	private RecipeAdapter mAdapter;

	private SimpleDraweeView img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.at_all_services);

		// The title is a literal string rather than a string resource.
		initTitleBack("Massage");

		img = (SimpleDraweeView) findViewById(R.id.item_location_info_img);
		Uri uri = Uri.parse("http://fieldstonespa.com/wp-content/uploads/2016/08/facial-1-300x173.jpg");
		img.setImageURI(uri);

		initRecyclerViewExpand();
	}

	private void initRecyclerViewExpand(){
	}



}
