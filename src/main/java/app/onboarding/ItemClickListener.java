/*
 * Click listener bound to one page view holder and one adapter.
 */
package app.onboarding;

import android.view.View;

/** Passes the clicked page's position to the adapter's click callback. */
public final class ItemClickListener implements View.OnClickListener {
  public final OnboardingAdapter presenter;
  public final OnboardingAdapter.PageViewHolder item;

  public ItemClickListener(OnboardingAdapter presenter, OnboardingAdapter.PageViewHolder item) {
    this.presenter = presenter;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    // Reads the holder's position at click time, hands it to onPrimaryClick, and discards the
    // result.
    presenter.onPrimaryClick.invoke(item.getPosition());
  }
}
