package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.internal.cast.zzcv;

import org.json.b;

/**
 * Parcelable holding a URL, protocol type, initial time and HLS segment format. Field IDs 2 to 5
 * must match the reader in zzbu.
 */
@SafeParcelable.Class
@SafeParcelable.Reserved
public final class zzbt extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzbt> CREATOR = new zzbu();
    @SafeParcelable.Field
    private final String a;
    @SafeParcelable.Field
    private final int b;
    @SafeParcelable.Field
    private final int c;
    @SafeParcelable.Field
    private final String d;

    @SafeParcelable.Constructor
    public zzbt(@SafeParcelable.Param String url, @SafeParcelable.Param int protocolType, @SafeParcelable.Param int initialTime, @SafeParcelable.Param @HlsSegmentFormat String hlsSegmentFormat) {
        this.a = url;
        this.b = protocolType;
        this.c = initialTime;
        this.d = hlsSegmentFormat;
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof zzbt)) {
            return false;
        }
        zzbt other = (zzbt)object;
        // Compares all four fields, so equal objects also match under hashCode, which hashes the
        // same four.
        return zzcv.a(this.a, other.a) && zzcv.a(this.b, other.b) && zzcv.a(this.c, other.c) && zzcv.a(other.d, this.d);
    }

    /**
     * Builds JSON with the keys url, protocolType, initialTime and hlsSegmentFormat; null strings
     * are passed to the JSON object as they are.
     */
    public final b a() {
        b json = new b();
        json.a("url", (Object)this.a);
        json.b("protocolType", this.b);
        json.b("initialTime", this.c);
        json.a("hlsSegmentFormat", (Object)this.d);
        return json;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        // The start offset from the header write must be passed to the final call so that the
        // object's length is written.
        int start = SafeParcelWriter.a(parcel);
        // The false flag means a null string is left out rather than written as a null entry.
        SafeParcelWriter.a(parcel, 2, this.a, false);
        SafeParcelWriter.a(parcel, 3, this.b);
        SafeParcelWriter.a(parcel, 4, this.c);
        SafeParcelWriter.a(parcel, 5, this.d, false);
        SafeParcelWriter.a(parcel, start);
    }

    public final int hashCode() {
        return Objects.a(this.a, this.b, this.c, this.d);
    }
}
