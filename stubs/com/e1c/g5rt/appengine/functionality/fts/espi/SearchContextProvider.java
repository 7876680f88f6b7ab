// Stand-in for the platform's full-text search service: one in-memory Apache Lucene index per application.
// The host creates it with `new SearchContextProvider()` and hands it to `new FtsModule(provider)`.
package com.e1c.g5rt.appengine.functionality.fts.espi;

import com.e1c.g5.fts.fcl.api.DeleteDocumentsByOmdRequest;
import com.e1c.g5.fts.fcl.api.DeleteDocumentsRequest;
import com.e1c.g5.fts.fcl.api.Failure;
import com.e1c.g5.fts.fcl.api.FoundDocument;
import com.e1c.g5.fts.fcl.api.ISearchContext;
import com.e1c.g5.fts.fcl.api.IndexDocumentsRequest;
import com.e1c.g5.fts.fcl.api.IndexingRequest;
import com.e1c.g5.fts.fcl.api.IndexingResponse;
import com.e1c.g5.fts.fcl.api.MetaName;
import com.e1c.g5.fts.fcl.api.Omd;
import com.e1c.g5.fts.fcl.api.Property;
import com.e1c.g5.fts.fcl.api.SearchRequest;
import com.e1c.g5.fts.fcl.api.SearchResponse;
import com.e1c.g5.fts.fcl.api.Timestamp;
import com.e1c.g5rt.appengine.core.variant.shared.application.G5ApplicationId;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field.Store;
import org.apache.lucene.document.StringField;
import org.apache.lucene.document.TextField;
import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.index.Term;
import org.apache.lucene.queryparser.classic.ParseException;
import org.apache.lucene.queryparser.classic.QueryParser;
import org.apache.lucene.search.BooleanClause.Occur;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.MatchAllDocsQuery;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.TermInSetQuery;
import org.apache.lucene.store.ByteBuffersDirectory;
import org.apache.lucene.util.BytesRef;

public class SearchContextProvider {
    private static final Set<String> RESERVED = Set.of("id", "uuid", "omdId");

    private final Map<G5ApplicationId, Context> contexts = new ConcurrentHashMap<>();

    public ISearchContext getSearchContext(G5ApplicationId appId) {
        return contexts.computeIfAbsent(appId, id -> new Context());
    }

    public void resetSearchContext(G5ApplicationId appId) {
        Context old = contexts.remove(appId);
        if (old != null) {
            try {
                old.writer.close();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /** Documents: "id" (the key), "uuid" (its last 36 chars), "omdId", "content" (all property texts), one field per OMD property name. */
    private static final class Context implements ISearchContext, ISearchContext.Indexer, ISearchContext.Searcher {
        private final Analyzer analyzer = new StandardAnalyzer();
        private final IndexWriter writer;

        Context() {
            try {
                writer = new IndexWriter(new ByteBuffersDirectory(), new IndexWriterConfig(analyzer));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        @Override
        public Indexer getIndexer() { return this; }

        @Override
        public Searcher getSearcher() { return this; }

        /** Deletes by OMD, then by uuid, then adds or replaces documents by id, and commits. */
        @Override
        public synchronized IndexingResponse index(IndexingRequest request) throws IOException {
            DeleteDocumentsByOmdRequest byOmd = request.getDeleteDocumentsByOmdRequest();
            if (byOmd != null) {
                for (String omdId : byOmd.getOmdIds()) {
                    writer.deleteDocuments(new Term("omdId", omdId));
                }
            }
            DeleteDocumentsRequest byId = request.getDeleteDocumentsRequest();
            if (byId != null) {
                for (String uuid : byId.getIds()) {
                    writer.deleteDocuments(new Term("uuid", uuid));
                }
            }
            IndexDocumentsRequest docs = request.getIndexingDocumentRequest();
            if (docs != null) {
                Map<String, Omd> omds = new HashMap<>();
                docs.getOmds().forEach(o -> omds.put(o.getOmdId(), o));
                for (var d : docs.getDocs()) {
                    writer.updateDocument(new Term("id", d.getId()), toLucene(d, omds.get(d.getOmdId())));
                }
            }
            writer.commit();
            return new IndexingResponse(null);
        }

        private static Document toLucene(com.e1c.g5.fts.fcl.api.Document d, Omd omd) {
            Document doc = new Document();
            String id = d.getId();
            doc.add(new StringField("id", id, Store.YES));
            doc.add(new StringField("uuid", id.substring(Math.max(0, id.length() - 36)), Store.NO));
            doc.add(new StringField("omdId", d.getOmdId(), Store.YES));
            List<Property> props = d.getPropertiesList();
            List<MetaName> names = omd == null ? List.of() : omd.getPropertiesList();
            StringBuilder content = new StringBuilder();
            for (int i = 0; i < props.size(); i++) {
                String text = text(props.get(i).getValue());
                content.append(text).append('\n');
                String name = i < names.size() ? names.get(i).getMainName() : null;
                if (name != null && !RESERVED.contains(name)) {
                    doc.add(new TextField(name, text, Store.NO));
                }
            }
            doc.add(new TextField("content", content.toString(), Store.NO));
            return doc;
        }

        /** Timestamps as epoch seconds and UTC ISO date; doubles also in plain form (100.0 -> "100.0 100"). */
        private static String text(Object v) {
            if (v instanceof Timestamp t) {
                return t.getSeconds() + " " + LocalDate.ofInstant(Instant.ofEpochSecond(t.getSeconds()), ZoneOffset.UTC);
            }
            if (v instanceof Double d && Double.isFinite(d)) {
                return d + " " + BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
            }
            return v == null ? "" : v.toString();
        }

        @Override
        public SearchResponse search(SearchRequest request) {
            Query query;
            String q = request.getQuery().trim();
            try {
                QueryParser parser = new QueryParser("content", analyzer);
                parser.setSplitOnWhitespace(true);
                parser.setAutoGeneratePhraseQueries(true); // "2024-03-05" is a phrase, not 2024 OR 03 OR 05
                query = q.equals("*") ? new MatchAllDocsQuery() : parser.parse(q);
            } catch (ParseException e) {
                return new SearchResponse(new Failure(e.getMessage()));
            }
            List<BytesRef> omdIds = request.getOmdFilter().getOmdIdList().stream().map(BytesRef::new).toList();
            query = new BooleanQuery.Builder().add(query, Occur.MUST)
                    .add(new TermInSetQuery("omdId", omdIds), Occur.FILTER).build();
            int offset = request.getStartingOffset();
            int count = request.getNumDocs();
            try (DirectoryReader reader = DirectoryReader.open(writer)) {
                IndexSearcher searcher = new IndexSearcher(reader);
                ScoreDoc[] hits = searcher.search(query, Math.max(1, offset + count)).scoreDocs;
                List<FoundDocument> found = new ArrayList<>();
                for (int i = offset; i < hits.length && found.size() < count; i++) {
                    Document doc = searcher.storedFields().document(hits[i].doc);
                    found.add(new FoundDocument(doc.get("omdId"), doc.get("id"), hits[i].score));
                }
                return new SearchResponse(found);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
