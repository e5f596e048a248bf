/*
 * Reads VideoInfo objects back from a safe parcel. Ids 2, 3 and 4 are ints and go to the
 * constructor in that order; any of them missing from the parcel is passed as 0.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzbx implements Parcelable.Creator {
    public final Object[] newArray(int size) {
        return new VideoInfo[size];
    }

    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int field2 = 0;
        int field3 = 0;
        int field4 = 0;
        // The loop runs until the position reaches the end returned by validateObjectHeader,
        // handling one field per pass.
        fields: while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2: {
                    field2 = SafeParcelReader.readInt(parcel, header);
                    continue fields;
                }
                case 3: {
                    field3 = SafeParcelReader.readInt(parcel, header);
                    continue fields;
                }
                case 4: {
                    field4 = SafeParcelReader.readInt(parcel, header);
                    continue fields;
                }
            }
            // Ids other than 2 to 4 are skipped over by their declared length.
            SafeParcelReader.skipUnknownField(parcel, header);
        }
        // ensureAtEnd makes the read fail if the fields did not fill the object exactly.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The arguments are passed in id order: 2, then 3, then 4.
        return new VideoInfo(field2, field3, field4);
    }
}
