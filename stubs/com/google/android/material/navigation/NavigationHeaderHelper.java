// Stand-in for Material's NavigationMenuPresenter (com.google.android.material.internal), as far
// as the drawer's window-insets handling (app/ui3/NavigationItemHandler.l) reads it, under the
// name that file gives it. Not the same class as fragments.NavigationHeaderHelper, the song
// picker's result-launcher registration that the first commit names alike.
package com.google.android.material.navigation;

import android.view.View;
import android.view.ViewGroup;

public final class NavigationHeaderHelper {
    /**
     * The header container (Material's headerLayout): while it has no child, the item list takes
     * the top inset itself.
     */
    public final ViewGroup menuView;
    /** The scrolling item list (Material's menuView), padded by the insets. */
    public final View headerView;
    /** The top inset last applied (paddingTopDefault); -1 before the first. */
    public int lastTopInset = -1;
    /** Whether the drawer lies behind the status bar and so takes the top inset (isBehindStatusBar). */
    public boolean fitTopInset = true;

    public NavigationHeaderHelper(ViewGroup headerLayout, View itemList) {
        this.menuView = headerLayout;
        this.headerView = itemList;
    }
}
