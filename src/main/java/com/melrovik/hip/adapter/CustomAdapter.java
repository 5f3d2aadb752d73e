/*
 * An ArrayAdapter that fills the CheckedTextView inside each inflated row from the element's
 * toString(). When type is 2, the string is parsed as a background colour. For any other type, it
 * is shown as text on a transparent background. Rows are reused through a ViewHolder kept in the
 * view's tag. Count and item lookup both read the fixed-size list wrapped around the constructor's
 * array.
 */
package com.melrovik.hip.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.norlevo.hlibrary.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomAdapter<T> extends ArrayAdapter<T> {
    private ArrayList<T> mOriginalValues;
    private List<T> mObjects;
    private LayoutInflater mInflater;
    int viewResource;

    int type;

    Context context;

    public CustomAdapter(Context context, final int viewResource, final T[] objects, int type) {
        super(context, viewResource, objects);
        this.mInflater = LayoutInflater.from(context);
        this.viewResource = viewResource;
        // Arrays.asList wraps the array without copying and has a fixed size, so add or remove on
        // mObjects throws UnsupportedOperationException.
        this.mObjects = Arrays.asList(objects);
        this.type = type;
        this.context = context;
    }


    @Override
    public android.view.View getView(final int position, android.view.View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // A new row is inflated and its holder stored in the tag. A reused row gets its holder
        // back from the tag, which assumes convertView was inflated by this adapter.
        if (convertView == null) {
            final android.view.View view = this.mInflater.inflate(this.viewResource, parent, false);
            vh = ViewHolder.create(view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        if (type == 2) {
            // Each element's toString() must be a colour string that Color.parseColor accepts,
            // such as "#RRGGBB"; any other string throws IllegalArgumentException.
            vh.chkTextView.setBackgroundColor(Color.parseColor(mObjects.get(position).toString()));
        } else {
            vh.chkTextView.setText(mObjects.get(position).toString());
            // The transparent colour is taken from the library's R, while the row's view id comes
            // from the app's R.
            vh.chkTextView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }

        return vh.rlRoot;
    }

    /**
     * getCount and getItem both read mObjects, so position lookups in getView stay in step with
     * the reported count.
     */
    @Override
    public int getCount() {
        return mObjects.size();
    }

    @Override
    public T getItem(int position) {
        return mObjects.get(position);
    }

    private static class ViewHolder {
        public final android.view.View rlRoot;
        CheckedTextView chkTextView;

        private ViewHolder(android.view.View rlRoot, CheckedTextView chkTextView) {
            this.rlRoot = rlRoot;
            this.chkTextView = chkTextView;

        }

        public static ViewHolder create(android.view.View rlRoot) {
            CheckedTextView chkTextView = (CheckedTextView) rlRoot.findViewById(com.melrovik.hip.android.R.id.tvCheck);

            return new ViewHolder(rlRoot, chkTextView);
        }
    }
}
