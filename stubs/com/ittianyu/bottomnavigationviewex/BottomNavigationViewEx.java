// Stand-in for BottomNavigationViewEx: a BottomNavigationView whose shifting, animation and labels can be switched (by reflection into support 27's menu views).
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import java.lang.reflect.Field;

public class BottomNavigationViewEx extends BottomNavigationView {
    public BottomNavigationViewEx(Context context) {
        super(context);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private static Object get(Class<?> c, Object o, String name) {
        try {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field throws here, whereas the library's own reflection
            // helper prints the error and returns null.
            throw new IllegalStateException(e);
        }
    }

    private static void set(Class<?> c, Object o, String name, Object value) {
        try {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            f.set(o, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private BottomNavigationMenuView menuView() {
        return (BottomNavigationMenuView) get(BottomNavigationView.class, this, "mMenuView");
    }

    private BottomNavigationItemView item(int i) {
        return (BottomNavigationItemView) menuView().getChildAt(i);
    }

    private TextView label(int i, String name) {
        return (TextView) get(BottomNavigationItemView.class, item(i), name);
    }

    // Without animation the selected label keeps the small label's size and the icon does not shift.
    public BottomNavigationViewEx enableAnimation(boolean enable) {
        for (int i = 0; !enable && i < menuView().getChildCount(); i++) {
            TextView small = label(i, "mSmallLabel");
            label(i, "mLargeLabel").setTextSize(TypedValue.COMPLEX_UNIT_PX, small.getTextSize());
            set(BottomNavigationItemView.class, item(i), "mShiftAmount", 0);
            set(BottomNavigationItemView.class, item(i), "mScaleUpFactor", 1f);
            set(BottomNavigationItemView.class, item(i), "mScaleDownFactor", 1f);
        }
        menuView().updateMenuView();
        return this;
    }

    public BottomNavigationViewEx enableShiftingMode(boolean enable) {
        set(BottomNavigationMenuView.class, menuView(), "mShiftingMode", enable);
        menuView().updateMenuView();
        return this;
    }

    public BottomNavigationViewEx enableItemShiftingMode(boolean enable) {
        for (int i = 0; i < menuView().getChildCount(); i++) item(i).setShiftingMode(enable);
        menuView().updateMenuView();
        return this;
    }

    // Hidden labels are emptied; shown labels get the menu item's title back.
    public BottomNavigationViewEx setTextVisibility(boolean visible) {
        for (int i = 0; i < menuView().getChildCount(); i++) {
            CharSequence title = visible ? getMenu().getItem(i).getTitle() : "";
            label(i, "mSmallLabel").setText(title);
            label(i, "mLargeLabel").setText(title);
        }
        return this;
    }
}
