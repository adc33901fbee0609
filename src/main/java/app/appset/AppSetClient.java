/*
 * Configures the base service client for the app set service, supplying the interface descriptor,
 * start action, minimum service APK version and feature list that the base class uses while
 * connecting. Once bound, the returned binder is turned into an AppSetServiceProxy through
 * createServiceInterface.
 */
package app.appset;

import api.ConnectionFailedListener;
import api.ConnectionListener;

import client.BaseServiceClient;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import common.ApiFeature;

import config.ClientConfig;

import features.AppSetFeatures;

public final class AppSetClient extends BaseServiceClient {
    @Override
    public final int getMinApkVersion() {
        return 212800000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder yields null rather than a proxy wrapping nothing.
        if (iBinder == null) {
            return null;
        }
        // Reuse the local instance when the service lives in the same process
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.appset.internal.IAppSetService");
        // Only a local object that is already a proxy is reused; any other local interface, or
        // none, falls through to a new proxy around the binder.
        if (queryLocalInterface instanceof AppSetServiceProxy) {
            return (AppSetServiceProxy) queryLocalInterface;
        }
        return new AppSetServiceProxy(iBinder);
    }

    @Override
    public final ApiFeature[] getApiFeatures() {
        return AppSetFeatures.ALL_FEATURES;
    }

    @Override
    public final String getServiceDescriptor() {
        // Must match the descriptor queried in createServiceInterface.
        return "com.google.android.gms.appset.internal.IAppSetService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.appset.service.START";
    }

    @Override
    public final boolean usesClientTelemetry() {
        return true;
    }

    public AppSetClient(Context context, Looper looper, int apiId, ClientConfig config, ConnectionListener connectionListener, ConnectionFailedListener failureListener) {
        super(context, looper, apiId, config, connectionListener, failureListener);
    }
}
