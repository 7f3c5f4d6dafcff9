package firebasesetup;

import android.content.Context;

import com.google.firebase.FirebaseApp;

/**
 * Sets up the default FirebaseApp from the app's resources (google_app_id etc.). Without them no
 * app is made, and the Firebase clients used afterwards throw, which App catches.
 */
public class FirebaseInitializer {
    public static void init(Context context) {
        FirebaseApp.initializeApp(context);
    }
}
