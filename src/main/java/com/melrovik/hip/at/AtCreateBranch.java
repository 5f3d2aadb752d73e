/*
 * Shows a form that creates a branch, or edits one when a BranchObj arrives in the launching
 * intent, and sends it to the server. The name and description come from two text fields. The
 * category value comes from a picker screen opened through Utils.gotoAtCreateBranchCate, and its
 * result returns in onActivityResult. The right title button runs checkStatus, which validates all
 * three and then calls saveBranch. Either request reports back to handleData, which on success
 * finishes with RESULT_OK and the server's BranchObj. listUtilityCategory carries the checked
 * categories across picker round trips, so the picker reopens with the last choices.
 */
package com.melrovik.hip.at;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrovik.hip.android.R;
import com.melrovik.hip.api.APIParam;
import com.melrovik.hip.constanst.Constants;
import com.melrovik.hip.model.BranchCreateData;
import com.melrovik.hip.model.BranchObj;
import com.melrovik.hip.model.ChildObj;
import com.melrovik.hip.util.Debug;
import com.melrovik.hip.util.GlobalInstance;
import com.melrovik.hip.util.Utils;
import com.norlevo.utils.HUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AtCreateBranch extends AtBase {

    private String tag = "AtCreateCollection";
    @BindView(R.id.at_create_branch_edt_name)
    EditText edtName;
    @BindView(R.id.at_create_branch_edt_des)
    EditText edtDes;

    private String name;
    private String des;
    /**
     * Sent as is with both the create and the update request; nothing on this screen changes it.
     */
    private Boolean people_modify = true;
    /**
     * Set once in onCreate; saveBranch uses it to choose between the update and the create
     * request.
     */
    boolean isEdit = false;

    /**
     * The category entries with their isChecked flags. It is handed to the picker and replaced by
     * whatever list the picker returns.
     */
    private ArrayList<ChildObj> listUtilityCategory;
    private BranchObj branchObj;

    @BindView(R.id.at_create_branch_tv_loaidiadiem)
    TextView tvLoaidiadiem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_create_branch);
        ButterKnife.bind(this);
        // A non-null extra puts the screen into edit mode, and its id is later used for the update
        // request.
        branchObj = (BranchObj) getIntent().getSerializableExtra(BranchObj.class.getName());
        if (branchObj != null) {
            isEdit = true;
            initTitleBack(getString(R.string.chinhsuachinhanh));
            initTitleTvRight(getString(R.string.luulai), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkStatus();
                }
            });
            edtName.setText(branchObj.name);
            edtDes.setText(branchObj.description);
            tvLoaidiadiem.setText(getNameListCateEdit());
            // Marks the branch's current categories in a fresh catalogue copy, so the picker opens
            // with them already checked.
            updateListCategoryEdit();


            // Seeds category from those entries, so an edit passes the category check without
            // reopening the picker.
            category = Utils.getIDListBranchCate(listUtilityCategory);

        } else {
            initTitleBack(getString(R.string.taochinhanhhethong));
            initTitleTvRight(getString(R.string.xong), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkStatus();
                }
            });
        }

        tvLoaidiadiem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.gotoAtCreateBranchCate(AtCreateBranch.this, listUtilityCategory);
            }
        });


    }

    /**
     * Reads the fields into name and des, then checks name, description and category in that
     * order. The first empty one gets a toast and stops the save. TextUtils.isEmpty treats null
     * and "" alike, so text made only of spaces still passes.
     */
    private void checkStatus() {
        name = edtName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            Debug.toast(this, getString(R.string.dattenchochinhanhhethong));
            return;
        }
        des = edtDes.getText().toString();
        if (TextUtils.isEmpty(des)) {
            Debug.toast(this, getString(R.string.nhap) + " " + getString(R.string.mota));
            return;
        }

        if (TextUtils.isEmpty(category)) {
            Debug.toast(this, getString(R.string.chon) + " " + getString(R.string.loaidiadiem));
            return;
        }

        saveBranch();
    }

    /**
     * Hides the keyboard and shows the loading dialog first. onFailure hides the dialog itself; a
     * response hides it through handleData.
     */
    private void saveBranch() {
        HUtils.keyBoardForceHide(this);
        showDialogLoading();
        if (isEdit) {
            APIParam.putUpdateBranch(branchObj.id, name, des, category, people_modify, new Callback<BranchCreateData>() {
                @Override
                public void onResponse(Call<BranchCreateData> call, Response<BranchCreateData> response) {
                    Debug.logError(tag, "putUpdateBranch OK");
                    // Retrofit's body() is null for a non-2xx response, and handleData then does
                    // nothing but hide the dialog.
                    BranchCreateData data = response.body();
                    handleData(data);

                }

                @Override
                public void onFailure(Call<BranchCreateData> call, Throwable t) {
                    hideDialogLoading();
                    Debug.logError(tag, "putUpdateBranch Error");
                    Utils.alertErrorNetwork(AtCreateBranch.this);
                }
            });
        } else {
            APIParam.postCreateBranch(name, des, category, people_modify, new Callback<BranchCreateData>() {
                @Override
                public void onResponse(Call<BranchCreateData> call, Response<BranchCreateData> response) {
                    Debug.logError(tag, "getCreateAlum OK");
                    BranchCreateData data = response.body();
                    handleData(data);
                }

                @Override
                public void onFailure(Call<BranchCreateData> call, Throwable t) {
                    hideDialogLoading();
                    Debug.logError(tag, "getCreateAlum Error");
                    Utils.alertErrorNetwork(AtCreateBranch.this);
                }
            });
        }


    }

    /**
     * Hides the dialog, then acts only on a body with a non-empty message, which it toasts. The
     * screen closes only when that body's status is "success"; a success with an empty message, or
     * any other status, leaves the form open for another try.
     */
    private void handleData(BranchCreateData data) {
        hideDialogLoading();
        if (data != null && !TextUtils.isEmpty(data.message)) {
            Debug.toast(this, data.message);
            if ("success".equals(data.status)) {
                GlobalInstance.getInstance().updateUserInfo(data.user_info);
                // Replaces the launch object with the server's copy, which stopActivity hands back
                // to the caller.
                branchObj = data.data;
                GlobalInstance.getInstance().updateUserInfo(data.user_info);
                stopActivity();
            }
        }
    }

    /**
     * Reuses the launch intent as the result, so the caller gets its own extras back with the
     * BranchObj extra overwritten.
     */
    private void stopActivity() {
        Intent intent = getIntent();
        intent.putExtra(BranchObj.class.getName(), branchObj);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 108: result of the branch category picker
        if (requestCode == Constants.RESULT_CODE_AT_CREATE_BRANCH_CATE && resultCode == RESULT_OK) {
            // listUtilityCategory is replaced even by an empty list. The label and category change
            // only for a non-empty one, so an empty pick keeps the previous category.
            listUtilityCategory = (ArrayList<ChildObj>) data.getSerializableExtra(ChildObj.class.getName());
            if (listUtilityCategory != null && listUtilityCategory.size() > 0) {
                String name = Utils.getNameListBranchCategory(listUtilityCategory);

                tvLoaidiadiem.setText(name);
                category = Utils.getIDListBranchCate(listUtilityCategory);
                Debug.logError(tag, "name=" + name);
                Debug.logError(tag, "category=" + category);
            }
        }
    }

    /**
     * Joins the branch's category names with commas and no spaces: names A, B and C give "A,B,C".
     * With no branch or no categories it returns "".
     */
    private String getNameListCateEdit() {
        String names = "";
        if (branchObj != null && branchObj.category != null && branchObj.category.size() > 0) {

            for (int i = 0; i < branchObj.category.size(); i++) {
                ChildObj childObj = branchObj.category.get(i);
                if (i == 0) {
                    names = childObj.name;
                } else {
                    names += "," + childObj.name;
                }
            }

            return names;
        }
        return names;
    }

    /**
     * Clones the global category list and sets isChecked on each entry whose id matches one of the
     * branch's categories. A repeated id just sets the flag again. When the branch has no
     * categories, listUtilityCategory is left as it was.
     */
    private void updateListCategoryEdit() {
        if (branchObj != null && branchObj.category != null && branchObj.category.size() > 0) {
            listUtilityCategory = GlobalInstance.getInstance().getListCateClone(this);
            for (int i = 0; i < branchObj.category.size(); i++) {
                ChildObj childObj = branchObj.category.get(i);
                if (listUtilityCategory != null && listUtilityCategory.size() > 0) {
                    for (ChildObj item : listUtilityCategory) {
                        if (childObj.id == item.id) {
                            item.isChecked = true;
                        }
                    }
                }
            }
        }
    }

}
