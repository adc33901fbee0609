/*
 * Pairs a name with an AssetFileDescriptor; both fields are public.
 */
package app.chords;

import android.content.res.AssetFileDescriptor;

public final class SoundAsset
{
    public String name;
    public AssetFileDescriptor descriptor;
}
