/*
 * Wraps a status, a message and one data object of balance, user details and dashboard settings.
 * Snake-case keys reach camel-case fields through @SerializedName, while name, phone, live,
 * marquee, whatsapp and banners are read under their own field names.
 */
package com.valnemex.matkaapp.responseclass;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The customer status with the dashboard settings; actions on the wallet answer with it too. */
public class DataProfileStatus {
    private String status;
    private String message;
    private Data data;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public Data getData() { return data; }

    public static class Data {
        @SerializedName("available_points") private String availablePoints;
        private String name;
        private String phone;
        /** The user may play. */
        private boolean live;
        private String marquee;
        private String whatsapp;
        /**
         * Both bid limits stay text, so any code that checks a bid against them must parse them
         * first and handle a missing value, which Gson leaves null.
         */
        @SerializedName("min_bid") private String minBid;
        @SerializedName("max_bid") private String maxBid;
        /** Up to three banner image URLs. */
        private List<String> banners;

        public String getAvailablePoints() { return availablePoints; }
        public String getName() { return name; }
        public String getPhone() { return phone; }
        public boolean isLive() { return live; }
        public String getMarquee() { return marquee; }
        public String getWhatsapp() { return whatsapp; }
        public String getMinBid() { return minBid; }
        public String getMaxBid() { return maxBid; }
        public List<String> getBanners() { return banners; }
    }
}
