// Stand-in for the search engine client's search response: the hits, or a failure.
package com.e1c.g5.fts.fcl.api;

import java.util.List;

public final class SearchResponse {
    private final Success success;
    private final Failure failure;

    public SearchResponse(List<FoundDocument> result) {
        success = new Success(List.copyOf(result));
        failure = null;
    }

    public SearchResponse(Failure failure) {
        success = null;
        this.failure = failure;
    }

    public boolean hasSuccess() { return success != null; }
    public Success getSuccess() { return success; }
    public Failure getFailure() { return failure; }

    public static final class Success {
        private final List<FoundDocument> result;

        private Success(List<FoundDocument> result) { this.result = result; }

        public List<FoundDocument> getResultList() { return result; }
    }
}
