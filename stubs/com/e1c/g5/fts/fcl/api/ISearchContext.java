// Stand-in for the search engine client's per-application context: its indexer and searcher.
package com.e1c.g5.fts.fcl.api;

import java.io.IOException;

public interface ISearchContext {
    Indexer getIndexer();

    Searcher getSearcher();

    interface Indexer {
        IndexingResponse index(IndexingRequest request) throws IOException;
    }

    interface Searcher {
        SearchResponse search(SearchRequest request);
    }
}
