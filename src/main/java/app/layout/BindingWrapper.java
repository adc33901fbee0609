/*
 * Pairs the included content's root view with the MainLayoutBinding built from that same view;
 * bind throws whatever MainLayoutBinding.bind throws when a required view is missing.
 */
package app.layout;

import android.view.View;

import app.databinding.MainLayoutBinding;

/** Binding of the main content included in activity_main: the include's root and its content. */
public final class BindingWrapper {
    public final View root;
    public final MainLayoutBinding content;

    private BindingWrapper(View root, MainLayoutBinding content) {
        this.root = root;
        this.content = content;
    }

    public static BindingWrapper bind(View rootView) {
        return new BindingWrapper(rootView, MainLayoutBinding.bind(rootView));
    }
}
