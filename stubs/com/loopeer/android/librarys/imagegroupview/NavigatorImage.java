// Stand-in for ImageGroupView's NavigatorImage: opens the image picker for a group.
package com.loopeer.android.librarys.imagegroupview;

import android.app.Activity;
import android.content.Intent;

public enum NavigatorImage {
    INSTANCE;

    public void startCustomAlbumActivity(Activity activity, int max, int groupId, int requestCode) {
        Intent intent = new Intent(activity, ImagePickerActivity.class)
                .putExtra(ImagePickerActivity.EXTRA_MAX, max)
                .putExtra(ImagePickerActivity.EXTRA_IMAGE_GROUP_ID, groupId);
        activity.startActivityForResult(intent, requestCode);
    }
}
