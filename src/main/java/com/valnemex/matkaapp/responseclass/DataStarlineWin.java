/*
 * Maps each Starline bid row from snake-case keys to camel-case fields through @SerializedName.
 * Each row has one digit field and one pana field, where DataWin keeps open and close values
 * apart.
 */
package com.valnemex.matkaapp.responseclass;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The user's Starline bids; won_at is empty while a bid is pending. */
public class DataStarlineWin {
    private List<Data> data;

    public List<Data> getData() { return data; }

    public static class Data {
        @SerializedName("game_name") private String gameName;
        @SerializedName("game_id") private String gameId;
        @SerializedName("game_type") private String gameType;
        private String digit;
        private String pana;
        /**
         * Points and both timestamps stay text, so sorting, summing or comparing them needs
         * parsing first, and a key missing from a row leaves its field null.
         */
        @SerializedName("bid_points") private String bidPoints;
        @SerializedName("bidded_at") private String biddedAt;
        @SerializedName("win_points") private String winPoints;
        @SerializedName("won_at") private String wonAt;

        public String getGameName() { return gameName; }
        public String getGameId() { return gameId; }
        public String getGameType() { return gameType; }
        public String getDigit() { return digit; }
        public String getPana() { return pana; }
        public String getBidPoints() { return bidPoints; }
        public String getBiddedAt() { return biddedAt; }
        public String getWinPoints() { return winPoints; }
        public String getWonAt() { return wonAt; }
    }
}
