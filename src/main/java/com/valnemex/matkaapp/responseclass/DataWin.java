/*
 * Maps each market bid row from snake-case keys through @SerializedName: its session, game, type,
 * points, times, and separate open and close digit and pana fields. Only session has no
 * annotation, so its field name must keep matching the JSON key.
 */
package com.valnemex.matkaapp.responseclass;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The user's market bids; won_at is empty while a bid is pending. */
public class DataWin {
    private List<Data> data;

    public List<Data> getData() { return data; }

    public static class Data {
        private String session;
        @SerializedName("game_name") private String gameName;
        @SerializedName("game_id") private String gameId;
        @SerializedName("game_type") private String gameType;
        /**
         * Each side of the market gets its own digit and pana, so one row can hold a two-part bid
         * such as a half sangam (a digit with a pana) or a full sangam (two panas).
         */
        @SerializedName("open_digit") private String openDigit;
        @SerializedName("close_digit") private String closeDigit;
        @SerializedName("open_pana") private String openPana;
        @SerializedName("close_pana") private String closePana;
        @SerializedName("bid_points") private String bidPoints;
        @SerializedName("bidded_at") private String biddedAt;
        @SerializedName("win_points") private String winPoints;
        @SerializedName("won_at") private String wonAt;

        public String getSession() { return session; }
        public String getGameName() { return gameName; }
        public String getGameId() { return gameId; }
        public String getGameType() { return gameType; }
        public String getOpenDigit() { return openDigit; }
        public String getCloseDigit() { return closeDigit; }
        public String getOpenPana() { return openPana; }
        public String getClosePana() { return closePana; }
        public String getBidPoints() { return bidPoints; }
        public String getBiddedAt() { return biddedAt; }
        public String getWinPoints() { return winPoints; }
        public String getWonAt() { return wonAt; }
    }
}
