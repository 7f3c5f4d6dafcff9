package network;

import android.os.Handler;
import android.os.Looper;

import app.ads.banner.AppPreferences;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the game's API service at the apiURL setting; it is built again when that setting changes.
 */
public final class ApiClient {

    private static String baseUrl;
    private static GameApi service;

    private ApiClient() {
    }

    public static synchronized GameApi service() {
        String url = AppPreferences.INSTANCE.getApiUrl();
        if (service == null || !url.equals(baseUrl)) {
            Handler mainThread = new Handler(Looper.getMainLooper());
            service = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    // Replies are handled on the main thread, as Retrofit does on a device.
                    .callbackExecutor(mainThread::post)
                    .build()
                    .create(GameApi.class);
            baseUrl = url;
        }
        return service;
    }
}
