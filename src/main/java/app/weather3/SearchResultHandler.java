/*
 * Success consumer for SearchHelper.subscribeResults: casts the emitted value to a list and passes
 * it to the view model with the mode captured at subscription, but only while its query still
 * equals the helper's current query; otherwise the results are dropped.
 */
package app.weather3;

import io.reactivex.functions.Consumer;

import android.text.TextUtils;

import java.util.ArrayList;

public final class SearchResultHandler implements Consumer {
   public final SearchHelper searchHelper;
   public final String query;
   public final SearchMode listener;

   public SearchResultHandler(SearchHelper searchHelper, String query, SearchMode listener) {
      this.searchHelper = searchHelper;
      this.query = query;
      this.listener = listener;
   }

   @Override
   public final void accept(Object value) {
      ArrayList results = (ArrayList) value;
      String currentQuery = this.searchHelper.currentQuery;
      if (TextUtils.equals(currentQuery, this.query)) {
         this.searchHelper.resultSink.onResults(this.query, results, listener);
      }

   }
}
