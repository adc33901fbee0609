/*
 * Opens the app's social pages from AboutActivity. $id 0 goes to Facebook, 1 to Instagram and any
 * other value to Twitter, and each branch first logs a "share" analytics event naming the network.
 * Each branch tries a link aimed at the network's own app, then falls back to a web address when
 * starting that one fails.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.calretro.mezquitechromaticaccordion.activities.AboutActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ShareClickListener implements View.OnClickListener {
    public final int $id;
    public final AboutActivity activity;
    public final FirebaseAnalytics analytics;

    public ShareClickListener(AboutActivity aboutActivity, FirebaseAnalytics firebaseAnalytics, int i8) {
        this.$id = i8;
        this.activity = aboutActivity;
        this.analytics = firebaseAnalytics;
    }

    @Override
    public final void onClick(View view) {
        FirebaseAnalytics firebaseAnalytics = this.analytics;
        // The activity is used only through its Context, for startActivity.
        Context context = this.activity;
        switch (this.$id) {
            case 0:
                int i8 = AboutActivity.companionValue;
                // Checks the two constructor-set fields. A null in either throws before anything
                // is logged.
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(firebaseAnalytics, "firebaseAnalytics");
                Bundle bundle = new Bundle();
                bundle.putString("share", "facebook");
                // The event is logged before any link is tried, so it is counted even when neither
                // link opens.
                firebaseAnalytics.logEvent("share", bundle);
                try {
                    // Any Exception from this first startActivity, not only
                    // ActivityNotFoundException, leads to the web link. An exception from the web
                    // link itself is not caught.
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("fb://page/000000000000000")));
                    return;
                } catch (Exception unused) {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.facebook.com/ExampleApp/")));
                    return;
                }
            case 1:
                int i9 = AboutActivity.companionValue;
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(firebaseAnalytics, "firebaseAnalytics");
                Bundle bundle2 = new Bundle();
                bundle2.putString("share", "instagram");
                firebaseAnalytics.logEvent("share", bundle2);
                Uri parse = Uri.parse("http://instagram.com/_u/exampleapp");
                Intrinsics.checkNotNullExpressionValue(parse, "parse(...)");
                Intent intent = new Intent("android.intent.action.VIEW", parse);
                // setPackage limits the intent to the Instagram app. If that app is missing,
                // startActivity throws ActivityNotFoundException and the plain web URL opens
                // instead. Unlike the other two branches, other exception types are not caught
                // here.
                intent.setPackage("com.instagram.android");
                try {
                    context.startActivity(intent);
                    return;
                } catch (ActivityNotFoundException unused2) {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://instagram.com/exampleapp")));
                    return;
                }
            default:
                int i10 = AboutActivity.companionValue;
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(firebaseAnalytics, "firebaseAnalytics");
                Bundle bundle3 = new Bundle();
                bundle3.putString("share", "twitter");
                firebaseAnalytics.logEvent("share", bundle3);
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("twitter://user?screen_name=ExampleApp")));
                    return;
                } catch (Exception unused3) {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://twitter.com/ExampleApp")));
                    return;
                }
        }
    }
}
