/*
 * Carries a status and message beside a list of market rows. Each row has its own open and close
 * times as text, two booleans for the open session and the whole day, a result and a chart link.
 * Every field is private with only a getter, so values come in by reflection and each field name
 * must equal its JSON key.
 */
package com.valnemex.matkaapp.responseclass;

import java.util.List;

/** The market list, and the market results of one date. */
public class DataGameList {
    private String status;
    private String message;
    private List<Data> data;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public List<Data> getData() { return data; }

    public static class Data {
        private String id;
        private String name;
        private String open_time;
        private String close_time;
        /** The open session still takes bids. */
        private boolean open;
        /** The market takes bids today. */
        private boolean market_open;
        private String result;
        private String chart_url;

        public String getId() { return id; }
        public String getName() { return name; }
        public String getOpen_time() { return open_time; }
        public String getClose_time() { return close_time; }
        public boolean isOpen() { return open; }
        public boolean isMarket_open() { return market_open; }
        public String getResult() { return result; }
        public String getChart_url() { return chart_url; }
    }
}
