/*
 * Overrides a_ to call f.a, then pass the inherited d_3 to f.access$6400.
 */
package com.igexin.push.core.e;

import com.igexin.push.a.d;

public final class f$27 extends d {
  final f outer;
  
  public f$27(f outer) {
    this.outer = outer;
  }
  
  @Override
  public final void a_() throws Exception {
    f.a();
    f.access$6400(this.d_3);
  }
}
