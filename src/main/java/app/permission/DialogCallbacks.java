package app.permission;

/**
 * Callbacks for a dialog's show, cancel and close, and its boolean result.
 */
public interface DialogCallbacks {
   void onShow();

   void onCancel();

   void onResult(boolean value);

   void onClose();

   /** The dialog went away: the same as {@link #onClose()}. */
   default void onDismissed() { onClose(); }

   /** The dialog closed with its result: the same as {@link #onResult(boolean)}. */
   default void onClosed(boolean changed) { onResult(changed); }
}
