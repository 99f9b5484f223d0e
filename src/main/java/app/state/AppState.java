package app.state;

import app.weather.warning.WarningTask;

import org.jetbrains.annotations.Nullable;

/**
 * Static and shared, so any caller can replace it; it may be null.
 */
public final class AppState {
   @Nullable
   public static WarningTask current;
   @Nullable
   public static kotlin.jvm.functions.Function0<Long> session;

   /** The application is read once here; kind 2 of WarningTask hands it back. */
   public static void init(kotlin.jvm.functions.Function0<?> appProvider, kotlin.jvm.functions.Function0<Long> sessionProvider) {
      current = new WarningTask(appProvider.invoke(), 2);
      session = sessionProvider;
   }

}
