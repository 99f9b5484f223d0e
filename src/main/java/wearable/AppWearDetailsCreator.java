/*
 * Rebuilds an AppWearDetailsParcelable from a safe-parcel stream. It reads field headers until the
 * object's end offset, keeps field 1 as the watch-face flag and field 2 as the category list, and
 * skips any other field id.
 */
package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import safeparcel.ParcelReader;

public final class AppWearDetailsCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int end = ParcelReader.readHeader(parcel);
        boolean isWatchface = false;
        ArrayList watchfaceCategories = null;
        while (parcel.dataPosition() < end)
        {
            int header = parcel.readInt();
            // Casting to char keeps the low 16 bits of the header, which carry the field id.
            char fieldId = (char)header;
            if (fieldId != 1)
            {
                if (fieldId != 2)
                {
                    ParcelReader.skipField(parcel, header);
                }
                else
                {
                    watchfaceCategories = ParcelReader.readStringList(parcel, header);
                }
            }
            else
            {
                isWatchface = ParcelReader.readBoolean(parcel, header);
            }
        }

        ParcelReader.checkEnd(parcel, end);
        // A field missing from the parcel leaves the flag false or the list null.
        return new AppWearDetailsParcelable(watchfaceCategories, isWatchface);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new AppWearDetailsParcelable[size];
    }
}
