/*
 * Builds coroutine dispatchers for a component container, with the behaviour chosen by index
 * through the four shared instances. create fetches the Executor registered under a q_2 key made
 * from a W3 class and Executor, checks that it is non-null, and wraps it with ExecutorsKt.from.
 * Index 0 uses W3.a_2, 1 uses W3.c_2, 2 uses W3.b_2, and 3 or any other index uses W3.d_2.
 */
package S3;

import app.core.ComponentLookup;

import components.ComponentCreator;

import kotlinx.coroutines.ExecutorsKt;

import X3.q_2;

import java.util.concurrent.Executor;
import kotlin.jvm.internal.Intrinsics;

public final class h_2 implements ComponentCreator {

    public final int index;

    public static final h_2 EXECUTOR_FACTORY_ZERO = new h_2(0);
    public static final h_2 EXECUTOR_FACTORY_ONE = new h_2(1);
    public static final h_2 EXECUTOR_FACTORY_TWO = new h_2(2);
    public static final h_2 EXECUTOR_FACTORY_THREE = new h_2(3);

    public h_2(int index) {
        this.index = index;
    }

    @Override
    public final Object create(ComponentLookup container) {
        switch (index) {
            case 0: {
                Object executor = container.e(new q_2(W3.a_2.class, Executor.class));
                // If the container returns null, a NullPointerException naming get(...) is thrown
                // here.
                Intrinsics.checkNotNullExpressionValue(executor, "get(...)");
                // Every call wraps the container's executor in a new dispatcher, so results are
                // not shared between calls.
                return ExecutorsKt.from((Executor) executor);
            }
            case 1: {
                Object executor = container.e(new q_2(W3.c_2.class, Executor.class));
                Intrinsics.checkNotNullExpressionValue(executor, "get(...)");
                return ExecutorsKt.from((Executor) executor);
            }
            case 2: {
                Object executor = container.e(new q_2(W3.b_2.class, Executor.class));
                Intrinsics.checkNotNullExpressionValue(executor, "get(...)");
                return ExecutorsKt.from((Executor) executor);
            }
            // Index 3 lands here, as would any index outside 0 to 2.
            default: {
                Object executor = container.e(new q_2(W3.d_2.class, Executor.class));
                Intrinsics.checkNotNullExpressionValue(executor, "get(...)");
                return ExecutorsKt.from((Executor) executor);
            }
        }
    }
}
