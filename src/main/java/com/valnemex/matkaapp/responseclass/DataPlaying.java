package com.valnemex.matkaapp.responseclass;

/** One bid as the bid screen adds it and the server takes it. */
public class DataPlaying {
    private final String game_type;
    /** "open" or "close". */
    private final String session;
    /** The digits or pana; a half sangam as "4-123", a full sangam as "123-456". */
    private final String digits;
    private final String bid_points;

    public DataPlaying(String game_type, String session, String digits, String bid_points) {
        this.game_type = game_type;
        this.session = session;
        this.digits = digits;
        this.bid_points = bid_points;
    }

    public String getGame_type() { return game_type; }
    public String getSession() { return session; }
    public String getDigits() { return digits; }
    public String getBid_points() { return bid_points; }
}
