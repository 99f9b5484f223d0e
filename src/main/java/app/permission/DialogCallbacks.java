package app.permission;

/**
 * Callbacks for a dialog's show, cancel and close, and its boolean result.
 */
public interface DialogCallbacks {
   void onShow();

   void onCancel();

   void onResult(boolean value);

   void onClose();
}
