/*
 * Error consumer that SearchHelper.subscribeResults attaches to its pipeline. It logs the
 * throwable's message and, when the failed query still equals the helper's current query, reports
 * no results for it to the view model along with the mode captured at subscription. A failure
 * belonging to an outdated query is only logged and goes nowhere else.
 */
package app.weather3;

import io.reactivex.functions.Consumer;
import logging.AppLogger;
import app.search.SearchViewModel;

import android.text.TextUtils;

public final class SearchErrorListenerHandler implements Consumer {
   public final SearchHelper searchHelper;
   public final String query;
   public final SearchMode listener;

   public SearchErrorListenerHandler(SearchHelper searchHelper, String query, SearchMode listener) {
      this.searchHelper = searchHelper;
      this.query = query;
      this.listener = listener;
   }

   @Override
   public final void accept(Object value) {
      Throwable throwable = (Throwable) value;
      AppLogger.warn(throwable.getMessage());
      String currentQuery = this.searchHelper.currentQuery;
      if (TextUtils.equals(currentQuery, this.query)) {
         SearchViewModel resultSink = this.searchHelper.resultSink;
         throwable.getMessage();
         resultSink.onNoResults(this.query, listener);
      }

   }
}
