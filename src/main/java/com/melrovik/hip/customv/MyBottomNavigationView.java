/*
 * Centers the icon of every bottom navigation item once, right after construction. It reaches the
 * private menu view through reflection and changes each item's icon gravity and shifting mode.
 */
package com.melrovik.hip.customv;

import android.content.Context;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import java.lang.reflect.Field;

public class MyBottomNavigationView extends BottomNavigationView {

    public MyBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerMenuIcon();
    }

    private void centerMenuIcon() {
        BottomNavigationMenuView menuView = getBottomMenuView();
        if (menuView != null) {
            for (int i = 0; i < menuView.getChildCount(); i++) {
                // Each child must be a BottomNavigationItemView whose first child is an
                // AppCompatImageView with FrameLayout params; otherwise the casts throw
                // ClassCastException.
                BottomNavigationItemView menuItemView = (BottomNavigationItemView) menuView.getChildAt(i);
                // change gravity
                ((FrameLayout.LayoutParams) ((AppCompatImageView) menuItemView.getChildAt(0)).getLayoutParams()).gravity = Gravity.CENTER;
                menuItemView.setShiftingMode(true);
            }
        }

    }

    /**
     * Reads the private mMenuView field of BottomNavigationView. If the field is absent or
     * inaccessible, the stack trace is printed and null is returned, so centerMenuIcon does
     * nothing.
     */
    private BottomNavigationMenuView getBottomMenuView() {
        BottomNavigationMenuView ret = null;
        try {
            Field field = BottomNavigationView.class.getDeclaredField("mMenuView");
            field.setAccessible(true);
            ret = (BottomNavigationMenuView) field.get(this);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return ret;
    }
}
