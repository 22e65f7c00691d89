// Stand-in for Firebase Installations (com.google.firebase.installations.FirebaseInstallations), not served here.
// The installation id is made once on the device and kept in its shared preferences.
package com.google.firebase.installations;

import android.app.ActivityThread;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.UUID;

public class FirebaseInstallations {
    private final SharedPreferences prefs;

    private FirebaseInstallations() {
        // The process's application (no FirebaseApp to configure here).
        prefs = ActivityThread.currentApplication().getSharedPreferences("firebase_installations", 0);
    }

    public static FirebaseInstallations getInstance() {
        return new FirebaseInstallations();
    }

    /** The kept id, made by the first call; the task is complete when returned. */
    public Task<String> getId() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        synchronized (FirebaseInstallations.class) {
            String id = prefs.getString("id", null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("id", id).apply();
            }
            source.setResult(id);
        }
        return source.getTask();
    }
}
