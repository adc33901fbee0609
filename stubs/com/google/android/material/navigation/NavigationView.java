/*
 * Shows the menu as rows of plain titles that only inflateMenu builds: unlike Material's
 * NavigationView, rows carry no icons, group headers or checked highlight, and later changes to an
 * item's title or visibility are not redrawn.
 */
package com.google.android.material.navigation;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import S.o0_2;
import app.ui3.NavigationItemHandler;
import o.l_2;

/**
 * Stand-in for Material's navigation drawer view, built on the framework's views: it shows its
 * menu's visible items as a list, and a tap performs the item. Items and insets go through
 * app/ui3/NavigationItemHandler, the library's own handler that the build moved among the app's
 * files; it runs a tapped item only once a listener is set (setNavigationItemSelectedListener).
 */
public class NavigationView extends FrameLayout {
    public final l_2 menu;
    private final LinearLayout list;
    /** The window insets last applied (ScrimInsetsFrameLayout.insets); null before the first. */
    public Rect A;
    /** The scrim drawn over the insets (insetForeground); this stand-in draws none. */
    public Drawable z;
    /** The header and item list that take the insets (the menu presenter). */
    public final NavigationHeaderHelper H;
    /** The item-selected listener (setNavigationItemSelectedListener); null until one is set. */
    public w3.c_2 I;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        menu = new l_2(context);
        // A fixed white background here, where Material's NavigationView takes its background from
        // the theme.
        setBackgroundColor(0xFFFFFFFF);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        column.addView(header, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ScrollView scroll = new ScrollView(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        column.addView(scroll, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(column);
        H = new NavigationHeaderHelper(header, scroll);
        // As the library does in its constructors: one handler takes the menu's item taps (to the
        // listener I) and the window insets (padding the header and list).
        NavigationItemHandler handler = new NavigationItemHandler(this);
        menu.callback = handler;
        setOnApplyWindowInsetsListener((view, insets) -> handler.l(view, new o0_2(insets)).toWindowInsets());
    }

    /** Sets the listener that runs the tapped items (I). */
    public void setNavigationItemSelectedListener(w3.c_2 listener) {
        I = listener;
    }

    public Menu getMenu() {
        return menu;
    }

    public void inflateMenu(int menuRes) {
        new MenuInflater(getContext()).inflate(menuRes, menu);
        list.removeAllViews();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            TextView row = new TextView(getContext());
            row.setText(item.getTitle());
            row.setTextSize(18);
            row.setTextColor(0xFF212121);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(48, 32, 48, 32);
            row.setOnClickListener(v -> {
                if (item.isEnabled()) {
                    menu.performItemAction(item, 0);
                }
            });
            list.addView(row);
        }
    }
}
