/*
 * Adapts a Runnable to a dialog dismiss listener: the action runs on each dismissal, and a null
 * action makes dismissal a no-op.
 */
package app.listener;

import android.content.DialogInterface;

public final class RunnableDismissListener implements DialogInterface.OnDismissListener {
      public final Runnable action;

      public RunnableDismissListener(Runnable action) {
         super();
         this.action = action;
      }

      @Override
      public final void onDismiss(DialogInterface dialog) {
         Runnable action = this.action;
         if (action != null) {
            action.run();
         }
      }
   }
