/*
 * Runs a full-text search and turns the hits into entities that still exist and that the caller
 * may read. search2 builds a metadata-type filter from the requested entity kinds and sends the
 * query to the search context's searcher. It sorts the hits by rank, highest first, maps each one
 * to an entity through EntityManager and drops duplicates. filterExisting then groups those
 * entities by kind and queries each kind's view table in batches of up to 500. It keeps, in rank
 * order, only the entities whose ids come back. If the query for a kind is denied, that kind
 * returns no ids, so its hits disappear from the result.
 */
package com.e1c.g5rt.appengine.fts.runtime.internal;

import com.e1c.g5.fts.fcl.api.FoundDocument;
import com.e1c.g5.fts.fcl.api.ISearchContext;
import com.e1c.g5.fts.fcl.api.OmdFilter;
import com.e1c.g5.fts.fcl.api.SearchRequest;
import com.e1c.g5.treesql.dsl.QueryConstruct;
import com.e1c.g5.treesql.dsl.SelectList;
import com.e1c.g5.treesql.execution.ITreeSqlExecutor;
import com.e1c.g5.treesql.lang.execution.TreeSqlAccessDeniedException;
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.ViewMdNames;
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.IViewMd;
import com.e1c.g5rt.appengine.core.entity.common.Entity;
import com.e1c.g5rt.appengine.core.entity.common.EntityColumns;
import com.e1c.g5rt.appengine.core.entity.common.EntityKind;
import com.e1c.g5rt.appengine.core.entity.runtime.EntityManager;
import com.e1c.g5rt.appengine.core.mdd.common.types.providers.MetadataTypeRegistry;
import com.e1c.g5rt.appengine.core.mdd.common.types.providers.MetadataTypesProvider;
import com.e1c.g5rt.appengine.core.rtmetadata.api.IRtMetadataProvider;
import com.e1c.g5rt.appengine.core.runtime.api.RuntimeApi;
import com.e1c.g5rt.appengine.core.runtime.api.RuntimeScoped;
import com.e1c.g5rt.appengine.fts.runtime.FTSException;
import com.e1c.g5rt.appengine.fts.runtime.FtsSearcher;
import com.e1c.g5rt.appengine.fts.runtime.SearchContextSource;
import com.e1c.g5rt.utils.common.io.UncheckedIOException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import java8.util.Comparators;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import javax.inject.Inject;

@RuntimeScoped
public final class FtsSearchService extends FtsRequestBase implements FtsSearcher {

    @Inject
    FtsSearchService(RuntimeApi runtimeContext, MetadataTypesProvider typesProvider,
            SearchContextSource contextSource, IRtMetadataProvider metadataProvider,
            ITreeSqlExecutor executor, EntityManager entityManager) {
        super(typesProvider, contextSource, runtimeContext);
        
        this.metadataProvider = metadataProvider;
        this.executor = executor;
        this.entityManager = entityManager;
    }
    
