package S3;

import C5.O_2;

import V4.B_2;

import X3.q_2;

import java.util.concurrent.Executor;

/**
 * Each of the four shared instances picks the executor qualifier by index. Any index outside 0 to
 * 2 uses W3.d_2.
 */
public final class h_2 implements X3.d_2 {

    public final int index;

    public static final h_2 EXECUTOR_FACTORY_ZERO = new h_2(0);
    public static final h_2 EXECUTOR_FACTORY_ONE = new h_2(1);
    public static final h_2 EXECUTOR_FACTORY_TWO = new h_2(2);
    public static final h_2 EXECUTOR_FACTORY_THREE = new h_2(3);

    public h_2(int index) {
        this.index = index;
    }

    @Override
    public final Object j(B_2 container) {
        switch (index) {
            case 0: {
                Object executor = container.e(new q_2(W3.a_2.class, Executor.class));
                t5.h_2.d(executor, "get(...)");
                // Every call wraps the container's executor in a new O_2, so results are not
                // shared between calls.
                return new O_2((Executor) executor);
            }
            case 1: {
                Object executor = container.e(new q_2(W3.c_2.class, Executor.class));
                t5.h_2.d(executor, "get(...)");
                return new O_2((Executor) executor);
            }
            case 2: {
                Object executor = container.e(new q_2(W3.b_2.class, Executor.class));
                t5.h_2.d(executor, "get(...)");
                return new O_2((Executor) executor);
            }
            default: {
                Object executor = container.e(new q_2(W3.d_2.class, Executor.class));
                t5.h_2.d(executor, "get(...)");
                return new O_2((Executor) executor);
            }
        }
    }
}
