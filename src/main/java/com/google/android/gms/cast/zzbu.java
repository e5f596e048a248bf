/*
 * Rebuilds zzbt objects from a parcel. It reads field headers up to the end recorded in the object
 * header, stores each known id in a local, skips unknown ids, and then calls the constructor.
 * Fields missing from the parcel keep their defaults: null for strings and 0 for ints.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzbu implements Parcelable.Creator {
    public final Object[] newArray(int size) {
        return new zzbt[size];
    }

    public final Object createFromParcel(Parcel parcel) {
        // validateObjectHeader returns the position where this object's data ends; the loop must
        // not read past it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String url = null;
        int protocolType = 0;
        int initialTime = 0;
        String hlsSegmentFormat = null;
        // The order of fields in the parcel does not matter, and if an id appears twice the later
        // value wins.
        fields: while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2: {
                    url = SafeParcelReader.createString(parcel, header);
                    continue fields;
                }
                case 3: {
                    protocolType = SafeParcelReader.readInt(parcel, header);
                    continue fields;
                }
                case 4: {
                    initialTime = SafeParcelReader.readInt(parcel, header);
                    continue fields;
                }
                case 5: {
                    hlsSegmentFormat = SafeParcelReader.createString(parcel, header);
                    continue fields;
                }
            }
            // Ids other than 2 to 5 are skipped using the length in their header, so they don't
            // stop the read.
            SafeParcelReader.skipUnknownField(parcel, header);
        }
        // ensureAtEnd makes the read fail if the position did not land exactly on the recorded
        // end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzbt(url, protocolType, initialTime, hlsSegmentFormat);
    }
}
