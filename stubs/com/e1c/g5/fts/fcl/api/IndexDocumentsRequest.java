// Stand-in for the search engine client's request adding or replacing documents.
package com.e1c.g5.fts.fcl.api;

import java.util.List;

public final class IndexDocumentsRequest {
    private final List<Document> docs;
    private final List<Omd> omds;

    private IndexDocumentsRequest(Builder b) {
        docs = List.copyOf(b.docs);
        omds = List.copyOf(b.omds);
    }

    public static Builder builder() { return new Builder(); }

    public List<Document> getDocs() { return docs; }
    public List<Omd> getOmds() { return omds; }

    public static final class Builder {
        private List<Document> docs = List.of();
        private List<Omd> omds = List.of();

        public Builder setDocs(List<Document> v) { docs = v; return this; }
        public Builder setOmds(List<Omd> v) { omds = v; return this; }
        public IndexDocumentsRequest build() { return new IndexDocumentsRequest(this); }
    }
}
