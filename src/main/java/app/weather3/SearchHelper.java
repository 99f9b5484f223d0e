package app.weather3;

import app.aqi.AqiRequest;
import app.consumer.AddressFormatter;
import app.famous.FamousCityLoader;
import app.location2.SearchAddressCache;
import app.request.SearchCallback;
import app.rx.CacheFallbackSingle;
import app.rx.CallableSingle;
import app.rx.CallbackObserver;
import app.rx.DisposableUtils;
import app.rx.ObserveOnSingle;
import app.rx.SingleSubscribeOn;
import app.rx.SingleSubscriber;
import app.rx.android.AndroidScheduler;
import app.rx.android.AndroidSchedulers;
import app.rx.log.LogErrorConsumer;
import app.rx.schedulers.IoSchedulers;
import app.search.SearchViewModel;
import app.weatherapi.WeatherApiClient;
import app.norterio.NorteRioManager;

import android.content.Context;
import android.text.TextUtils;

import com.appsflyer.internal.u_2;
import com.obralix.norterio.models.search.AddressComponent;
import com.obralix.norterio.models.search.ResultSearch;

import java.util.ArrayList;

/**
 * Runs online address searches and caches their results. Only results for the latest query are
 * published.
 */
public final class SearchHelper {
   public final Context context;
   public final AqiRequest repository;
   public final SearchViewModel resultSink;
   public final WeatherApiClient callback;
   public CallbackObserver pendingSubscription;
   public String currentQuery;

   public SearchHelper(Context context, AqiRequest repository, SearchViewModel resultSink) {
      super();
      this.context = context;
      this.repository = repository;
      this.resultSink = resultSink;
      this.callback = new WeatherApiClient() {
         @Override
         public final void onResults(String query, ArrayList<AddressComponent> results, SearchMode listener) {
            if (SearchHelper.this.context != null) {
               // Results for an outdated query are still cached but never published.
               if (TextUtils.equals(SearchHelper.this.currentQuery, query)) {
                  SearchHelper.subscribeResults(SearchHelper.this, query, results, listener);
               } else {
                  ResultSearch search = new ResultSearch();
                  search.results = results;
                  SingleSubscriber task = SearchAddressCache.createSearchTask(query, search);
                  if (task != null) {
                     SingleSubscribeOn subscribeOn = task.subscribeOn(IoSchedulers.io);
                     AndroidScheduler scheduler = AndroidSchedulers.mainThread();
                     new ObserveOnSingle(subscribeOn, scheduler).subscribe(new AddressFormatter(), new LogErrorConsumer());
                  }

               }
            }
         }

         @Override
         public final void onError(String query, SearchMode listener) {
            // An error on the current query publishes an empty list through the same path as
            // results.
            if (SearchHelper.this.context != null && TextUtils.equals(SearchHelper.this.currentQuery, query)) {
               SearchHelper.subscribeResults(SearchHelper.this, query, new ArrayList<>(), listener);
            }
         }
      };
   }

   public final void search(String query) {
      // Set first, so responses to earlier queries are recognized as stale.
      this.currentQuery = query;
      CallbackObserver pending = this.pendingSubscription;
      // Disposes the previous cache-and-publish chain, so its result cannot arrive after this
      // search starts.
      if (pending != null && !pending.isDisposed()) {
         DisposableUtils.dispose(this.pendingSubscription);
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
    * Builds the chain that caches results and publishes them on the main thread for the given
    * query and mode.
    */
   public static void subscribeResults(SearchHelper searchHelper, String query, ArrayList results, SearchMode listener) {
      ResultSearch search = new ResultSearch();
      search.results = results;
      CallableSingle cachedTask = SearchAddressCache.createSearchTask(query, search);

      SingleSubscriber single;
      // With a cache task, LocalCacheSource serves as its fallback. Otherwise the single is built
      // from the query alone.
      if (cachedTask != null) {
         single = new CacheFallbackSingle(cachedTask, new LocalCacheSource(query));
      } else {
         u_2 source = new u_2(query);
         single = new CallableSingle(source);
      }

      // The work runs on the IO scheduler, and the handlers run on the main thread.
      SingleSubscribeOn subscribeOn = single.subscribeOn(IoSchedulers.io);
      AndroidScheduler scheduler = AndroidSchedulers.mainThread();
      // Stored so the next search can dispose it. It is also handed to repository.track.
      CallbackObserver observer = searchHelper.pendingSubscription = new ObserveOnSingle(subscribeOn, scheduler).subscribe(new SearchResultHandler(searchHelper, query, listener), new SearchErrorListenerHandler(searchHelper, query, listener));
      searchHelper.repository.track(observer);
   }
}
