// Stand-in for Google Sign-In's options (not reachable here): holds the server client id asked for.
package googleauth;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null);
    private final String serverClientId;

    private GoogleSignInOptions(String serverClientId) {
        this.serverClientId = serverClientId;
    }

    /**
     * Unlike the library's builder, which also carries scopes and account data, this stub's
     * builder keeps only the server client id.
     */
    public static class Builder {
        private String serverClientId;

        public Builder(GoogleSignInOptions base) {
            this.serverClientId = base.serverClientId;
        }

        public Builder requestIdToken(String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(serverClientId);
        }
    }
}
