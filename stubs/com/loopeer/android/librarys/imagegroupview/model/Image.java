// Stand-in for ImageGroupView's Image model: an image's url (or local file path), name and time.
package com.loopeer.android.librarys.imagegroupview.model;

import java.io.Serializable;

public class Image implements Serializable {
    public String url;
    public String name;
    public long time;

    public Image(String url, String name, long time) {
        this.url = url;
        this.name = name;
        this.time = time;
    }
}
