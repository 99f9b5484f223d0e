/*
 * A single Function1 whose kind selects both the type of target and the call made on it: 0 runs an
 * onboarding step action, 1 opens a language dialog, and any other value handles an hourly item.
 */
package app.onboarding;

import app.hourly.HourlyFragment;
import app.language.LanguagePicker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Forwards callbacks to existing host handlers. */
public final class DispatchFunction implements Function1 {
  /**
   * Must match the class of target, or the casts in invoke throw ClassCastException.
   */
  public final int kind;
  public final Object target;

  public DispatchFunction(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public Object invoke(Object p0) {
    switch (kind) {
      case 0:
        ((OnboardingFragment) target).onStepAction(((Integer) p0).intValue());
        return Unit.INSTANCE;
      case 1:
        ((LanguagePicker) target).showLanguageDialog("US");
        return Unit.INSTANCE;
      default:
        HourlyFragment fragment = (HourlyFragment) target;
        fragment.logButtonClick("hourlyItem", "");
        // -1 means there is no item; for any other value the selection is cleared before moving to
        // the given item.
        if (((Integer) p0).intValue() != -1) {
          fragment.setSelectedPosition(-1);
          fragment.moveToItem(((Integer) p0).intValue());
        }
        return Unit.INSTANCE;
    }
  }
}
