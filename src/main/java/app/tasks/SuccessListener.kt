package app.tasks

import com.google.android.gms.tasks.OnSuccessListener

/** A task success listener that takes any result type. */
interface SuccessListener : OnSuccessListener<Any>
