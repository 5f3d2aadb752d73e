/*
 * Shows a category detail screen with a fixed title, a vertical list and one fixed remote image.
 * The list adapter starts with no data, so the list stays empty until something supplies items.
 */
package com.melrovik.hip.at;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.melrovik.hip.adapter.AtCateDetailsAdapter;
import com.melrovik.hip.android.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class AtCateDetails extends AtBase {

	private RecyclerView rc;
	private AtCateDetailsAdapter adapter;

	private SimpleDraweeView img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.at_cate_details);

		initTitleBack("Massage");

		rc = (RecyclerView) findViewById(R.id.at_cate_details_rc);
		initRecyclerViewVertical(rc);
		// The null list argument means the adapter is created without any rows.
		adapter = new AtCateDetailsAdapter(this, null);
		rc.setAdapter(adapter);

		img = (SimpleDraweeView) findViewById(R.id.at_cate_details_img);
		Uri uri = Uri.parse("http://fieldstonespa.com/wp-content/uploads/2016/08/facial-1-300x173.jpg");
		// Loading is handled by the Fresco pipeline configured at application start.
		img.setImageURI(uri);


	}
}
