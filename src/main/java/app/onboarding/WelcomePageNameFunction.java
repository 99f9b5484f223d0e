/*
 * Turns a zero-based page index into a 1-based number, so 0 becomes 1, and passes it to titleFor
 * with the prefix welcome_page_.
 */
package app.onboarding;

import text.WelcomeTitles;

import kotlin.jvm.functions.Function1;

/** Resolves dynamic welcome page names. */
public final class WelcomePageNameFunction implements Function1 {
  @Override
  public Object invoke(Object p0) {
    return WelcomeTitles.titleFor(((Integer) p0).intValue() + 1, "welcome_page_");
  }
}
