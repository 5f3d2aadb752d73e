/*
 * Reuses the category details screen; after the parent's initValue defaults, it sets its own
 * title, the sort value from Utils.getValueSortBy(4), and isLoadMain false.
 */
package com.melrovik.hip.at;

import com.melrovik.hip.android.R;
import com.melrovik.hip.util.Utils;

public class AtNear extends AtCateMainDetails {
    private String tag = "AtNear";

    @Override
    public void initValue() {
        super.initValue();
        sTitle = getString(R.string.gannhat);
        sort_by= Utils.getValueSortBy(4);
        isLoadMain = false;
    }
}
