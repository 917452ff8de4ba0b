/*
 * A Retrofit interface: both calls are form-encoded POSTs on paths relative to the base URL. Each
 * reply is wrapped in NetResponse, whose code 200 the callers treat as success.
 */
package cn.valleria.member;

import java.util.List;

import cn.valleria.kkcore.ca.NetResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ProductService {
    /**
     * productNos: the product numbers joined by ",".
     */
    @FormUrlEncoded
    @POST("product/list")
    Call<NetResponse<List<Product>>> loadProducts(@Field("productNos") String productNos);

    @FormUrlEncoded
    @POST("product/order")
    Call<NetResponse<ProductOrder>> placeOrder(@Field("productNo") String productNo, @Field("userId") String userId);
}
