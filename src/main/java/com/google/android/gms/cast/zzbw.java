/*
 * Reads VastAdsRequest objects back from a safe parcel: string ids 2 and 3 go into two locals,
 * unknown ids are skipped, and the constructor receives them in id order. A missing field is
 * passed as null.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzbw implements Parcelable.Creator {
    public final Object[] newArray(int size) {
        return new VastAdsRequest[size];
    }

    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String field2 = null;
        String field3 = null;
        // Reading stops at the end recorded in the object header; the order of fields inside does
        // not matter.
        fields: while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2: {
                    field2 = SafeParcelReader.createString(parcel, header);
                    continue fields;
                }
                case 3: {
                    field3 = SafeParcelReader.createString(parcel, header);
                    continue fields;
                }
            }
            // Skipping uses the header's length, so an unexpected id does not break the read.
            SafeParcelReader.skipUnknownField(parcel, header);
        }
        // The read must end exactly at the recorded end, or it fails.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new VastAdsRequest(field2, field3);
    }
}
