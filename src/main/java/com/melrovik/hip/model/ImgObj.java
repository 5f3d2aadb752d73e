/*
 * Extends the library Image with an id and an optional video url, and adds two static helpers that
 * read the url or id of a list element by index.
 */
package com.melrovik.hip.model;

import com.loopeer.android.librarys.imagegroupview.model.Image;

import java.io.Serializable;
import java.util.List;

public class ImgObj extends Image implements Serializable{
    /**
     * Starts at -1, so an object made by the constructor reports -1 from getIdObj, unlike the 0
     * returned for a null element.
     */
    public int id = -1;

    public String video_url = null;

    public ImgObj(String url, String thumbUrl, long size) {
        super(url, thumbUrl, size);
    }

    /**
     * Both branches read url; position must lie within the list or get throws
     * IndexOutOfBoundsException.
     */
    public static String linkUrl(List<ImgObj> list, int position) {
        if (list.get(position) instanceof ImgObj) {
            return list.get(position).url;
        } else {
            return list.get(position).url;
        }
    }

    /**
     * For a List of ImgObj, instanceof is false only for a null element, and that case yields 0.
     */
    public static int getIdObj(List<ImgObj> list, int position) {
        if (list.get(position) instanceof ImgObj) {
            return list.get(position).id;
        } else {
            return 0;
        }
    }
}
