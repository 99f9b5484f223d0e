/*
 * Holds whether an app is a watch face, plus its watch-face category list, and compares instances
 * by value. Its writer uses the field ids AppWearDetailsCreator reads: the flag is field 1 and the
 * list is field 2.
 */
package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Objects;

import safeparcel.BaseParcelable;
import safeparcel.ParcelWriter;

public final class AppWearDetailsParcelable extends BaseParcelable
{
    public static final Parcelable.Creator<AppWearDetailsParcelable> CREATOR = new AppWearDetailsCreator();
    
    public final boolean isWatchface;
    
    public final ArrayList watchfaceCategories;

    public AppWearDetailsParcelable(ArrayList watchfaceCategories, boolean isWatchface)
    {
        this.isWatchface = isWatchface;
        this.watchfaceCategories = watchfaceCategories;
    }

    @Override
    public final boolean equals(Object other)
    {
        if (this == other)
        {
            return true;
        }
        else if (other == null)
        {
            return false;
        }
        else
        {
            
            // The exact class must match, which keeps equals symmetric; through Objects.equals, a
            // null category list equals only another null list.
            if (AppWearDetailsParcelable.class == other.getClass())
            {
                AppWearDetailsParcelable details = (AppWearDetailsParcelable) other;
                if (this.isWatchface == details.isWatchface && Objects.equals(this.watchfaceCategories, details.watchfaceCategories))
                {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public final int hashCode()
    {
        // Hashes the same two fields that equals compares, so equal instances get equal hashes.
        return Objects.hash(new Object[]{this.isWatchface, this.watchfaceCategories});
    }

    @Override
    public final String toString()
    {
        // String.valueOf prints a null list as "null" instead of throwing.
        String categories = String.valueOf(this.watchfaceCategories);
        StringBuilder builder = new StringBuilder();
        builder.append("AppWearDetailsParcelable{isWatchface=");
        builder.append(this.isWatchface);
        builder.append(", watchfaceCategories=");
        builder.append(categories);
        builder.append("}");
        return builder.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        int start = ParcelWriter.beginObject(parcel, 20293);
        // The boolean is written as a 4-byte int, 1 or 0, which the creator reads back with
        // readBoolean.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.isWatchface ? 1 : 0);
        ParcelWriter.writeStringList(parcel, 2, this.watchfaceCategories);
        // Closes the object opened above, using the offset that beginObject returned.
        ParcelWriter.endObject(parcel, start);
    }
}
