/*
 * Holds a wallet response: the current balance and a statement of movements, each with a message,
 * a detail, points, a type and a creation time. All of them are read as text, through
 * @SerializedName keys where the JSON uses snake case.
 */
package com.valnemex.matkaapp.responseclass;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataWalletHistory {
    private Data data;

    public Data getData() { return data; }

    public static class Data {
        /**
         * Read from the same available_points key as DataProfileStatus, and kept as a string as it
         * is there.
         */
        @SerializedName("available_points") private String availablePoints;
        /** Newest first. */
        private List<Statement> statement;

        public String getAvailablePoints() { return availablePoints; }
        public List<Statement> getStatement() { return statement; }

        public static class Statement {
            @SerializedName("trans_msg") private String transMsg;
            @SerializedName("trans_det") private String transDet;
            private String points;
            /** "credit" or "debit". */
            @SerializedName("trans_type") private String transType;
            @SerializedName("created_at") private String createdAt;

            public String getTransMsg() { return transMsg; }
            public String getTransDet() { return transDet; }
            public String getPoints() { return points; }
            public String getTransType() { return transType; }
            public String getCreatedAt() { return createdAt; }
        }
    }
}
