package com.google.firebase.storage;

/**
 * Stand-in for Firebase's FirebaseStorage (a cloud service, not served): the app's handle on the
 * Cloud Storage, which the settings screen gets and does not use further.
 */
public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    private FirebaseStorage() {
    }

    /**
     * Needs no initialized FirebaseApp here, whereas Firebase's getInstance throws
     * IllegalStateException without a default app.
     */
    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }
}
