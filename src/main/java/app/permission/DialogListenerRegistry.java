/*
 * Static maps from dialog show and dismiss listeners to Runnables. They are held weakly, so an
 * entry goes away once its listener is no longer referenced elsewhere.
 */
package app.permission;

import android.content.DialogInterface;

import java.util.WeakHashMap;

import org.jetbrains.annotations.NotNull;

public final class DialogListenerRegistry {
   @NotNull
   public static WeakHashMap<DialogInterface.OnShowListener, Runnable> showListeners = new WeakHashMap<>();
   @NotNull
   public static WeakHashMap<DialogInterface.OnDismissListener, Runnable> dismissListeners = new WeakHashMap<>();

   /** Runs action when the dialog built with this listener is shown. */
   public static void register(@NotNull DialogInterface.OnShowListener listener, @NotNull Runnable action) {
      // Registering the same listener again replaces its earlier action.
      showListeners.put(listener, action);
   }
}
