/*
 * Holds a response whose data object carries one chart link and a list of games, each with an id,
 * name, close time, result and play flag. The fields have no setters or constructor, so they are
 * only filled by reflection from the parsed JSON, and each field name must match its JSON key.
 */
package com.valnemex.matkaapp.responseclass;

import java.util.List;

public class DataDesawarList {
    private Data data;

    public Data getData() { return data; }

    public static class Data {
        private String chart_url;
        private List<GaliDesawarGame> games;

        public String getChart_url() { return chart_url; }
        public List<GaliDesawarGame> getGames() { return games; }

        public static class GaliDesawarGame {
            private String id;
            private String name;
            /** The close time, such as "10:30 PM". */
            private String time;
            private String result;
            private boolean play;

            public String getId() { return id; }
            public String getName() { return name; }
            public String getTime() { return time; }
            public String getResult() { return result; }
            public boolean isPlay() { return play; }
        }
    }
}
