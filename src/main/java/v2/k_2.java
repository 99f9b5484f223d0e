/*
 * Each get builds a new j_2 from the Context cast out of the u_2 holder and the i_2 returned by
 * the n_2 provider.
 */
package v2;

import J2.n_2;

import J3.u_2;

import android.content.Context;

public final class k_2 implements w2.b_2 {
  public final u_2 d;
  public final n_2 e;

  public k_2(u_2 contextHolder, n_2 backendProvider) {
    this.d = contextHolder;
    this.e = backendProvider;
  }

  @Override
  public final Object get() {
    Context context = (Context) d.d;
    return new j_2(context, (i_2) e.get());
  }
}
