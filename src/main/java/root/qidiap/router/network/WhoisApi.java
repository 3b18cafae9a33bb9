/*
 * Retrofit endpoint: GET /api/main with the domain as a query parameter, returning a Call of
 * WhoisModel.
 */
package root.qidiap.router.network;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import root.qidiap.router.entity.WhoisModel;

public interface WhoisApi {

    @GET("/api/main")
    Call<WhoisModel> queryWhois(@Query("domain")String domain);
}
