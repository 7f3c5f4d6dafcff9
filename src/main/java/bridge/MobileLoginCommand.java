/*
 * Sends a mobile registration request to the backend and reports the result through the Cordova
 * callback. The constructor calls register at once, and register accepts only the 'register'
 * action. It deserialises the args into a MobileLoginRequest, fills in stored device and
 * attribution ids, and signs the serialised request with an apiSecret taken from the remote config
 * 'secrets' JSON. The request is posted through ApiClient with the signature and any extra
 * headers. The Retrofit callback turns the response body or error body into a JSON success or
 * error. A missing secret fails early and starts a remote config refetch.
 */
package bridge;

import android.content.Context;

import app.ads.banner.AppPreferences;

import attribution.AttributionStore;

import config.FirebaseHolder;

import com.fenrivel.base.requests.login.MobileLoginRequest;
import com.fenrivel.base.requests.login.MobileLoginResponse;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import network.ApiClient;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;
import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import logging.AppLogger;

public class MobileLoginCommand {

    private CallbackContext callbackContext;
    private JSONArray actionArgs;
    private Context context;

    private final boolean enabled = true;

    public MobileLoginCommand(Context context, CallbackContext callbackContext, JSONArray actionArgs) {
        this.context = context;
        this.callbackContext = callbackContext;
        this.actionArgs = actionArgs;

        // Because register runs from the constructor, creating the command starts the request; the
        // result arrives later on the Retrofit callback.
        register();
    }

    // Signature base is "index&&key&&value&&" for every key in sorted order, followed by the secret.
    private String sign(JSONObject params, String secret) {

        // Keys are collected from the JSONObject and sorted with String.compareTo, by UTF-16 code
        // unit, so uppercase letters sort before lowercase ones.
        List<String> keys = new ArrayList<>();
        Iterator<String> keysIterator = params.keys();

        while (keysIterator.hasNext()) {
            keys.add(keysIterator.next());
        }

        Collections.sort(keys, (String s1, String s2) -> s1.compareTo(s2));

        String base = "";

        // For {"b":"x","a":"y"} the keys sort to a, b and base becomes '0&&a&&y&&1&&b&&x&&'. The
        // HMAC input is that base with the secret appended, and the secret is also the HMAC key.
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            try {
                base += i + "&&" + key + "&&" + params.getString(key) + "&&";
            } catch (JSONException e) {
                // If getString throws for a key, that key is logged and left out of base, while i
                // still advances, so the next key keeps its original index.
                AppLogger.logException(context, e, true);
            }
        }

