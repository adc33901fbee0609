/*
 * Splash screen that loads an image into the splashLogo view. onCreate inflates activity_splash,
 * wraps the root and logo in a SimpleBinding, and builds an image request using
 * R.drawable.app_background_drawable and SplashHolder. The request's signature combines a
 * per-package version key with the masked uiMode bits, so it differs whenever either changes.
 * Scale options are picked from the ImageView's scale type before the request is started on that
 * view.
 */
package com.calretro.mezquitechromaticaccordion.activities;

import transform.CropToFill;
import transform.ScaleStrategy;
import transform.ScaleToFit;
import transform.ShrinkToFit;

import binding.SimpleBinding;

import gif.AnimatedGif;

import signature.ThemedSignature;
import signature.ValueKey;
import signature.VersionSignatures;

import S3.b_2;

import app.ui.SplashHolder;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.j;
import com.bumptech.glide.k_2;
import com.calretro.mezquitechromaticaccordion.R;

import compat.CompatActivity;

import java.util.UUID;

import keys.CacheKey;

import options.BaseLoadOptions;
import options.LoadOptions;

import kotlin.jvm.internal.Intrinsics;

import targets.ImageTarget;

public final class SplashActivity extends CompatActivity {
    public SimpleBinding binding;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        View inflate = getLayoutInflater().inflate(R.layout.activity_splash, null, false);
        // A layout without splashLogo stops onCreate with a NullPointerException naming the
        // missing id.
        ImageView logoView = (ImageView) b_2.findChildViewById(inflate, R.id.splashLogo);
        if (logoView == null) {
            String resourceName = inflate.getResources().getResourceName(R.id.splashLogo);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        RelativeLayout root = (RelativeLayout) inflate;
        this.binding = new SimpleBinding(root, 20, logoView);
        setContentView(root);

        k_2 loader = com.bumptech.glide.b_2.b(this).E.c(this);
        j requestManager = new j(loader.z, loader, AnimatedGif.class, loader.A).a(k_2.K);
        j requestManagerApplicationIcon = requestManager.v(R.drawable.app_background_drawable);
        Context context = requestManager.O;
        PackageInfo info = null;
        // The version key is cached per package name in VersionSignatures.CACHE, so the package
        // lookup runs only while no key is stored yet.
        String cacheKey = context.getPackageName();
        CacheKey version = (CacheKey) VersionSignatures.CACHE.get(cacheKey);
        if (version == null) {
            try {
                info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
            }
            // If the package cannot be resolved, a random UUID stands in for the version code,
            // giving a key that matches no version code.
            String versionCode = info != null ? String.valueOf(info.versionCode) : UUID.randomUUID().toString();
            ValueKey newVersion = new ValueKey(versionCode);
            // putIfAbsent settles a race between threads: if another thread stored a key first,
            // that key is used and newVersion is dropped.
            version = (CacheKey) VersionSignatures.CACHE.putIfAbsent(cacheKey, newVersion);
            if (version == null)  {
                version = newVersion;
            }
        }
        // The masked uiMode bits go into the signature next to the version key, so a change in
        // either gives a different ThemedSignature.
        int startNightMode = context.getResources().getConfiguration().uiMode & 48;
        ThemedSignature signature = new ThemedSignature(startNightMode, version);
        j requestManagerAppIconWithSignature = requestManagerApplicationIcon.a((LoadOptions) new LoadOptions().withSignature(signature))
                .u(new SplashHolder(this));
        SimpleBinding binding1 = this.binding;
        if (binding1 != null)  {
            // Load image with request into imageView
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new IllegalArgumentException("You must call this method on the main thread");
            }
            ImageView target = (ImageView) binding1.view;
            BaseLoadOptions loadOptions;
            // Scale options come from the view only when bit 2048 is not set on the request and
            // the view has a scale type. CENTER_CROP uses CropToFill; CENTER_INSIDE and FIT_XY
            // both use ShrinkToFit; the three FIT_ kinds use ScaleToFit; CENTER and MATRIX keep
            // the request as it is. For example, a FIT_CENTER logo gets a clone with
            // ScaleStrategy.FIT and scaleOnly true.
            if (!BaseLoadOptions.isSet(requestManagerAppIconWithSignature.z, 2048) && target.getScaleType() !=null) {
                switch (target.getScaleType()) {
                    case CENTER_CROP:
                        loadOptions = requestManagerAppIconWithSignature.clone().f(ScaleStrategy.CROP, new CropToFill());
                        break;
                    case CENTER_INSIDE:
                        loadOptions = requestManagerAppIconWithSignature.clone().f(ScaleStrategy.INSIDE, new ShrinkToFit());
                        loadOptions.scaleOnly = true;
                        break;
                    case FIT_CENTER:
                    case FIT_START:
                    case FIT_END:
                        loadOptions = requestManagerAppIconWithSignature.clone().f(ScaleStrategy.FIT, new ScaleToFit());
                        loadOptions.scaleOnly = true;
                        break;
                    case FIT_XY:
                        loadOptions = requestManagerAppIconWithSignature.clone().f(ScaleStrategy.INSIDE, new ShrinkToFit());
                        loadOptions.scaleOnly = true;
                        break;
                    case CENTER:
                    case MATRIX:
                    default:
                        loadOptions = requestManagerAppIconWithSignature;
                        break;
                }
            } else {
                loadOptions = requestManagerAppIconWithSignature;
            }
            // The target kind follows the request's transcode class Q. Exactly Bitmap gives
            // ImageTarget mode 0, any Drawable subtype gives mode 1, and anything else throws
            // IllegalArgumentException.
            Class<Bitmap> resourceClass = Bitmap.class;
            Class transcodeClass = requestManagerAppIconWithSignature.Q;
            ImageTarget viewTarget = resourceClass.equals(transcodeClass) ? new ImageTarget(target, 0) : (Drawable.class.isAssignableFrom(transcodeClass) ? new ImageTarget(target, 1) : null);
            if (viewTarget == null) {
                throw new IllegalArgumentException("Unhandled class: " + transcodeClass + ", try .as*(Class).transcode(ResourceTranscoder)");
            }
            requestManagerAppIconWithSignature.t(viewTarget, loadOptions);
        } else {
            // binding was assigned earlier in this method.
            // throwUninitializedPropertyAccessException throws, so the throw null after it is
            // never reached.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
    @Override
    public final void onResume() {
        // Same flags as onWindowFocusChanged, set again on every resume.
        getWindow().getDecorView().setSystemUiVisibility(5894);
        super.onResume();
    }
    @Override
    public final void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        getWindow().getDecorView().setSystemUiVisibility(5894);
    }
}
