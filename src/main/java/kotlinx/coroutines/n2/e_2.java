/*
 * Single pass-through that hands the block to f.a and returns its result unchanged.
 */
package kotlinx.coroutines.n2;

import d.r;
import d.x.c.p;

public final class e_2 {
    public static final <T> c_2<T> a(p<? super d_2<? super T>, ? super d.u.d_2<? super r>, ? extends Object> block) {
        return f.a(block);
    }
}
