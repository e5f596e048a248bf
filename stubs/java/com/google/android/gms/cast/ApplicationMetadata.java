package com.google.android.gms.cast;

import android.net.Uri;
import com.google.android.gms.common.images.WebImage;
import java.util.List;

/**
 * Stand-in for play-services-cast's ApplicationMetadata (the served 18.1.0 ships other internals that can't host this
 * library's files): a receiver application's metadata, read from a parcel.
 */
public final class ApplicationMetadata {
    final String applicationId;
    final String name;
    final List<WebImage> images;
    final List<String> namespaces;
    final String senderAppIdentifier;
    final Uri senderAppLaunchUrl;

    public ApplicationMetadata(String applicationId, String name, List<WebImage> images, List<String> namespaces, String senderAppIdentifier, Uri senderAppLaunchUrl) {
        this.applicationId = applicationId;
        this.name = name;
        this.images = images;
        this.namespaces = namespaces;
        this.senderAppIdentifier = senderAppIdentifier;
        this.senderAppLaunchUrl = senderAppLaunchUrl;
    }
}
