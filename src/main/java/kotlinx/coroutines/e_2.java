/*
 * Static pass-throughs: each method hands its arguments unchanged to the matching overload on f
 * and returns f's result, keeping no state. The overload taking defaultsMask and marker forwards
 * both as given.
 */
package kotlinx.coroutines;

public final class e_2 {
    public static final l1 a(g0 scope, d.u.g context, j0 start,
            d.x.c.p<? super g0, ? super d.u.d_2<? super d.r>, ? extends Object> block) {
        return f.a(scope, context, start, block);
    }

    public static l1 a(g0 scope, d.u.g context, j0 start, d.x.c.p block, int defaultsMask, Object marker) {
        return f.a(scope, context, start, block, defaultsMask, marker);
    }

    public static final <T> Object a(d.u.g context, d.x.c.p<? super g0, ? super d.u.d_2<? super T>, ? extends Object> block,
            d.u.d_2<? super T> continuation) {
        return f.a(context, block, continuation);
    }
}
