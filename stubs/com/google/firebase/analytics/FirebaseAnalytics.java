// Stand-in for Firebase Analytics (not served): the parameter names, and events written to the Android log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        // Only logged here; Firebase Analytics stores events and uploads them to its service.
        Log.i("FirebaseAnalytics", "event " + name + " " + params);
    }

    public static class Param {
        public static final String CURRENCY = "currency";
        public static final String ITEM_ID = "item_id";
        public static final String PRICE = "price";
        public static final String QUANTITY = "quantity";
        public static final String TRANSACTION_ID = "transaction_id";
        public static final String VALUE = "value";
    }
}
