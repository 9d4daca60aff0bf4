/*
 * Stand-in for Firebase's app initialisation, which is not served here (see README): there is
 * nothing to set up for the local stand-ins.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    public static FirebaseApp initializeApp(Context context) {
        return new FirebaseApp();
    }
}
