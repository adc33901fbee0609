// Stand-in for Play services' GmsClient: a client of one Play services service, described by its subclass.
package client;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import api.ConnectionFailedListener;
import api.ConnectionListener;
import common.ApiFeature;
import config.ClientConfig;

public abstract class BaseServiceClient {
    public final Context context;
    public final Looper looper;
    public final int apiId;
    public final ClientConfig config;
    public final ConnectionListener connectionListener;
    public final ConnectionFailedListener failureListener;

    /**
     * Only stores its arguments, so a null context or looper is kept here, where Play services'
     * client rejects it.
     */
    public BaseServiceClient(Context context, Looper looper, int apiId, ClientConfig config,
            ConnectionListener connectionListener, ConnectionFailedListener failureListener) {
        this.context = context;
        this.looper = looper;
        this.apiId = apiId;
        this.config = config;
        this.connectionListener = connectionListener;
        this.failureListener = failureListener;
    }

    public abstract int getMinApkVersion();

    public abstract IInterface createServiceInterface(IBinder binder);

    public abstract ApiFeature[] getApiFeatures();

    public abstract String getServiceDescriptor();

    public abstract String getStartServiceAction();

    public abstract boolean usesClientTelemetry();
}
