/*
 * Client for the AppSet API, built on the J2.g_2 base. b() first asks the availability checker
 * about the device. It then either sends one request that declares the APP_SET_ID feature or
 * returns a task that has already failed.
 */
package app.appset;

import C3.j;

import android.content.Context;

import com.google.android.gms.common.api.Status;

import common.ApiFeature;

import features.AppSetFeatures;

import futures.Task;

import util.Tasks;

public final class AppSetApiClient extends J2.g_2 implements F2.a_2 {
    /**
     * One API descriptor, shared by every client instance and passed to the base constructor.
     */
    public static final k0.a_2 API = new k0.a_2("AppSet.API", new N2.b_2(1), new Z3.c_2(8));
    public final Context context;
    public final I2.f_2 availability;

    public AppSetApiClient(Context context, I2.f_2 availability) {
        super(context, API, J2.b_2.a, J2.f_2.b);
        this.context = context;
        this.availability = availability;
    }

    @Override
    public final Task b() {
        // Only a zero result from the availability check against 212800000 builds the remote call;
        // any other result returns an already failed task with status code 17.
        if (this.availability.c(this.context, 212800000) == 0) {
            j b = new j();
            b.e = new ApiFeature[]{AppSetFeatures.APP_SET_ID};
            b.d = new B3.e_2(this);
            b.b = false;
            b.c = 27601;
            // The builder's features, its B3.e_2 wrapper of this client and its two settings are
            // copied into the j that is passed to the inherited c with 0.
            return c(0, new j(b, (ApiFeature[]) b.e, b.b, b.c));
        } else {
            return Tasks.forException(new J2.d_2(new Status(17, null, null, null)));
        }
    }
}
