/*
 * Error consumer for a search pipeline: logs the throwable's message, then retries the query as an
 * online search through SearchHelper.search, but only while that query is still the helper's
 * current one, so failures of outdated queries are simply dropped.
 */
package app.weather3;

import io.reactivex.functions.Consumer;
import logging.AppLogger;

import android.text.TextUtils;

public final class SearchErrorHandler implements Consumer {
   public final SearchHelper searchHelper;
   public final String query;

   public SearchErrorHandler(SearchHelper searchHelper, String query) {
      this.searchHelper = searchHelper;
      this.query = query;
   }

   @Override
   public final void accept(Object value) {
      Throwable throwable = (Throwable) value;
      AppLogger.warn(throwable.getMessage());
      String currentQuery = this.searchHelper.currentQuery;
      if (TextUtils.equals(this.query, currentQuery)) {
         this.searchHelper.search(this.query);
      }

   }
}
