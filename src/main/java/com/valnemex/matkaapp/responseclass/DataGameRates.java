/*
 * Holds named rates, each rate kept as the server's text with no parsing, so a list can show it as
 * sent.
 */
package com.valnemex.matkaapp.responseclass;

import java.util.List;

public class DataGameRates {
    private List<Data> data;

    public List<Data> getData() { return data; }

    public static class Data {
        private String name;
        /** Such as "10 ka 95". */
        private String rate;

        public String getName() { return name; }
        public String getRate() { return rate; }
    }
}
