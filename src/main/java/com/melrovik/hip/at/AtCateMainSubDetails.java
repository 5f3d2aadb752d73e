/*
 * Reuses the category screen for the single subcategory stored in GlobalInstance.cateMainSub,
 * changing only its starting values and the filter request code.
 */
package com.melrovik.hip.at;

import com.melrovik.hip.model.ChildObj;
import com.melrovik.hip.model.FilterObj;
import com.melrovik.hip.util.GlobalInstance;
import com.melrovik.hip.util.Utils;

public class AtCateMainSubDetails extends AtCateMainDetails {
    private String tag = AtCateMainSubDetails.class.getSimpleName();

    private ChildObj cateObj;

    /**
     * cateMainSub must be set before this screen starts. The category id is wrapped in brackets,
     * so id 12 gives "[12]". The filter starts preset to this category, and promotion comes from
     * the intent extra.
     */
    @Override
    public void initValue() {
        cateObj = GlobalInstance.getInstance().cateMainSub;
        category = "[" + cateObj.id + "]";
        listMenu = cateObj.children;
        sTitle = cateObj .name;
        isMasterCate = false;
        filterObj = new FilterObj();
        filterObj.dichVuObj = (cateObj);
        promotion = getIntent().getStringExtra("EXTRA_VALUE_PROMOTION");
    }

    @Override
    public void onclickFilter() {
        // Uses request code 1 where the parent uses 0.
        Utils.gotoAtFilterForResult(this, filterObj, 1);
    }
}
