package com.google.firebase.database;

/**
 * Stand-in for the Firebase Realtime Database SDK: the error a cancelled read reports. The
 * stand-in never cancels a read.
 */
public class DatabaseError {
}
