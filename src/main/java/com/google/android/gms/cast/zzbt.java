/*
 * Value object holding a url, a protocol type, an initial time and an HLS segment format. It can
 * be passed between processes as a safe parcel and turned into JSON. writeToParcel stores the
 * fields under ids 2 to 5, and zzbu, the CREATOR, reads them back; id 1 is reserved and never
 * written. equals and hashCode both use all four fields, so instances with the same values act the
 * same in hash-based collections.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.internal.cast.zzcv;

import org.json.JSONException;
import org.json.JSONObject;

@SafeParcelable.Class(creator = "zzbu")
@SafeParcelable.Reserved({1})
public final class zzbt extends AbstractSafeParcelable {
    // Android looks for this static CREATOR field to rebuild instances from a parcel; here it is
    // zzbu.
    public static final Parcelable.Creator<zzbt> CREATOR = new zzbu();
    @SafeParcelable.Field(id = 2)
    private final String url;
    @SafeParcelable.Field(id = 3)
    private final int protocolType;
    @SafeParcelable.Field(id = 4)
    private final int initialTime;
    @SafeParcelable.Field(id = 5)
    private final String hlsSegmentFormat;

    // The Param ids on the constructor match the Field ids, which is how each parcel field is tied
    // to a constructor argument.
    @SafeParcelable.Constructor
    public zzbt(@SafeParcelable.Param(id = 2) String url, @SafeParcelable.Param(id = 3) int protocolType, @SafeParcelable.Param(id = 4) int initialTime, @SafeParcelable.Param(id = 5) @HlsSegmentFormat String hlsSegmentFormat) {
        this.url = url;
        this.protocolType = protocolType;
        this.initialTime = initialTime;
        this.hlsSegmentFormat = hlsSegmentFormat;
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof zzbt)) {
            return false;
        }
        zzbt other = (zzbt)object;
        // The && chain stops at the first field that differs.
        return zzcv.a(this.url, other.url) && zzcv.a(this.protocolType, other.protocolType) && zzcv.a(this.initialTime, other.initialTime) && zzcv.a(other.hlsSegmentFormat, this.hlsSegmentFormat);
    }

    // Each call builds a new JSONObject whose keys match the field names. JSONObject.put with a
    // null value removes the key, so a null url or hlsSegmentFormat is left out of the JSON. The
    // ints are always present, even when they are 0.
    public final JSONObject a() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("url", this.url);
        json.put("protocolType", this.protocolType);
        json.put("initialTime", this.initialTime);
        json.put("hlsSegmentFormat", this.hlsSegmentFormat);
        return json;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        // beginObjectHeader reserves room for a header whose length finishObjectHeader fills in
        // after the fields are written; the reader uses that length to find where the object ends.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // With writeNull set to false, a null string is left out of the parcel, and the reader
        // then keeps its default of null.
        SafeParcelWriter.writeString(parcel, 2, this.url, false);
        SafeParcelWriter.writeInt(parcel, 3, this.protocolType);
        SafeParcelWriter.writeInt(parcel, 4, this.initialTime);
        SafeParcelWriter.writeString(parcel, 5, this.hlsSegmentFormat, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    public final int hashCode() {
        // Built from the same four fields as equals, so equal objects get equal hash codes.
        return Objects.hashCode(this.url, this.protocolType, this.initialTime, this.hlsSegmentFormat);
    }
}
