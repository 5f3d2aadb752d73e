// Stand-in for ImageGroupView's album screen: hands on to the system's content picker, copies up to max picked images into the cache dir and returns them (extra_photos_url, a list of the app's ImgObj with local paths) with extra_image_group_id.
package com.loopeer.android.librarys.imagegroupview;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.melrovik.hip.model.ImgObj;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImagePickerActivity extends Activity {
    public static final String EXTRA_MAX = "extra_max";
    public static final String EXTRA_IMAGE_GROUP_ID = "extra_image_group_id";
    public static final String EXTRA_PHOTOS_URL = "extra_photos_url";
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_MAX, 1) > 1);
            startActivityForResult(pick, PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK) return;
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        int max = getIntent().getIntExtra(EXTRA_MAX, 1);
        ArrayList<ImgObj> images = new ArrayList<>();
        for (Uri uri : uris) {
            if (images.size() >= max) break;
            File file = copy(uri);
            if (file != null) images.add(new ImgObj(file.getAbsolutePath(), file.getName(), file.lastModified()));
        }
        setResult(RESULT_OK, new Intent()
                .putExtra(EXTRA_IMAGE_GROUP_ID, getIntent().getIntExtra(EXTRA_IMAGE_GROUP_ID, 0))
                .putExtra(EXTRA_PHOTOS_URL, images));
        finish();
    }

    private File copy(Uri uri) {
        File file = new File(getCacheDir(), "picked_" + System.nanoTime() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) return null;
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return file;
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