        // The result is the lowercase hex string from hmacSha256Hex, or an empty string if that
        // helper failed.
        return MobileLoginCommand.hmacSha256Hex(secret, base + secret);
    }

    private void onFirebaseFetched(Task task) {
        if (task.isSuccessful()) {
            AppLogger.debug(context, "Firebase fetched and activated after initial fail", true);
        }
    }

    public void register() {
        try {
            // Expects actionArgs[0] to be an object with a string 'action'; any other shape throws
            // into the outer catch, which reports the exception message as an error.
            String action = actionArgs.getJSONObject(0).getString("action");

            switch (action) {

                case "register":
                    Gson gson = new Gson();
                    // Without args nothing is sent and the callback gets an error.
                    if (actionArgs.getJSONObject(0).has("args")) {
                        String argsString = actionArgs.getJSONObject(0).getString("args");

                        MobileLoginRequest request = gson.fromJson(argsString, MobileLoginRequest.class);

                        // The stored advert and mobile ids, and any non-empty attribution ids, are
                        // set before toJson so the signature covers them. When an attribution id
                        // is empty, whatever the args supplied is kept.
                        request.setAdvertId(AppPreferences.INSTANCE.getAdvertId());
                        request.setMobileId(AppPreferences.INSTANCE.getMobileId());
                        if (!AttributionStore.Companion.getAffiliateId().isEmpty()) {
                            request.setAffiliateId(AttributionStore.Companion.getAffiliateId());
                        }
                        if (!AttributionStore.Companion.getReferralId().isEmpty()) {
                            request.setReferralId(AttributionStore.Companion.getReferralId());
                        }

                        // Gson's default serialisation omits null fields, so they are absent from
                        // data and from the signed base.
                        String data = gson.toJson(request);

                        String secrets = FirebaseRemoteConfig.getInstance().getString("secrets");

                        if (!secrets.isEmpty()) {
                            // 'secrets' must be a JSON object with an apiSecret string; malformed
                            // JSON or a missing key throws into the outer catch.
                            JSONObject dataJSONObject = new JSONObject(secrets);
                            String apiSecret = dataJSONObject.getString("apiSecret");

                            if (!apiSecret.isEmpty()) {

                                // data is re-parsed as org.json so sign can iterate its top-level
                                // keys.
                                JSONObject rawPostLoginJson = new JSONObject(data);

                                String sig = sign(rawPostLoginJson, apiSecret);

                                Map<String, String> headersMap = new HashMap<>();

                                // cas-sig and csec are put in first, so entries of the same name
                                // in the args' headers object replace them.
                                headersMap.put("cas-sig", sig);

                                if (request.getCsec() != null) {
                                    headersMap.put("csec", request.getCsec());
                                }

                                // Extra headers come from a 'headers' object in the raw args
                                // string. Each value is read with getAsString, and a nested object
                                // value throws into the outer catch.
                                JsonObject json = JsonParser.parseString(argsString).getAsJsonObject();

                                if (json.has("headers") && json.get("headers").isJsonObject()) {
                                    for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("headers").entrySet()) {
                                        headersMap.put(entry.getKey(), entry.getValue().getAsString());
                                    }
                                }
                                // enqueue returns at once, so register finishes before the request
                                // does; onResponse or onFailure reports to callbackContext later.
                                ApiClient.service().postLogin(headersMap, request).enqueue(new Callback<MobileLoginResponse>() {

                                    @Override
                                    public void onResponse(Call<MobileLoginResponse> call, Response<MobileLoginResponse> response) {
                                        if (response.isSuccessful()) {
                                            try {
                                                // The body is re-serialised with Gson and re-parsed
                                                // as org.json so callbackContext.success receives a
                                                // JSONObject; a JSONException here is only logged.
                                                String jsonString = gson.toJson(response.body());
                                                AppLogger.debug(context, "Response json: " + jsonString, true);
                                                JSONObject resJson = new JSONObject(jsonString);
                                                callbackContext.success(resJson);
                                                AppLogger.debug(context, "Success: " + resJson, true);
                                            } catch (JSONException e) {
                                                AppLogger.logException(context, e, true);
                                            }
                                        } else {
                                            try {
                                                JSONObject error = new JSONObject();
                                                // A non-empty error body must parse as a JSON
                                                // object. Otherwise the callback gets the
                                                // exception's message.
                                                String errorString = response.errorBody().string();
                                                if (!errorString.equals("") || !errorString.isEmpty()) {
                                                    error = new JSONObject(errorString);
                                                }
                                                callbackContext.error(error);
                                                AppLogger.debug(context, "Error: " + error, true);
                                            } catch (IOException e) {
                                                callbackContext.error(e.getLocalizedMessage());
                                                AppLogger.logException(context, e, true);
                                            } catch (JSONException e) {
                                                callbackContext.error(e.getLocalizedMessage());
                                                AppLogger.logException(context, e, true);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<MobileLoginResponse> call, Throwable e) {
                                        // A transport failure reports the generic 'Fetch
                                        // failed...' text, the same message used when the secrets
                                        // value is empty.
                                        AppLogger.debug(context, "onFailure", true);
                                        callbackContext.error("Fetch failed...");
                                    }

                                });

                            } else {
                                AppLogger.debug(context, "Mobile registration request failed", true);
                                callbackContext.error("Mobile registration request failed");
                            }

                        } else {
                            AppLogger.debug(context, "Firebase fetch failed...", true);
                            callbackContext.error("Fetch failed...");
                            // The refetch only logs on success and does not retry this
                            // registration, so another 'register' action is needed once the config
                            // is available.
                            FirebaseHolder.getInstance().getRemoteConfig().fetchAndActivate().addOnCompleteListener(task -> onFirebaseFetched(task));
                        }
                    } else {
                        callbackContext.error("Mobile registration request failed");
                    }
                    break;
                default:
                    callbackContext.error("Unknown action received");
                    break;
            }

        } catch (Exception e) {
            callbackContext.error(e.getLocalizedMessage());
            AppLogger.logException(context, e, true);
        }
    }

    /**
     * Computes HMAC-SHA256 of data under key, both taken as UTF-8 bytes, and hex-encodes the
     * 32-byte result into 64 characters. Any of the three caught exceptions prints a stack trace
     * and yields an empty string.
     */
    public static String hmacSha256Hex(String key, String data) {
        try {
            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
            SecretKeySpec secret_key = new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256");
            sha256_HMAC.init(secret_key);
            return new String(Hex.encodeHex(sha256_HMAC.doFinal(data.getBytes("UTF-8"))));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        return "";
    }

}
