// Stand-in for ImageGroupView's OnImageClickListener.
package com.loopeer.android.librarys.imagegroupview;

import android.view.View;

import com.loopeer.android.librarys.imagegroupview.model.SquareImage;

public interface OnImageClickListener {
    void onImageClick(View view, SquareImage image);
}
