/*
 * Reuses the AtCateMainDetails screen with the category menu, a promotion title, an empty filter,
 * and promotion set to "1".
 */
package com.melrovik.hip.at;

import com.melrovik.hip.android.R;
import com.melrovik.hip.model.FilterObj;
import com.melrovik.hip.util.GlobalInstance;

public class AtPromotion extends AtCateMainDetails {
    private String tag = AtPromotion.class.getSimpleName();

    @Override
    public void initValue() {
        listMenu = GlobalInstance.getInstance().getListCate(this);
        sTitle = getString(R.string.diadiemkhuyemmai);
        filterObj = new FilterObj();
        promotion = "1";
    }
}
