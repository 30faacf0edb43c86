package com.valnemex.matkaapp.responseclass;

import java.util.List;

public class DataGameRates {
    private String status;
    private List<Data> data;

    public String getStatus() { return status; }
    public List<Data> getData() { return data; }

    public static class Data {
        private String name;
        /** Such as "10 ka 95". */
        private String rate;

        public String getName() { return name; }
        public String getRate() { return rate; }
    }
}
