package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONTokener;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Stand-in for the Firebase Realtime Database SDK: a path into the JSON tree that
 * {@link FirebaseDatabase} names. A listener gets the snapshot at its path once, on the main
 * thread, unless it is removed before then.
 */
public class DatabaseReference {
    /** The listeners added and not removed since; only these are called. */
    private static final Set<ValueEventListener> LISTENING =
            Collections.newSetFromMap(new WeakHashMap<ValueEventListener, Boolean>());

    private final String[] path;

    DatabaseReference(String[] path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        String[] childPath = Arrays.copyOf(path, path.length + 1);
        childPath[path.length] = pathString;
        return new DatabaseReference(childPath);
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        String file = System.getProperty(FirebaseDatabase.FILE_PROPERTY);
        if (file == null) {
            return listener;
        }
        DataSnapshot snapshot;
        try {
            String json = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
            snapshot = new DataSnapshot(DataSnapshot.fromJson(new JSONTokener(json).nextValue()));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read the database file " + file, e);
        }
        for (String key : path) {
            snapshot = snapshot.child(key);
        }
        final DataSnapshot result = snapshot;
        LISTENING.add(listener);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (LISTENING.contains(listener)) {
                    listener.onDataChange(result);
                }
            }
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        LISTENING.remove(listener);
    }
}
