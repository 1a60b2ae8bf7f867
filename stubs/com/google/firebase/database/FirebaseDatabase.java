package com.google.firebase.database;

/**
 * Stand-in for the Firebase Realtime Database SDK, which is not served here. The database tree is
 * read from the JSON file that the system property {@value #FILE_PROPERTY} names; with no file set
 * no listener is ever called, as the real one behaves without a connection.
 */
public class FirebaseDatabase {
    public static final String FILE_PROPERTY = "firebase.database.file";

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new String[0]);
    }
}
