/*
 * Reads TextTrackStyle objects back from a safe parcel using the same header loop as the other
 * creators. Id 2 holds a float, ids 10 and 13 hold strings, and ids 3 to 9, 11 and 12 hold ints.
 * The values are then passed to the constructor in field-id order.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzbv implements Parcelable.Creator {
    public final Object[] newArray(int size) {
        return new TextTrackStyle[size];
    }

    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // The int locals are declared before the float, but what matters is the constructor call
        // below, which takes the values by id, 2 through 13.
        int field3 = 0;
        int field4 = 0;
        int field5 = 0;
        int field6 = 0;
        int field7 = 0;
        int field8 = 0;
        int field9 = 0;
        int field11 = 0;
        int field12 = 0;
        // If id 2 is absent, the float stays 0.0f.
        float field2 = 0.0f;
        // The two string fields default to null, not an empty string, when absent.
        String field10 = null;
        String field13 = null;
        // Each pass reads one field header, and the switch sends the value to the local for its
        // id; a repeated id overwrites the earlier value.
        fields: while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2: {
                    field2 = SafeParcelReader.readFloat(parcel, header);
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
                case 5: {
                    field5 = SafeParcelReader.readInt(parcel, header);
                    continue fields;
                }
                case 6: {
                    field6 = SafeParcelReader.readInt(parcel, header);
                    continue fields;
                }
                case 7: {
                    field7 = SafeParcelReader.readInt(parcel, header);
                    continue fields;
                }
                case 8: {
                    field8 = SafeParcelReader.readInt(parcel, header);
                    continue fields;
                }
                case 9: {
                    field9 = SafeParcelReader.readInt(parcel, header);
                    continue fields;
                }
                case 10: {
                    field10 = SafeParcelReader.createString(parcel, header);
                    continue fields;
                }
                case 11: {
                    field11 = SafeParcelReader.readInt(parcel, header);
                    continue fields;
                }
                case 12: {
                    field12 = SafeParcelReader.readInt(parcel, header);
                    continue fields;
                }
                case 13: {
                    field13 = SafeParcelReader.createString(parcel, header);
                    continue fields;
                }
            }
            // Any id outside 2 to 13 is skipped using its header length, and the loop goes on.
            SafeParcelReader.skipUnknownField(parcel, header);
        }
        // The read fails unless it stopped exactly at the end given by the object header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The arguments follow id order. For example, field10, a string, is the ninth argument,
        // between field9 and field11. A parcel holding only id 2 yields a style with that float,
        // all ints 0 and both strings null.
        return new TextTrackStyle(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13);
    }
}
