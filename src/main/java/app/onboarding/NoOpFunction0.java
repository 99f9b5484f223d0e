/*
 * Its invoke has no side effects and returns the Unit singleton.
 */
package app.onboarding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Callback that does nothing. */
public final class NoOpFunction0 implements Function0 {
  @Override
  public Object invoke() {
    return Unit.INSTANCE;
  }
}
