package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class AppInfoCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int end = ParcelReader.readHeader(parcel);
        String field1 = null;
        String field2 = null;
        NodeParcelable node = null;
        String field4 = null;
        String field5 = null;
        Float floatValue = null;
        AppWearDetailsParcelable details = null;
        while (parcel.dataPosition() < end)
        {
            int header = parcel.readInt();
            switch ((char)header)
            {
                case '\u0001':
                    field1 = ParcelReader.readString(parcel, header);
                    break;
                case '\u0002':
                    field2 = ParcelReader.readString(parcel, header);
                    break;
                case '\u0003':
                    node = ParcelReader.readParcelable(parcel, header, NodeParcelable.CREATOR);
                    break;
                case '\u0004':
                    field4 = ParcelReader.readString(parcel, header);
                    break;
                case '\u0005':
                    field5 = ParcelReader.readString(parcel, header);
                    break;
                case '\u0006':
                    int size = ParcelReader.readSize(parcel, header);
                    if (size != 0)
                    {
                        ParcelReader.checkSize(parcel, size, 4);
                        floatValue = Float.valueOf(parcel.readFloat());
                    }
                    else
                    {
                        floatValue = null;
                    }

                    break;
                case '\u0007':
                    details = ParcelReader.readParcelable(parcel, header, AppWearDetailsParcelable.CREATOR);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
            }
        }

        ParcelReader.checkEnd(parcel, end);
        return new AppInfoParcelable(field1, field2, node, field4, field5, floatValue, details);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new AppInfoParcelable[size];
    }
}
