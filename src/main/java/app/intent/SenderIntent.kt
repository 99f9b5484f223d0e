/*
 * Parcelable holder of an IntentSender, an optional fill-in Intent and two int flag values,
 * written and read in a fixed order: sender, intent, flags, requestFlags.
 */
package app.intent

import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("BanParcelableUsage")
class SenderIntent(
    val sender: IntentSender,
    val intent: Intent?,
    val flags: Int,
    val requestFlags: Int,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(sender, flags)
        dest.writeParcelable(intent, flags)
        // this.flags is the stored field, while the bare flags parameter holds the parcel write
        // flags.
        dest.writeInt(this.flags)
        dest.writeInt(requestFlags)
    }

    companion object {
        @JvmField
		val CREATOR: Parcelable.Creator<SenderIntent?> = object : Parcelable.Creator<SenderIntent?> {
            override fun createFromParcel(inParcel: Parcel): SenderIntent {
                // Reads must mirror the order in writeToParcel; a null sender throws here because
                // of the non-null assertion.
                return SenderIntent(
                    inParcel.readParcelable(IntentSender::class.java.classLoader)!!,
                    inParcel.readParcelable(Intent::class.java.classLoader),
                    inParcel.readInt(),
                    inParcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<SenderIntent?> {
                return arrayOfNulls(size)
            }
        }
    }
}
