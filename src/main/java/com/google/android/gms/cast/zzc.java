/*
 * Reads AdBreakStatus objects back from a safe parcel. Ids 2, 3 and 6 are longs, and ids 4 and 5
 * are strings. Each is read into a local and passed to the constructor in id order, so the
 * argument types run long, long, String, String, long. Absent longs are 0 and absent strings are
 * null.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzc implements Parcelable.Creator {
    public final Object[] newArray(int size) {
        return new AdBreakStatus[size];
    }

    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String field4 = null;
        String field5 = null;
        // The long defaults are 0, so a missing field is passed as 0.
        long field2 = 0;
        long field3 = 0;
        long field6 = 0;
        // Each pass reads one header and stores the value under its id; a repeated id keeps the
        // last value read.
        fields: while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2: {
                    field2 = SafeParcelReader.readLong(parcel, header);
                    continue fields;
                }
                case 3: {
                    field3 = SafeParcelReader.readLong(parcel, header);
                    continue fields;
                }
                case 4: {
                    field4 = SafeParcelReader.createString(parcel, header);
                    continue fields;
                }
                case 5: {
                    field5 = SafeParcelReader.createString(parcel, header);
                    continue fields;
                }
                case 6: {
                    field6 = SafeParcelReader.readLong(parcel, header);
                    continue fields;
                }
            }
            // Unknown ids are skipped by the length in their header rather than failing the read.
            SafeParcelReader.skipUnknownField(parcel, header);
        }
        // The read must finish exactly at the end recorded in the object header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Argument order follows field id, 2 to 6, not the order the locals are declared in.
        return new AdBreakStatus(field2, field3, field4, field5, field6);
    }
}
