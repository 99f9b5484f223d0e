/*
 * Handles the result of a local cache lookup for one query: a non-empty list goes straight to the
 * result sink in LOCAL mode, while an empty one, as judged by CollectionUtils, starts an online
 * search, but only while the query is still the helper's current one.
 */
package app.weather3;

import io.reactivex.functions.Consumer;
import app.utils.CollectionUtils;

import android.text.TextUtils;

import java.util.ArrayList;

public final class LocalCacheResultHandler implements Consumer {
   public final SearchHelper searchHelper;
   public final String query;

   public LocalCacheResultHandler(SearchHelper searchHelper, String query) {
      this.searchHelper = searchHelper;
      this.query = query;
   }

   @Override
   public final void accept(Object value) {
      ArrayList results = (ArrayList) value;
      if (CollectionUtils.isEmpty(results)) {
         if (TextUtils.equals(this.query, this.searchHelper.currentQuery)) {
            this.searchHelper.search(this.query);
         }

      } else {
         this.searchHelper.resultSink.onResults(this.query, results, SearchMode.LOCAL);
      }
   }
}
