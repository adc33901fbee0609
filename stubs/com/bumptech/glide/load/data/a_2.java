// Stand-in for Glide's local-URI fetcher: one content URI read through a ContentResolver.
package com.bumptech.glide.load.data;

import android.content.ContentResolver;
import android.net.Uri;

public final class a_2 implements e_2 {
    public final ContentResolver resolver;
    public final Uri uri;
    public final int mode;

    public a_2(ContentResolver resolver, Uri uri, int mode) {
        this.resolver = resolver;
        this.uri = uri;
        this.mode = mode;
    }
}
