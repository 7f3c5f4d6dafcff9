/*
 * Retrofit interface that ApiClient turns into a service at its base URL; each path here is
 * relative to it. Each method returns a Call that does nothing until the caller executes or
 * enqueues it. Replies are converted by the Gson converter ApiClient adds, or left raw as
 * ResponseBody.
 */
package network;

import com.fenrivel.base.requests.login.MobileLoginRequest;
import com.fenrivel.base.requests.login.MobileLoginResponse;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * The game's API: mobile login and the store's purchase initiation and purchase log.
 */
public interface GameApi {

    /**
     * The map's entries become request headers for this call only; the request body is serialized
     * to JSON by the Gson converter.
     */
    @POST("mobile/login")
    Call<MobileLoginResponse> postLogin(@HeaderMap Map<String, String> headers, @Body MobileLoginRequest request);

    // The store's values arrive already percent-encoded.
    @FormUrlEncoded
    @POST("store/purchase/initiate")
    Call<ResponseBody> initiatePurchase(@Header("token") String token, @FieldMap(encoded = true) Map<String, String> params);

    /**
     * Same shape as initiatePurchase; the raw ResponseBody is not parsed and must be closed by
     * whoever reads it.
     */
    @FormUrlEncoded
    @POST("store/purchase/log")
    Call<ResponseBody> logPurchase(@Header("token") String token, @FieldMap(encoded = true) Map<String, String> params);
}
