package com.google.firebase.database;

/**
 * Stand-in for the Firebase Realtime Database SDK: receives the snapshot at a reference's path.
 */
public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