    @Override
    public List<Entity> search2(String query, int limit, int offset, Set<EntityKind> targetTypes) {
        // An empty query is replaced by the wildcard "*"; a null query would throw here.
        if (query.isEmpty()) {
            query = "*";
        }

        OmdFilter omdFilter = buildOmdFilter(targetTypes);

        // With no entity kinds left in the filter, the searcher is never called. This happens when
        // targetTypes names only kinds that are absent from the registry.
        if (omdFilter.getOmdIdList().isEmpty()) {
            return Collections.emptyList();
        }

        // limit and offset go to the searcher unchanged, so paging happens before the existence
        // filter, and a page may hold fewer than limit entities.
        SearchRequest.Builder builder = SearchRequest.builder()
                .setInfo(buildRequestInfo()).setNumDocs(limit).setStartingOffset(offset)
                .setQuery(query).setOmdFilter(omdFilter);

        // An IOException thrown by any call in this block is rethrown as UncheckedIOException, so
        // search2 declares no checked exception.
        try {
            SearchRequest searchRequest = builder.build();
            
            var found = searchDocuments(getSearchContext(), searchRequest);
            // Negating the rank sorts the best hit first: for ranks 0.9, 0.2 and 0.5 the keys are
            // -0.9, -0.2 and -0.5, which gives the order 0.9, 0.5, 0.2. distinct keeps the first
            // of any entities equal by Entity.equals, so a repeated hit keeps its best position.
            var ranked = StreamSupport.stream(found)
                    .sorted(Comparators.comparingDouble(f -> -f.getRank()))
                    .map(document -> 
                {
                    var target = findEntityKind(document.getOmdId());
                    var id = parseUuid(document.getId());
                    
                    return this.entityManager.getEntity(target, id);
                }).distinct().collect(Collectors.toList());

            return filterExisting(ranked);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    /**
     * A response without success becomes an FTSException carrying the failure text. Otherwise the
     * hits are returned in the searcher's order, which search2 sorts again.
     */
    private static List<FoundDocument> searchDocuments(ISearchContext context, SearchRequest searchRequest) {
        var searcher = context.getSearcher();
        
        var response = searcher.search(searchRequest);
        if (!response.hasSuccess()) {
            throw new FTSException(response.getFailure().getExceptionText());
        }

        return response.getSuccess().getResultList();
    }
    
    /**
     * Collects the unique ids of the registry types that are entity kinds. An empty types set
     * selects every entity kind; otherwise only the kinds that are also in types are kept.
     */
    private OmdFilter buildOmdFilter(Set<EntityKind> types) {
        var omdIDs = StreamSupport.stream(
                MetadataTypeUtils.getAllTypes(MetadataTypeRegistry.getDefault()))
                .filter(type -> type instanceof EntityKind && (types.isEmpty() || types.contains(type)))
                .map(type -> type.getUniqueId())
                .collect(Collectors.toList());

        return OmdFilter.builder().addOmdIds(omdIDs).build();
    }

    /**
     * Sorting a copy by kind id puts each kind's entities in one run. The loop therefore flushes a
     * batch when the kind changes or when the batch reaches BATCH_SIZE. The ranked list itself
     * stays in rank order for the final filter. For example, 1,200 entities of one kind are
     * checked in three queries of 500, 500 and 200.
     */
    private List<Entity> filterExisting(List<Entity> ranked) {
        if (ranked.isEmpty())
            return Collections.emptyList();
        
        var grouped = new ArrayList<>(ranked);
        Collections.sort(grouped, (Entity o1, Entity o2) -> o1.getKind().getUniqueId().compareTo(o2.getKind().getUniqueId()));
        
        // Ids from every kind share one set, so the final filter matches on the id alone.
        var existingIds = new HashSet<Object>(ranked.size());
        // The empty check above guarantees that index 0 exists.
        var target = grouped.get(0).getKind();
        var batch = new ArrayList<Entity>(BATCH_SIZE);
        
        for (var entity : grouped) {
            var kind = entity.getKind();
            
            if (!target.equals(kind)) {
                existingIds.addAll(fetchIds(batch, target));
                batch.clear();
                
                target = kind;
            }
            
            batch.add(entity);
            
            if (batch.size() == BATCH_SIZE) {
                existingIds.addAll(fetchIds(batch, target));
                batch.clear();
            }
        }
        
        // Flushes the last batch, which the loop leaves pending whenever it holds fewer than
        // BATCH_SIZE entities. An empty batch returns nothing without running a query.
        existingIds.addAll(fetchIds(batch, target));
        
        return StreamSupport.stream(ranked)
                .filter(e -> existingIds.contains(e.getId()))
                .collect(Collectors.toList());
    }
    
    /**
     * Looks up the runtime view for the kind's metadata and selects the reference column from its
     * table where the reference is in the batch. It returns the ids of the references it reads. If
     * access to the view is denied, it returns an empty list, which hides every entity in that
     * batch.
     */
    private List<Object> fetchIds(List<Entity> ids, EntityKind type) {
        if (ids.isEmpty())
            return Collections.emptyList();
        
        var view = type.getMetadata().getView();
        var viewName = ViewMdNames.getViewMdName(view);
        
        var realView = (IViewMd) this.metadataProvider.getRtMetadata(viewName);
        var holder = realView.getViewHolder();
        
        var idColumn = EntityColumns.REF.getName().en();
        
        var query = QueryConstruct.selectQuery(
            SelectList.select(QueryConstruct.field(idColumn)),
            QueryConstruct.from(holder.getTable()),
            QueryConstruct.where(QueryConstruct.field(idColumn).inValues(ids))
        );
        
        var result = new ArrayList<Object>(ids.size());
        
        try (var rowSet = this.executor.executeQuery(query)) {
            for (var row : rowSet) {
                var entity = (Entity)row.get(idColumn);
                result.add(entity.getId());
            }
        } catch (TreeSqlAccessDeniedException ex) {
            return Collections.emptyList();
        }
        
        return result;
    }
    
    /**
     * Largest number of entities checked by one existence query in filterExisting.
     */
    private static final int BATCH_SIZE = 500;
    
    private final IRtMetadataProvider metadataProvider;
    
    private final ITreeSqlExecutor executor;
    
    private final EntityManager entityManager;
    
}
