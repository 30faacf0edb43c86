/*
 * Declares the server's endpoints for Retrofit. ApiClass.getClient builds the implementation, and
 * each method returns a Call that the screens enqueue with an ApiCallback. The token travels in a
 * header named token, other inputs go as query parameters, and Gson parses the answers into the
 * response classes.
 */
package com.valnemex.matkaapp.apiclass;

import com.valnemex.matkaapp.responseclass.DataDesawarList;
import com.valnemex.matkaapp.responseclass.DataGameList;
import com.valnemex.matkaapp.responseclass.DataGameRates;
import com.valnemex.matkaapp.responseclass.DataPlaying;
import com.valnemex.matkaapp.responseclass.DataProfileStatus;
import com.valnemex.matkaapp.responseclass.DataStarlineGameList;
import com.valnemex.matkaapp.responseclass.DataStarlineWin;
import com.valnemex.matkaapp.responseclass.DataWalletHistory;
import com.valnemex.matkaapp.responseclass.DataWin;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The server's calls; each takes the token that sign-in stored. */
public interface ApiInterface {

    /**
     * MainActivity passes an empty device_id, which still goes out as an empty parameter, whereas
     * Retrofit leaves a null one out.
     */
    @GET("customer_status")
    Call<DataProfileStatus> Customer_status(@Header("token") String token, @Query("device_id") String deviceId);

    @GET("game_list")
    Call<DataGameList> GameList(@Header("token") String token);

    /**
     * Answers with the same type as game_list, and the date is sent as given.
     */
    @GET("market_result_history")
    Call<DataGameList> MarketResultHistory(@Header("token") String token, @Query("date") String date);

    @GET("gali_desawar_list")
    Call<DataDesawarList> GaliDesawarList(@Header("token") String token);

    @GET("starline_game_list")
    Call<DataStarlineGameList> StarlineGameList(@Header("token") String token);

    @GET("game_rates")
    Call<DataGameRates> GameRates(@Header("token") String token);

    /**
     * Gson serializes the bids into the JSON body, while the game id goes in the query.
     */
    @POST("place_bid")
    Call<DataProfileStatus> PlaceBid(@Header("token") String token, @Query("game_id") String gameId, @Body List<DataPlaying> bids);

    /**
     * The amount stays the typed text. add_points and withdraw share one answer type, so
     * AddCoinActivity and TakeOutActivity handle them alike.
     */
    @POST("add_points")
    Call<DataProfileStatus> AddPoints(@Header("token") String token, @Query("amount") String amount);

    @POST("withdraw")
    Call<DataProfileStatus> Withdraw(@Header("token") String token, @Query("amount") String amount);

    @GET("wallet_history")
    Call<DataWalletHistory> WalletHistory(@Header("token") String token);

    @GET("win_history")
    Call<DataWin> WinHistory(@Header("token") String token);

    @GET("starline_win_history")
    Call<DataStarlineWin> StarlineWinHistory(@Header("token") String token);
}
