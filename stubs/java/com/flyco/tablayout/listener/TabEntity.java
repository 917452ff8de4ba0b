package com.flyco.tablayout.listener;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the tab entry class that goes with the FlycoTabLayout library: a title with a
 * selected and an unselected icon.
 */
public class TabEntity implements CustomTabEntity {
    private String title;
    private Drawable selectedIcon;
    private Drawable unselectedIcon;

    public TabEntity(String title, Drawable selectedIcon, Drawable unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public Drawable getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public Drawable getTabUnselectedIcon() {
        return unselectedIcon;
    }
}
