// Stand-in for the search engine client's request deleting all documents of some OMD ids.
package com.e1c.g5.fts.fcl.api;

import java.util.ArrayList;
import java.util.List;

public final class DeleteDocumentsByOmdRequest {
    private final List<String> omdIds;

    private DeleteDocumentsByOmdRequest(List<String> omdIds) { this.omdIds = List.copyOf(omdIds); }

    public static Builder builder() { return new Builder(); }

    public List<String> getOmdIds() { return omdIds; }

    public static final class Builder {
        private final List<String> omdIds = new ArrayList<>();

        public Builder addOmdId(String v) { omdIds.add(v); return this; }
        public List<String> getOmdIds() { return omdIds; }
        public Builder clearOmdIds() { omdIds.clear(); return this; }
        public DeleteDocumentsByOmdRequest build() { return new DeleteDocumentsByOmdRequest(omdIds); }
    }
}
