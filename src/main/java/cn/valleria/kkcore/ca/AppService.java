/*
 * Retrofit interface for the form-encoded device report POST, relative to the base URL.
 */
package cn.valleria.kkcore.ca;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AppService {
    /**
     * Sends the device's fields; the server answers with the user id it keeps for the device and
     * its time.
     */
    @FormUrlEncoded
    @POST("device/report")
    Call<NetResponse<AppDevice>> report(@FieldMap Map<String, String> fields);
}
