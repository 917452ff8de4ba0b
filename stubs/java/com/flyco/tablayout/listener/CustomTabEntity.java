package com.flyco.tablayout.listener;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the FlycoTabLayout library's CustomTabEntity: one tab of a CommonTabLayout. The
 * icons are Drawables here, as the app builds them from icon fonts.
 */
public interface CustomTabEntity {

    String getTabTitle();

    /**
     * The library's interface returns an int drawable resource id here instead.
     */
    Drawable getTabSelectedIcon();

    Drawable getTabUnselectedIcon();
}
