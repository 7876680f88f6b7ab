/*
 * Collects one round of index work: documents to index, OMD entries keyed by id, document ids to
 * delete and OMD ids whose documents are to be deleted. isBatchFull reports when the caller should
 * send the requests. The build methods produce them, and clear() empties the batch for reuse. Both
 * delete builders are created on first use, so the delete requests may be built only after
 * hasDeleteIds or hasDeleteOmdIds returns true.
 */
package com.e1c.g5rt.appengine.fts.runtime.internal;

import com.e1c.g5.fts.fcl.api.DeleteDocumentsByOmdRequest;
import com.e1c.g5.fts.fcl.api.DeleteDocumentsRequest;
import com.e1c.g5.fts.fcl.api.Document;
import com.e1c.g5.fts.fcl.api.IndexDocumentsRequest;
import com.e1c.g5.fts.fcl.api.Omd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class IndexBatch
{
    private static final int MAX_DOCUMENTS = 500;
    private static final int MAX_IDS = 5000;

    private DeleteDocumentsRequest.Builder deleteIdsBuilder;
    private DeleteDocumentsByOmdRequest.Builder deleteOmdIdsBuilder;
    private List<Document> documents = new ArrayList<>();
    /**
     * Keyed by OMD id, so adding the same id again replaces the earlier entry, and hasOmd lets
     * callers skip rebuilding one.
     */
    private Map<String, Omd> omds = new HashMap<>();

    void addOmd(Omd.Builder builder, String omd)
    {
        omds.put(omd, builder.build());
    }

    void addDocument(Document.Builder builder)
    {
        documents.add(builder.build());
    }

    void addDeleteId(Object id)
    {
        if (deleteIdsBuilder == null)
        {
            deleteIdsBuilder = DeleteDocumentsRequest.builder();
        }

        // Ids are converted through FtsRequestBase.uuidToString before being stored in the
        // request.
        deleteIdsBuilder.addId(FtsRequestBase.uuidToString(id));
    }

    void addDeleteOmdId(String omdId)
    {
        if (deleteOmdIdsBuilder == null)
        {
            deleteOmdIdsBuilder = DeleteDocumentsByOmdRequest.builder();
        }

        deleteOmdIdsBuilder.addOmdId(omdId);
    }

    boolean hasDocuments()
    {
        return this.documents != null && !this.documents.isEmpty();
    }

    boolean hasDeleteIds()
    {
        return this.deleteIdsBuilder != null && !this.deleteIdsBuilder.getIds().isEmpty();
    }

    boolean hasDeleteOmdIds()
    {
        return this.deleteOmdIdsBuilder != null && !this.deleteOmdIdsBuilder.getOmdIds().isEmpty();
    }

    boolean hasOmd(String omdId)
    {
        return this.omds.containsKey(omdId);
    }

    boolean isBatchFull()
    {
        // Both kinds of delete id count against one limit of 5000, while documents have their own
        // limit of 500. For example, 3000 ids plus 2000 OMD ids make the batch full, and so do 500
        // documents on their own.
        int size = (this.deleteOmdIdsBuilder == null ? 0 : this.deleteOmdIdsBuilder.getOmdIds().size()) +
            (this.deleteIdsBuilder == null ? 0 : this.deleteIdsBuilder.getIds().size());
        int documentsSize = this.documents.size();
        if (size >= MAX_IDS || documentsSize >= MAX_DOCUMENTS)
        {
            return true;
        }
        return (size + documentsSize) / (double) (MAX_DOCUMENTS + MAX_IDS) >= 1.0;
    }

    IndexDocumentsRequest buildIndexRequest()
    {
        // OMD values are copied into a new list because the request needs a list, not the map's
        // values view.
        return IndexDocumentsRequest.builder()
            .setDocs(this.documents)
            .setOmds(new ArrayList<>(this.omds.values()))
            .build();
    }

    DeleteDocumentsByOmdRequest buildDeleteByOmdRequest()
    {
        return this.deleteOmdIdsBuilder.build();
    }

    DeleteDocumentsRequest buildDeleteRequest()
    {
        return this.deleteIdsBuilder.build();
    }

    /**
     * Builders are kept and only emptied, so later adds reuse them and the has methods report
     * false until new ids arrive.
     */
    void clear()
    {
        if (this.deleteIdsBuilder != null)
        {
            this.deleteIdsBuilder.clearIds();
        }

        if (this.documents != null)
        {
            this.documents.clear();
        }

        if (this.deleteOmdIdsBuilder != null)
        {
            this.deleteOmdIdsBuilder.clearOmdIds();
        }

        this.omds.clear();
    }
}
