// Stand-in for the search engine client's indexing request: optional delete-by-OMD, index and delete parts.
package com.e1c.g5.fts.fcl.api;

public final class IndexingRequest {
    private final CommonRequestInfo info;
    private final DeleteDocumentsByOmdRequest deleteByOmd;
    private final IndexDocumentsRequest index;
    private final DeleteDocumentsRequest delete;

    private IndexingRequest(Builder b) {
        info = b.info;
        deleteByOmd = b.deleteByOmd;
        index = b.index;
        delete = b.delete;
    }

    public static Builder builder() { return new Builder(); }

    /** The parts are null when not set. */
    public DeleteDocumentsByOmdRequest getDeleteDocumentsByOmdRequest() { return deleteByOmd; }
    public IndexDocumentsRequest getIndexingDocumentRequest() { return index; }
    public DeleteDocumentsRequest getDeleteDocumentsRequest() { return delete; }

    public static final class Builder {
        private CommonRequestInfo info;
        private DeleteDocumentsByOmdRequest deleteByOmd;
        private IndexDocumentsRequest index;
        private DeleteDocumentsRequest delete;

        public Builder setInfo(CommonRequestInfo v) { info = v; return this; }
        public Builder setDeleteDocumentsByOmdRequest(DeleteDocumentsByOmdRequest v) { deleteByOmd = v; return this; }
        public Builder setIndexingDocumentRequest(IndexDocumentsRequest v) { index = v; return this; }
        public Builder setDeleteDocumentsRequest(DeleteDocumentsRequest v) { delete = v; return this; }
        public IndexingRequest build() { return new IndexingRequest(this); }
    }
}
