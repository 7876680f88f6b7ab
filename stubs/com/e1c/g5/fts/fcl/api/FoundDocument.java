// Stand-in for the search engine client's search hit.
package com.e1c.g5.fts.fcl.api;

public final class FoundDocument {
    private final String omdId;
    private final String id;
    private final float rank;

    public FoundDocument(String omdId, String id, float rank) {
        this.omdId = omdId;
        this.id = id;
        this.rank = rank;
    }

    public String getOmdId() { return omdId; }
    public String getId() { return id; }
    public float getRank() { return rank; }
}
