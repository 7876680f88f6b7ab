// Stand-in for the search engine client's search request: query, paging and OMD filter.
package com.e1c.g5.fts.fcl.api;

import java.io.IOException;

public final class SearchRequest {
    private final CommonRequestInfo info;
    private final int numDocs;
    private final int startingOffset;
    private final String query;
    private final OmdFilter omdFilter;

    private SearchRequest(Builder b) {
        info = b.info;
        numDocs = b.numDocs;
        startingOffset = b.startingOffset;
        query = b.query;
        omdFilter = b.omdFilter;
    }

    public static Builder builder() { return new Builder(); }

    public int getNumDocs() { return numDocs; }
    public int getStartingOffset() { return startingOffset; }
    public String getQuery() { return query; }
    public OmdFilter getOmdFilter() { return omdFilter; }

    public static final class Builder {
        private CommonRequestInfo info;
        private int numDocs;
        private int startingOffset;
        private String query;
        private OmdFilter omdFilter;

        public Builder setInfo(CommonRequestInfo v) { info = v; return this; }
        public Builder setNumDocs(int v) { numDocs = v; return this; }
        public Builder setStartingOffset(int v) { startingOffset = v; return this; }
        public Builder setQuery(String v) { query = v; return this; }
        public Builder setOmdFilter(OmdFilter v) { omdFilter = v; return this; }

        /** Declares IOException as the engine client's message building does (the project catches it). */
        public SearchRequest build() throws IOException { return new SearchRequest(this); }
    }
}
