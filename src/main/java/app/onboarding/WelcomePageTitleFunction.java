/*
 * Makes the same call as the page name function: the zero-based index plus one, with the prefix
 * welcome_page_.
 */
package app.onboarding;

import text.WelcomeTitles;

import kotlin.jvm.functions.Function1;

/** Resolves dynamic welcome page titles. */
public final class WelcomePageTitleFunction implements Function1 {
  @Override
  public Object invoke(Object p0) {
    return WelcomeTitles.titleFor(((Integer) p0).intValue() + 1, "welcome_page_");
  }
}
