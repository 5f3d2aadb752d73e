// Stand-in for ImageGroupView's SquareImage model: an image shown in a square cell.
package com.loopeer.android.librarys.imagegroupview.model;

public class SquareImage extends Image {
    public SquareImage(String url, String name, long time) {
        super(url, name, time);
    }
}
