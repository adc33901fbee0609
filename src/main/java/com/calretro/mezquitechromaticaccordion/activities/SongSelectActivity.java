/*
 * Song selection screen with a ViewPager2 of two pages titled from R.string.songs and
 * R.string.albums, linked to a TabLayout. A toolbar SearchView sends each text change through
 * onQueryTextChange to every registered StringCallback. onCreate installs the toolbar as the
 * action bar and creates queryListeners before setting the SongPagerAdapter. It then wires tabs
 * and pager together with a page callback, a tab listener and an adapter observer. onPause empties
 * and collapses the search box.
 */
package com.calretro.mezquitechromaticaccordion.activities;

import callbacks.SwitchCallback;

import tablink.AdapterChangeObserver;
import tablink.PagerTabListener;
import tablink.TabPageCallback;
import tablink.TabPagerLink;

import app.ui.StringCallback;
import app.ui.SongPagerAdapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.internal.measurement.UiHelper;
import com.google.android.material.tabs.TabLayout;
import com.calretro.mezquitechromaticaccordion.R;

import compat.CompatActivity;
import compat.CompatDelegate;
import compat.DecorBar;
import compat.ToolbarBar;

import java.util.ArrayList;
import java.util.Iterator;

public class SongSelectActivity extends CompatActivity
        implements SearchView.OnQueryTextListener {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public SearchView searchView;
    public ViewPager2 viewPager;
    public Toolbar toolbar = null;
    /**
     * Holds StringCallback entries. It is created in onCreate, filled through rejoinQueryListeners
     * and read by notifyQueryListeners, both synchronized on this activity.
     */
    public ArrayList queryListeners;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_song_selection);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.inflateMenu(R.menu.menu_song);
        // Install the toolbar as this activity's action bar.
        CompatDelegate compatDelegate = (CompatDelegate) delegate();
        // The toolbar swap runs only when the delegate's host is an Activity. A bar supplied by
        // the window decor is refused with IllegalStateException. Any other previous bar is
        // destroyed and the cached menuInflater dropped. Then a ToolbarBar titled from the
        // activity takes over, and its menuCallback is routed through the window callback.
        if (compatDelegate.host instanceof Activity) {
            compatDelegate.ensureActionBar();
            UiHelper previousBar = compatDelegate.actionBar;
            if (previousBar instanceof DecorBar) {
                throw new IllegalStateException("This Activity already has an action bar supplied by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR and set windowActionBar to false in your theme to use a Toolbar instead.");
            }
            compatDelegate.menuInflater = null;
            if (previousBar != null) {
                previousBar.onDestroy();
            }
            compatDelegate.actionBar = null;
            if (toolbar != null) {
                Object host = compatDelegate.host;
                ToolbarBar toolbarBar = new ToolbarBar(toolbar, host instanceof Activity ? ((Activity) host).getTitle() : compatDelegate.title, compatDelegate.windowCallback);
                compatDelegate.actionBar = toolbarBar;
                compatDelegate.windowCallback.menuCallback = toolbarBar.menuCallback;
                toolbar.setBackInvokedCallbackEnabled(true);
            } else {
                compatDelegate.windowCallback.menuCallback = null;
            }
            compatDelegate.invalidateMenu();
        }
        if (actionBar() != null) {
            UiHelper bar = actionBar();
            bar.setHomeAsUpEnabled(true);
            bar.setHomeEnabled(true);
        }
        queryListeners = new ArrayList();
        viewPager = (ViewPager2) findViewById(R.id.pager);
        final SongPagerAdapter songPagerAdapter = new SongPagerAdapter(this);
        this.viewPager.setAdapter(songPagerAdapter);
        // ViewPager2 keeps up to 2 pages on each side of the current one, so with two pages both
        // stay built while tabs switch.
        this.viewPager.setOffscreenPageLimit(2);
        String[] tabsArray = new String[] {getString(R.string.songs), getString(R.string.albums)};
        // Link the tabs to the pager pages.
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab);
        ViewPager2 pager = this.viewPager;
        TabPagerLink link = new TabPagerLink(tabLayout, pager, new SwitchCallback(4, tabsArray));
        // The link may be attached only once, and only after the pager has an adapter, which is
        // why setAdapter comes earlier. Breaking either rule throws IllegalStateException.
        if (link.attached) {
            throw new IllegalStateException("TabLayoutMediator is already attached");
        }
        if ((link.adapter = pager.getAdapter()) == null) {
            throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
        }
        link.attached = true;
        // The page-change callback goes on the pager. The tab listener is added only if an equal
        // one is not already in tabLayout.m0, so it is never registered twice.
        TabPageCallback pageCallback = new TabPageCallback(tabLayout);
        ((ArrayList) pager.mExternalPageChangeCallbacks.mCallbacks).add(pageCallback);
        PagerTabListener tabListener = new PagerTabListener(pager, 1);
        ArrayList tabListeners = tabLayout.m0;
        if (!tabListeners.contains(tabListener)) {
            tabListeners.add(tabListener);
        }
        AdapterChangeObserver observer = new AdapterChangeObserver(0, link);
        link.adapter.mObservable.registerObserver(observer);
        // Tabs are populated only after all hooks are registered; l is then called with the
        // pager's current item.
        link.populateTabs();
        tabLayout.l(pager.getCurrentItem(), 0.0F, true, true, true);
    }
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_song, menu);
        // The search item's action view must be a SearchView, and this activity receives its text
        // events.
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        this.searchView = (SearchView) searchItem.getActionView();
        this.searchView.setOnQueryTextListener(this);
        this.searchView.getImeOptions();
        this.searchView.setQueryHint(getString(R.string.search_hint));
        this.searchView.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        return true;
    }
    @Override
    public final void onPause() {

        super.onPause();
        // onCreateOptionsMenu may not have run yet, so searchView can still be null here.
        // Otherwise the query is emptied, the cursor moved to its end, z0 reset and the box
        // iconified, so the screen comes back with a collapsed, empty search.
        if (null != this.searchView) {
            SearchView.SearchAutoComplete searchAutoComplete = this.searchView.O;
            searchAutoComplete.setText("");
            searchAutoComplete.setSelection(searchAutoComplete.length());
            this.searchView.z0 = "";
            this.searchView.setIconified(true);
        }
    }
    @Override  //go back button
    public final boolean onUpNavigation() {
        onBackPressed();
        return true;
    }
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }

    // Each change of the search text filters both pages; submitting changes nothing more.
    @Override
    public final boolean onQueryTextChange(String newText) {
        notifyQueryListeners(newText);
        return true;
    }

    /**
     * Returning false leaves submit handling to the SearchView's default behaviour.
     */
    @Override
    public final boolean onQueryTextSubmit(String query) {
        return false;
    }

    /** Adds a page whose view was made again, unless it is still listening. */
    public final synchronized void rejoinQueryListeners(StringCallback listener) {
        // A call made before onCreate has created the list is ignored.
        if (queryListeners != null && !queryListeners.contains(listener)) {
            queryListeners.add(listener);
        }
    }

    /**
     * Each listener receives the same text in the order it was added. Unlike rejoinQueryListeners
     * there is no null check, so this needs onCreate to have run.
     */
    public final synchronized void notifyQueryListeners(String question) {
        Iterator it = this.queryListeners.iterator();
        while (it.hasNext()) {
            ((StringCallback) it.next()).accept(question);
        }
    }

    @Override
    public final void onResume() {
        // The same system UI flags are set here and on every window focus change, so they are
        // applied again whenever the window regains focus.
        getWindow().getDecorView().setSystemUiVisibility(5894);
        super.onResume();
    }

    @Override
    public final void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        getWindow().getDecorView().setSystemUiVisibility(5894);
    }

    @Override
    public final void onPointerCaptureChanged(boolean z) {
        // Pointer capture changes are only logged; nothing else reacts to them.
        Log.d("TANO", "onPointerCaptureChanged: hasCapture = " + z);
    }
}
