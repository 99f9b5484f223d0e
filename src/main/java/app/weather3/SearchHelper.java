/*
 * Runs place searches in two stages. search records the current query, disposes any pending
 * pipeline and sends an online request whose replies come back to the anonymous WeatherApiClient.
 * Replies for the current query go through subscribeResults, which runs the cache task and then a
 * local lookup on the IO scheduler, delivering to the view model on the main thread through the
 * result and error handlers; replies for an older query are only cached. currentQuery is the
 * shared state that every handler compares against to discard stale answers.
 */
package app.weather3;

import app.aqi.AqiRequest;
import app.famous.FamousCityLoader;
import app.location2.SearchAddressCache;
import app.location2.SearchAddressLookup;
import app.request.SearchCallback;
import app.search.CallbackAdapter;
import app.search.ErrorLogger;
import app.search.SearchViewModel;
import app.util2.StringHelper;
import app.weatherapi.WeatherApiClient;
import app.norterio.NorteRioManager;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import com.obralix.norterio.models.search.AddressComponent;
import com.obralix.norterio.models.search.ResultSearch;

import java.util.ArrayList;

public final class SearchHelper {
   public final Context context;
   public final AqiRequest repository;
   public final SearchViewModel resultSink;
   public final WeatherApiClient callback;
   /**
    * Null until the first subscribeResults call.
    */
   public Disposable pendingSubscription;
   /**
    * Written by search; every handler compares its own query to this to discard answers to an
    * older query.
    */
   public String currentQuery;

   public SearchHelper(Context context, AqiRequest repository, SearchViewModel resultSink) {
      super();
      this.context = context;
      this.repository = repository;
      this.resultSink = resultSink;
      this.callback = new WeatherApiClient() {
         @Override
         public final void onResults(String query, ArrayList<AddressComponent> results, SearchMode listener) {
            // A null context drops the reply entirely.
            if (SearchHelper.this.context != null) {
               // A reply for the current query is delivered; one for an older query is only cached
               // in the background, with errors passed to an ErrorLogger.
               if (TextUtils.equals(SearchHelper.this.currentQuery, query)) {
                  SearchHelper.subscribeResults(SearchHelper.this, query, results, listener);
               } else {
                  ResultSearch search = new ResultSearch();
                  search.results = results;
                  Single task = SearchAddressCache.createSearchTask(query, search);
                  // createSearchTask may return null, in which case nothing is cached.
                  if (task != null) {
                     task.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new StringHelper(), new CallbackAdapter(new ErrorLogger()));
                  }

               }
            }
         }

         @Override
         public final void onNoResults(String query, SearchMode listener) {
            // Passes an empty list so the same caching and local-lookup pipeline runs as for a
            // reply with results.
            if (SearchHelper.this.context != null && TextUtils.equals(SearchHelper.this.currentQuery, query)) {
               SearchHelper.subscribeResults(SearchHelper.this, query, new ArrayList<>(), listener);
            }
         }
      };
   }

   public final void search(String query) {
      // Set first so that replies and handlers for the earlier query fail their currentQuery
      // checks from now on.
      this.currentQuery = query;
      Disposable pending = this.pendingSubscription;
      // Cancels the previous local-lookup pipeline if it is still running, so its handlers never
      // fire.
      if (pending != null && !pending.isDisposed()) {
         this.pendingSubscription.dispose();
      }

      WeatherApiClient callback = this.callback;
      Context context = this.context;
      SearchCallback request = new SearchCallback(context, callback);
      request.query = query;
      request.mode = SearchMode.ONLINE;
      NorteRioManager sdkManager = NorteRioManager.getInstance();
      String language = FamousCityLoader.getLanguage(context);
      sdkManager.repository.search(query, language, false).enqueue(request);
   }

   /**
    * Static and given the helper explicitly; the mode passed in is what the view model receives
    * with the results or the no-results call.
    */
   public static void subscribeResults(SearchHelper searchHelper, String query, ArrayList results, SearchMode listener) {
      ResultSearch search = new ResultSearch();
      search.results = results;
      Single cachedTask = SearchAddressCache.createSearchTask(query, search);

      Single single;
      // With a cache task, the local lookup of the query follows the caching. Otherwise the single
      // is built from the query alone.
      if (cachedTask != null) {
         // The value emitted by the cache task is discarded.
         single = cachedTask.flatMap(cached -> Single.create(new SearchAddressLookup(query)));
      } else {
         SearchAddressLookup source = new SearchAddressLookup(query);
         single = Single.create(source);
      }

      // The work runs on the IO scheduler, and the handlers run on the main thread.
      // Stored so the next search can dispose it. It is also handed to repository.track.
      Disposable observer = searchHelper.pendingSubscription = single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SearchResultHandler(searchHelper, query, listener), new SearchErrorListenerHandler(searchHelper, query, listener));
      searchHelper.repository.track(observer);
   }
}
