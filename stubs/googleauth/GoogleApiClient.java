// Stand-in for Google Sign-In's GoogleApiClient (service not reachable here): connects to the local sign-in stand-in at once.
package googleauth;

import android.content.Context;

public class GoogleApiClient {
    private final Context context;
    private boolean connected;

    private GoogleApiClient(Context context) {
        this.context = context;
    }

    Context getContext() {
        return context;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isConnecting() {
        return false;
    }

    /**
     * Connects at once here, unlike the real client, which connects asynchronously.
     */
    public void connect() {
        connected = true;
    }

    public void clearDefaultAccountAndReconnect() {
        connected = true;
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addApi(Object api, GoogleSignInOptions options) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context);
        }
    }
}
