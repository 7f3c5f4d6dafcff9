// Stand-in for Google Sign-In's account (not reachable here).
package googleauth;

import android.net.Uri;

public class GoogleSignInAccount {
    private final String id;
    private final String idToken;
    private final Uri photoUrl;

    GoogleSignInAccount(String id, String idToken, Uri photoUrl) {
        this.id = id;
        this.idToken = idToken;
        this.photoUrl = photoUrl;
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
