// Stand-in for the search engine client's indexing response: success, or a failure.
package com.e1c.g5.fts.fcl.api;

public final class IndexingResponse {
    private final Failure failure;

    /** A null failure means success. */
    public IndexingResponse(Failure failure) { this.failure = failure; }

    public boolean hasSuccess() { return failure == null; }
    public Failure getFailure() { return failure; }
}
