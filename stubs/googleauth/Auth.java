// Stand-in for Google Sign-In (play-services-auth client and its service, not reachable here): the sign-in screen signs in one local account.
package googleauth;

import android.content.Intent;

public final class Auth {
    public static final Object GOOGLE_SIGN_IN_API = new Object();
    public static final SignInApi GoogleSignInApi = new SignInApi();

    private Auth() {
    }

    public static final class SignInApi {
        public void silentSignIn(GoogleApiClient client) {
        }

        public Intent getSignInIntent(GoogleApiClient client) {
            return new Intent(client.getContext(), GoogleSignInScreen.class);
        }

        public void signOut(GoogleApiClient client) {
        }

        /** A result without an account is a cancelled sign-in (status 12501). */
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            if (data == null || data.getStringExtra(GoogleSignInScreen.EXTRA_ID) == null) {
                return new GoogleSignInResult(null, 12501);
            }
            GoogleSignInAccount account = new GoogleSignInAccount(
                    data.getStringExtra(GoogleSignInScreen.EXTRA_ID),
                    data.getStringExtra(GoogleSignInScreen.EXTRA_ID_TOKEN),
                    data.getData());
            return new GoogleSignInResult(account, 0);
        }
    }

}
