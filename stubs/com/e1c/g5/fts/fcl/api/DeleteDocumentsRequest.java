// Stand-in for the search engine client's request deleting documents by item id.
package com.e1c.g5.fts.fcl.api;

import java.util.ArrayList;
import java.util.List;

public final class DeleteDocumentsRequest {
    private final List<String> ids;

    private DeleteDocumentsRequest(List<String> ids) { this.ids = List.copyOf(ids); }

    public static Builder builder() { return new Builder(); }

    public List<String> getIds() { return ids; }

    public static final class Builder {
        private final List<String> ids = new ArrayList<>();

        public Builder addId(String v) { ids.add(v); return this; }
        public List<String> getIds() { return ids; }
        public Builder clearIds() { ids.clear(); return this; }
        public DeleteDocumentsRequest build() { return new DeleteDocumentsRequest(ids); }
    }
}
