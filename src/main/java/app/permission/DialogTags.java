/*
 * Shared weak map attaching an arbitrary tag to each Dialog; an entry goes away once its dialog is
 * collected.
 */
package app.permission;

import android.app.Dialog;

import java.util.WeakHashMap;

import org.jetbrains.annotations.NotNull;

public final class DialogTags {
   @NotNull
   public static final WeakHashMap<Dialog, Object> dialogTags = new WeakHashMap<>();
}
