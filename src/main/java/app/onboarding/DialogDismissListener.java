package app.onboarding;

import android.content.DialogInterface;

/** Notifies the dialog owner when the dialog is dismissed. */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
  public final DialogHost owner;

  public DialogDismissListener(DialogHost owner) {
    this.owner = owner;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // Runs on every dismissal, whether by button, Back or cancel.
    owner.onDialogDismissed();
  }
}
