package p;

import java.util.concurrent.atomic.AtomicMarkableReference;

/**
 * Thin stand-in for Crashlytics' session metadata holder, under the shortened names
 * app/ui/BackgroundWorkRunnable (its default mode) reads: F the user id, z the metadata store.
 * Crashlytics is library code, not rebuilt here: nothing makes one.
 */
public final class s1_2 {
    public final AtomicMarkableReference<String> F = new AtomicMarkableReference<>(null, false);
    public final f4.g_2 z;

    public s1_2(f4.g_2 metaDataStore) {
        this.z = metaDataStore;
    }
}
