/*
 * Shows the categories in a CateExpandAdapter so the user can choose location categories, then
 * returns the adapter's list to the screen that opened it. An absent or empty incoming list is
 * replaced by a fresh clone of the global category list. Done puts the list in the launch intent
 * and finishes with RESULT_OK. Leaving by back sets no result.
 */
package com.melrovik.hip.at;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrovik.hip.adapter.CateExpandAdapter;
import com.melrovik.hip.android.R;
import com.melrovik.hip.model.ChildObj;
import com.melrovik.hip.util.GlobalInstance;

import java.util.ArrayList;

public class AtCreateLocationCate extends AtBase {
    private String tag = "AtCreateLocation";

    @BindView(R.id.at_create_location_cate_rc)
    RecyclerView rc;

    private ArrayList<ChildObj> listUtility;

    private CateExpandAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_create_location_cate);
        ButterKnife.bind(this);
        initTitleBack(getString(R.string.chonloaihinhdichvu));
        // A list passed in keeps its selection flags, so the caller's earlier choices show again.
        listUtility = (ArrayList<ChildObj>) getIntent().getSerializableExtra(ChildObj.class.getName());

        if (listUtility == null || listUtility.size() == 0) {
            listUtility = GlobalInstance.getInstance().getListCateClone(this);

        }

        initTitleTvRight(getString(R.string.xong), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyFilter();
            }
        });

        initView();
    }

    private void initView() {
        initRecyclerViewVertical(rc);
        adapter = new CateExpandAdapter(this, listUtility);
        rc.setAdapter(adapter);
    }

    private void applyFilter() {
        Intent intent = getIntent();
        // Stored under the ChildObj class name in the reused launch intent, replacing the list
        // that came in.
        intent.putExtra(ChildObj.class.getName(), adapter.getListData());
        setResult(RESULT_OK, intent);
        finish();
    }
}
