/*
 * Wraps Google sign-in in a single shared instance driven by string actions, with replies going to
 * a Cordova CallbackContext. initialize builds the sign-in options once, requesting an ID token
 * for the server client id, and builds the API client. connect starts that client, and execute
 * only dispatches once the client is both initialized and connected, so calls must come in the
 * order initialize, connect, execute. A login opens the sign-in screen with request code 2001, and
 * handleSignInResult reads the returned intent, replies with the account fields and stores the
 * user id in AppPreferences. The _signedIn flag is shared by sendUserId, handleSignInResult,
 * signOut and sendSignInStatus.
 */
package googlesignin;

import app.ads.banner.AppPreferences;
import app.ads.banner.AdUnitIds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import googleauth.Auth;
import googleauth.GoogleSignInAccount;
import googleauth.GoogleSignInOptions;
import googleauth.GoogleSignInResult;
import googleauth.GoogleApiClient;
import com.safedk.android.utils.Logger;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;
import org.json.JSONObject;

import logging.AppLogger;

public class GoogleSignInPlugin {
    /**
     * Eagerly created shared instance, so every caller sees the same client, flags and callback.
     */
    public static GoogleSignInPlugin instance = new GoogleSignInPlugin();
    private GoogleApiClient _googleApiClient;
    private Context _context;
    private Activity _activity;
    private Boolean _initialized = false;
    /**
     * Holds the callback from the most recent execute call; sendUserId, sendSignInStatus,
     * startSignIn and handleSignInResult all reply to it, so a later execute call redirects the
     * reply to a sign-in that is still pending.
     */
    private CallbackContext callbackContext;
    private Boolean _signedIn = false;

    public void initialize(Context context) {
        _context = context;
        // The cast throws ClassCastException when the context is not an Activity, and it happens
        // before the initialized check.
        _activity = (Activity) context;

        // Later calls only refresh _context and _activity and keep the client built on the first
        // call.
        if (!_initialized) {

            GoogleSignInOptions googleSignInOption = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(AdUnitIds.getInstance().getServerClientId())
                    .build();

            _googleApiClient = new GoogleApiClient.Builder(_context)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, googleSignInOption)
                    .build();

            _initialized = true;

            AppLogger.info(context, "Initialized successfully.", true);
        } else {
            AppLogger.info(context, "Already initialized.", true);
        }
    }

    private void sendUserId() {
        String googleUserId = AppPreferences.INSTANCE.getGoogleUserId();

        // An empty stored id is reported as an error and leaves _signedIn unchanged.
        if (googleUserId.isEmpty()) {
            callbackContext.error("Google User ID is empty");
            return;
        }

        try {
            JSONObject json = new JSONObject();
            json.put("userId", googleUserId);
            // google sign in is ok
            _signedIn = true;
            callbackContext.success(json);

        } catch (JSONException err) {
            callbackContext.error(err.getLocalizedMessage());
        }
    }

    private void sendSignInStatus() {
        try {
            JSONObject json = new JSONObject();
            json.put("signedIn", _signedIn);
            callbackContext.success(json);
        } catch (JSONException err) {
            callbackContext.error(err.getLocalizedMessage());
        }
    }

    // invoke the google sign in pop up
    private void startSignIn(Boolean isSilent) {
        // The check short-circuits, so when not initialized the client, still null, is never
        // dereferenced.
        if (!_initialized || !_googleApiClient.isConnected()) {
            callbackContext.error("Connection with GoogleSignInApi not established yet");
            AppLogger.warn(this, "Not initialized or not connected yet.");
            return;
        }

        _googleApiClient.clearDefaultAccountAndReconnect();

        if (isSilent) {
            Auth.GoogleSignInApi.silentSignIn(_googleApiClient);
        } else {
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(_googleApiClient);
            // The result for request code 2001 arrives in the activity's result callback, not
            // here.
            safedkStartActivityForResult(_activity, signInIntent, 2001);
        }
    }

    // connect to Google Play services unless already connected or connecting
    public void connect() {
        if (!_initialized) {
            AppLogger.warn(this, "Not initialized. Call 'setup' before using this method");
            return;
        }
        // The client is started only when it is neither connected nor connecting, so repeated
        // calls do not start a second connection.
        if ((!_googleApiClient.isConnected() && !_googleApiClient.isConnecting()) && _googleApiClient != null) {
            _googleApiClient.connect();
        } else {
            AppLogger.warn(this, "Connecting or already connected");
        }
    }

    public void signOut() {
        Auth.GoogleSignInApi.signOut(_googleApiClient);
        // Clearing the stored id makes a later getId action reply with an error until a new
        // sign-in stores one.
        AppPreferences.INSTANCE.setGoogleUserId(null);
        _signedIn = false;
    }

    public void handleSignInResult(int resultCode, Intent intent) {
        try {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);

            // On success the reply carries the ID token, the account id and the photo URL, and the
            // id is saved for later getId calls.
            if (result.isSuccess()) {
                GoogleSignInAccount acct = result.getSignInAccount();
                _signedIn = true;
                JSONObject json = new JSONObject();
                json.put("accessToken", acct.getIdToken());
                json.put("googleId", acct.getId());
                json.put("googleAvatar", acct.getPhotoUrl());
                AppPreferences.INSTANCE.setGoogleUserId(acct.getId());
                this.callbackContext.success(json);
            } else {
                // Any status code other than 8 is reported as a cancelled login, while code 8
                // starts the interactive sign-in again.
                if (result.getStatus().getStatusCode() != 8) {
                    this.callbackContext.error("User cancelled login");
                    AppLogger.warn(this, "User cancelled login");
                } else {
                    startSignIn(false);
                }
            }
        } catch (Exception e) {
            AppLogger.warn(this, "Failed to get token");
            // The null check covers results that arrive before any execute call has set a
            // callback.
            if (callbackContext != null)
                callbackContext.error("Failed to get Google token or failed to get SignIn result");
        }
    }

    public void execute(String action, CallbackContext callbackContext) {
        // The callback is stored before the checks, so it is replaced even when the action is then
        // rejected.
        this.callbackContext = callbackContext;
        if (!this._initialized) {
            AppLogger.warn(this, "Not initialized. Call 'setup' before using this method");
            return;
        }

        if (!_googleApiClient.isConnected()) {
            this.callbackContext.error("Google Play Services not connected");
            return;
        }

        switch (action) {
            case "isSignIn":
                sendSignInStatus();
                break;
            case "getId":
                sendUserId();
                break;
            case "login":
                startSignIn(false);
                break;
            case "signOut":
                // no action is taken here
                break;
            default:
                this.callbackContext.error("Unknown Google action");
                AppLogger.warn(this, "Unknown Google action:".concat(action));
                break;

        }
    }

    public static void safedkStartActivityForResult(Activity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        // A null intent returns quietly, after the log line has already been written.
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

}
