package com.google.firebase.firestore;

/**
 * Stand-in for Firebase's FirebaseFirestore (a cloud service, not served): the app's handle on the
 * Cloud Firestore database, which the settings screen gets and does not use further.
 */
public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    private FirebaseFirestore() {
    }

    /**
     * Needs no initialized FirebaseApp here, whereas Firebase's getInstance throws
     * IllegalStateException without a default app.
     */
    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }
}
