/*
 * Static pass-throughs to q1: each method forwards its arguments unchanged to the q1 overload with
 * the same name and parameters and returns its result, if any. Overloads ending in defaultsMask
 * and marker pass both along as given.
 */
package kotlinx.coroutines;

import java.util.concurrent.CancellationException;

public final class p1 {
    public static final s a(l1 job) {
        return q1.a(job);
    }

    public static final void b(l1 job) {
        q1.b(job);
    }

    public static s a(l1 job, int defaultsMask, Object marker) {
        return q1.a(job, defaultsMask, marker);
    }

    public static final void a(d.u.g context, CancellationException cause) {
        q1.a(context, cause);
    }

    public static void a(d.u.g context, CancellationException cause, int defaultsMask, Object marker) {
        q1.a(context, cause, defaultsMask, marker);
    }

    public static final void a(d.u.g context) {
        q1.a(context);
    }
}
