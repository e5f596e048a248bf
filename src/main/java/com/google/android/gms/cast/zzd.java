/*
 * Reads ApplicationMetadata objects back from a safe parcel. Ids 2, 3 and 6 are strings, id 4 is a
 * list of WebImage, id 5 is a list of strings, and id 7 is a Uri. Each goes into its own local and
 * then to the constructor in id order. Any field missing from the parcel is passed as null,
 * including the two lists, which are not replaced by empty lists.
 */
package com.google.android.gms.cast;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class zzd implements Parcelable.Creator {
    public final Object[] newArray(int size) {
        return new ApplicationMetadata[size];
    }

    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String field2 = null;
        String field3 = null;
        // Left as null when id 4 is absent, not an empty list.
        ArrayList images = null;
        ArrayList<String> field5 = null;
        String field6 = null;
        Uri uri = null;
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
                case 4: {
                    // Each list element is rebuilt by WebImage.CREATOR, so the parcel must hold
                    // WebImage entries under this id.
                    images = SafeParcelReader.createTypedList(parcel, header, WebImage.CREATOR);
                    continue fields;
                }
                case 5: {
                    // The string list stays null when id 5 is missing.
                    field5 = SafeParcelReader.createStringList(parcel, header);
                    continue fields;
                }
                case 6: {
                    field6 = SafeParcelReader.createString(parcel, header);
                    continue fields;
                }
                case 7: {
                    // The Uri is rebuilt by Uri.CREATOR from the nested parcelable.
                    uri = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                    continue fields;
                }
            }
            // Ids other than 2 to 7 are skipped using the length in their header.
            SafeParcelReader.skipUnknownField(parcel, header);
        }
        // ensureAtEnd makes the read fail if it did not stop at the recorded end of the object.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ApplicationMetadata(field2, field3, images, field5, field6, uri);
    }
}
