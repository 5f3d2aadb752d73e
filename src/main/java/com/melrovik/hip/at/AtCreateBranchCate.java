/*
 * Lets the user check branch categories in a list and returns the list to the screen that opened
 * it. The incoming list is shown through BranchCateAdapter; when it is absent or empty, a fresh
 * clone of the global category list is shown instead. Done returns the adapter's list with
 * RESULT_OK. Leaving by back sets no result, so the caller keeps its earlier choice.
 */
package com.melrovik.hip.at;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrovik.hip.adapter.BranchCateAdapter;
import com.melrovik.hip.android.R;
import com.melrovik.hip.model.ChildObj;
import com.melrovik.hip.util.GlobalInstance;

import java.util.ArrayList;

public class AtCreateBranchCate extends AtBase {
    private String tag = "AtCreateBranchCate";

    @BindView(R.id.at_create_branch_cate_rc)
    RecyclerView rc;

    private ArrayList<ChildObj> listUtility;

    private BranchCateAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_create_branch_cate);
        ButterKnife.bind(this);
        initTitleBack(getString(R.string.chonloaihinhdichvu));
        // A list passed in keeps its isChecked flags, so earlier choices show as selected.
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
        adapter = new BranchCateAdapter(this, listUtility);
        rc.setAdapter(adapter);
    }

    private void applyFilter() {
        // Reuses the launch intent, so the returned list replaces the one that came in under the
        // same key.
        Intent intent = getIntent();
        // The key is the ChildObj class name, the same one AtCreateBranch reads in
        // onActivityResult.
        intent.putExtra(ChildObj.class.getName(), adapter.getListData());
        setResult(RESULT_OK, intent);
        finish();
    }
}
