/*
 * Binder interface whose implementers receive a RemoteResult through onResult.
 */
package app.shim;

import android.os.IInterface;

public interface RemoteCallback extends IInterface {
    void onResult(RemoteResult result);
}
