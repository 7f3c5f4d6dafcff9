// Stand-in for Google Sign-In's result (not reachable here).
package googleauth;

public class GoogleSignInResult {
    private final GoogleSignInAccount account;
    private final Status status;

    GoogleSignInResult(GoogleSignInAccount account, int statusCode) {
        this.account = account;
        this.status = new Status(statusCode);
    }

    /**
     * Here success means an account exists; the real result checks its status.
     */
    public boolean isSuccess() {
        return account != null;
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }

    public Status getStatus() {
        return status;
    }

    public static class Status {
        private final int statusCode;

        Status(int statusCode) {
            this.statusCode = statusCode;
        }

        public int getStatusCode() {
            return statusCode;
        }
    }
}
