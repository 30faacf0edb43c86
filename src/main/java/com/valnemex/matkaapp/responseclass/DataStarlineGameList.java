/*
 * Holds a Starline response: one chart link for the whole list, and games with an id, a name, a
 * result and a play flag but no separate time field.
 */
package com.valnemex.matkaapp.responseclass;

import java.util.List;

public class DataStarlineGameList {
    private Data data;

    public Data getData() { return data; }

    public static class Data {
        /**
         * A single link serves every game in the list, unlike DataGameList, where each row carries
         * its own.
         */
        private String chart_url;
        private List<StarlineGame> games;

        public String getChart_url() { return chart_url; }
        public List<StarlineGame> getGames() { return games; }

        public static class StarlineGame {
            private String id;
            /** A Starline game is named by its draw time, such as "10:00 AM". */
            private String name;
            private String result;
            private boolean play;

            public String getId() { return id; }
            public String getName() { return name; }
            public String getResult() { return result; }
            public boolean isPlay() { return play; }
        }
    }
}
