/*
 * Keeps the full text search index in step with entity data when the runtime component starts and
 * stops. onStart asks the change store for the current bounds and handles them in three steps.
 * First it rebuilds whole types page by page. Then it sends documents for individually changed
 * items. Last, it flushes whatever is left in the single IndexBatch passed through every step.
 * Rows are read either through the entity reader or through a flat tree-SQL select, turned into
 * documents by addDocument and toIndexText, and sent by flushIndexing. Progress is written back to
 * the change store only after the matching batch has been sent.
 */
package com.e1c.g5rt.appengine.fts.runtime.internal;

import static com.e1c.g5.treesql.dsl.QueryConstruct.field;
import static com.e1c.g5.treesql.dsl.QueryConstruct.from;
import static com.e1c.g5.treesql.dsl.QueryConstruct.selectQuery;
import static com.e1c.g5.treesql.dsl.QueryConstruct.where;

import com._1c.dmf.sqlframework.SqlFrameworkException;
import com.e1c.g5.fts.fcl.api.Document;
import com.e1c.g5.fts.fcl.api.IndexingRequest;
import com.e1c.g5.fts.fcl.api.IndexingResponse;
import com.e1c.g5.fts.fcl.api.MetaName;
import com.e1c.g5.fts.fcl.api.Omd;
import com.e1c.g5.fts.fcl.api.Property;
import com.e1c.g5.fts.fcl.api.Timestamp;
import com.e1c.g5.treesql.ast.statements.SelectStatement;
import com.e1c.g5.treesql.dsl.SelectList;
import com.e1c.g5.treesql.dsl.WhereCondition;
import com.e1c.g5.treesql.execution.ITreeSqlExecutor;
import com.e1c.g5.treesql.execution.ITreeSqlRow;
import com.e1c.g5.treesql.execution.ITreeSqlRowSet;
import com.e1c.g5rt.appengine.core.accesscontrol.runtime.AccessControl;
import com.e1c.g5rt.appengine.core.accesscontrol.runtime.AccessScope;
import com.e1c.g5rt.appengine.core.datalayer.common.fts.IFtsFieldRtMetadata;
import com.e1c.g5rt.appengine.core.datalayer.common.fts.IFtsSettingsRtMetadata;
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.ViewMdNames;
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.IViewMd;
import com.e1c.g5rt.appengine.core.entity.common.Entity;
import com.e1c.g5rt.appengine.core.entity.common.EntityColumns;
import com.e1c.g5rt.appengine.core.entity.common.EntityKind;
import com.e1c.g5rt.appengine.core.entity.common.EntityRecord;
import com.e1c.g5rt.appengine.core.entity.common.EntityView;
import com.e1c.g5rt.appengine.core.entity.common.OpaqueValue;
import com.e1c.g5rt.appengine.core.entity.common.UuidRef;
import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.RuntimeEntityMetadata;
import com.e1c.g5rt.appengine.core.entity.runtime.EntityManager;
import com.e1c.g5rt.appengine.core.entity.runtime.EntityResultSet;
import com.e1c.g5rt.appengine.core.entity.runtime.EntityTypes;
import com.e1c.g5rt.appengine.core.mdd.common.struct.storable.StorableStructure;
import com.e1c.g5rt.appengine.core.mdd.common.types.MetadataType;
import com.e1c.g5rt.appengine.core.mdd.common.types.providers.MetadataTypeRegistry;
import com.e1c.g5rt.appengine.core.mdd.common.types.providers.MetadataTypesProvider;
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.RtMetadataHoldingItem;
import com.e1c.g5rt.appengine.core.rtmetadata.api.IRtMetadataProvider;
import com.e1c.g5rt.appengine.core.runtime.api.RuntimeApi;
import com.e1c.g5rt.appengine.core.runtime.api.RuntimeComponent;
import com.e1c.g5rt.appengine.fts.runtime.FTSException;
import com.e1c.g5rt.appengine.fts.runtime.FtsLifecycle;
import com.e1c.g5rt.appengine.fts.runtime.SearchContextSource;
import com.e1c.g5rt.datalayer.database.UnrecoverableDatabaseException;
import com.e1c.g5rt.types.G5Types;
import com.e1c.g5rt.types.collections.iface.IG5ReadableCollection;
import com.e1c.g5rt.types.struct.G5Structure;
import com.e1c.g5rt.types.struct.IG5StructuralType;
import com.e1c.g5rt.types.vals.IG5EnumItem;
import com.e1c.g5rt.utils.common.G5Strings;
import com.e1c.g5rt.utils.common.LangAlias;
import com.e1c.g5rt.utils.common.Term;
import com.e1c.g5rt.utils.common.collections.IEnumerator;
import com.e1c.g5rt.utils.common.io.UncheckedIOException;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import java8.util.function.Function;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.threeten.bp.Instant;

/**
 * Runtime component whose lifecycle hooks drive indexing. All work runs on the calling thread, and
 * one IndexBatch is shared by all the steps of a single onStart call.
 */
@RuntimeComponent
public final class FtsIndexer extends FtsRequestBase implements FtsLifecycle {
    private static final Logger LOG = LoggerFactory.getLogger(FtsIndexer.class);

    private static final long BATCH_TIMEOUT_SECONDS = 300;

    /** Максимальное число ссылок в одной итерации при переиндексации. */
    private static final int BATCH_SIZE = 300;

    private final AccessControl accessControl;
    private final IRtMetadataProvider metadataProvider;
    private final FtsIndexService changeStore;
    private final com.e1c.g5rt.appengine.fts.runtime.FtsIndexer indexer;
    private final ITreeSqlExecutor executor;

    /**
     * Reads whole entity records for views whose FTS settings have multiple or structural fields,
     * where a flat column select is not used.
     */
    private final EntityTypes entityReader;
    /**
     * Turns a type's entity kind plus an item id or uuid into an Entity reference, used both for
     * REF filters and for paging conditions.
     */
    private final EntityManager referenceResolver;

    @Inject
    FtsIndexer(RuntimeApi runtimeApi,
        MetadataTypesProvider typesProvider,
        IRtMetadataProvider provider,
        FtsIndexService changeStore,
        com.e1c.g5rt.appengine.fts.runtime.FtsIndexer indexer,
        SearchContextSource searchContextSource,
        AccessControl accessControl,
        ITreeSqlExecutor executor,
        EntityTypes entityReader,
        EntityManager referenceResolver) {

        super(typesProvider, searchContextSource, runtimeApi);
        this.accessControl = accessControl;
        this.metadataProvider = provider;
        this.changeStore = changeStore;
        this.indexer = indexer;
        this.executor = executor;
        this.entityReader = entityReader;
        this.referenceResolver = referenceResolver;
    }

    @Override
    public void onStart() {
        try {
            // The returned bounds scope both the type rebuilds and the pending item changes
            // handled below. With no bounds there is nothing to do, and no batch is created.
            IndexBounds bounds = changeStore.createChanges();
            if (!bounds.hasBounds()) {
                return;
            }

            IndexBatch batch = new IndexBatch();

            // Whole-type rebuilds run before pending item changes. Any delete by OMD that they
            // queue is therefore sent before the per-item documents of the same pass.
            reindexTypes(bounds, batch);
            indexPendingChanges(bounds, batch);
            // Sends anything left over. One example is a delete by OMD queued for a type whose
            // rebuild read no rows and so never flushed.
            flushIndexing(batch);

        } catch (FTSChangesRequestInTransactionException e) {
            throw new FTSException(IMessageList.Messages.cannot_update_index_while_in_transaction());
        }
    }

    @Override
    public void onStop() {
        // Every type with full text search on is queued through the indexer, and then the same
        // pass as onStart runs.
        try {
            indexer.indexEntities(getFullTextTypeIds());
            onStart();
        } catch (FTSChangesRequestInTransactionException e) {
            throw new FTSException(IMessageList.Messages.cannot_update_index_while_in_transaction());
        }
    }

    private Collection<String> getFullTextTypeIds() {
        Set<String> fullTextTypeIds = new HashSet<>();

        // Maps each entity kind's view unique id to its metadata type. This lets a runtime
        // metadata item, whose last path segment is that view id, be matched back to a type.
        Map<String, MetadataType> typesMap = StreamSupport.stream(MetadataTypeUtils.getAllTypes(MetadataTypeRegistry.getDefault()))
            .filter(EntityKind.class::isInstance)
            .collect(Collectors.toMap(t -> ((EntityKind) t).getDefinition().getEntityView().getUniqueId(), t -> t));

        Collection<RtMetadataHoldingItem<RuntimeEntityMetadata>> items =
            metadataProvider.getChildObjects(RuntimeEntityMetadata.MD_KEY.path(), RuntimeEntityMetadata.class);

        for (RtMetadataHoldingItem<RuntimeEntityMetadata> item : items) {
            MetadataType type = typesMap.get(item.getPath().getLastSegment());

            // Items whose view has no registered entity kind are skipped rather than failing.
            if (type == null) {
                continue;
            }

            RuntimeEntityMetadata entity = item.getMetadata();
            if (entity.useInFullTextSearch()) {
                fullTextTypeIds.add(type.getUniqueId());
            }
        }
        // A set, so a type reached through more than one item is queued once.
        return fullTextTypeIds;
    }

    private void indexPendingChanges(IndexBounds bounds, IndexBatch batch) {
        // Pages through the recorded item changes. Each page is indexed, flushed and then purged
        // before the next page is read.
        ItemsChangesetPager pager = bounds.createQuery();
        while (pager.hasMore()) {
            try (ItemKeyCursor reader = pager.nextReader()) {

                List<Entity> listOfRefs = new ArrayList<>(BATCH_SIZE);
                IndexedType previousType = null;
                IndexedType type = null;

                while (reader.next()) {
                    ItemTypeKey key = reader.readKey();
                    String typeId = key.getTypeId();

                    // Keys arrive grouped by type, so refs are gathered per type. A switch of type
                    // id closes the previous group.
                    boolean changedType = type != null && !typeId.equals(type.getTypeId());
                    if (type == null || changedType) {
                        previousType = type;
                        // An unknown id yields null. Its keys are then not collected, and the
                        // lookup and warning repeat for each following key while type stays null.
                        type = findIndexedType(typeId);
                        if (type == null) {
                            LOG.warn("Type with id = {} not found", typeId);
                        }
                    }

                    if (changedType) {
                        // Uses previousType, since type already holds the new lookup. For example,
                        // with keys A, A, B the two A refs are indexed under A when the first B
                        // key is read.
                        indexEntities(previousType, listOfRefs, batch);
                        listOfRefs.clear();
                    }

                    if (type != null) {
                        listOfRefs.add(referenceResolver.getReference(type.entityKind, key.getItemId()));
                    }

                    // Caps one REF IN list at BATCH_SIZE refs. For example, 650 keys of one type
                    // are indexed as 300, 300 and then 50 at the end of the page.
                    if (listOfRefs.size() == BATCH_SIZE) {
                        indexEntities(type, listOfRefs, batch);
                        listOfRefs.clear();
                    }
                }

                indexEntities(type, listOfRefs, batch);
                // The page's documents and deletes are sent before its change records are purged.
                // If sending throws, purgeChanges is not reached for this page.
                flushIndexing(batch);
                batch.clear();

                changeStore.purgeChanges(reader);
            }
        }
    }

    private void reindexTypes(IndexBounds bounds, IndexBatch batch) {
        // Each mark names a type to rebuild and the last id reached by an earlier pass, if any.
        try (IEnumerator<TypeIndexMark> e = bounds.createIterator()) {
            while (e.next()) {
                LOG.trace("Reindexing type id {}", e.current().getTypeId());

                reindexType(bounds, e.current(), batch);
            }
        }
    }

    /**
     * Indexes the given refs of one type. Refs the query returns become documents, and refs it
     * does not return are queued for deletion by id.
     */
    private void indexEntities(IndexedType indexedType, List<Entity> entitiesIds, IndexBatch batch) {
        if (indexedType == null) {
            return;
        }

        if (entitiesIds.isEmpty()) {
            return;
        }

        // A type with no FTS fields produces neither documents nor deletes.
        if (indexedType.ftsSettings.fields().isEmpty()) {
            return;
        }

        Set<Object> pendingIds = new HashSet<>();

        try (AccessScope s = accessControl.openScope()) {
            // Views with multiple or structural fields are read as entity records. All others use
            // a flat select whose aliases come from buildSelectList.
            if (indexedType.ftsSettings.hasMultipleFields() || indexedType.ftsSettings.hasStructuralFields()) {

                try (EntityResultSet entities = entityReader.select(
                        indexedType.entityView, where(field(EntityColumns.REF).inValues(entitiesIds)))) {

                    for (EntityRecord row : entities) {
                        Object id = ((Entity) row.getValue(EntityColumns.REF)).getId();
                        pendingIds.add(id);
                        addDocument(id, indexedType, field -> row.getFieldValue(field.fieldNames()), batch);
                    }
                }
            } else {
                SelectStatement query = selectQuery(
                    buildSelectList(indexedType.ftsSettings),
                    from(indexedType.entityView.getStorage().getMainTable()),
                    where(field(EntityColumns.REF).inValues(entitiesIds)));

                try (ITreeSqlRowSet rowSet = executor.executeQuery(query)) {
                    for (ITreeSqlRow row : rowSet) {
                        Object id = ((Entity) row.get(EntityColumns.REF.enName())).getId();
                        pendingIds.add(id);
                        // The row is read by the same default-language name that buildSelectList
                        // used as the column alias.
                        addDocument(id, indexedType, fieldName -> row.get(getFieldName(fieldName)), batch);
                    }
                }
            }


            // Any requested ref missing from the result is queued for deletion by id. For example,
            // if refs X, Y and Z are asked for and only X and Z come back, Y is deleted from the
            // index.
            for (Entity entity : entitiesIds) {
                Object id = entity.getId();
                if (!pendingIds.contains(id)) {
                    batch.addDeleteId(id);
                }
            }

            // Flushes mid-stream once the batch reports itself full, so large change sets are sent
            // in several requests.
            if (batch.isBatchFull()) {
                flushIndexing(batch);
                batch.clear();
            }
        } catch (SqlFrameworkException e) {
            // Database framework errors are rethrown as unrecoverable.
            throw new UnrecoverableDatabaseException(e);
        }
    }

    /**
     * Builds the flat column list. It is only valid for settings without multiple or structural
     * fields, and callers pick the entity reader in those cases.
     */
    private static SelectList buildSelectList(IFtsSettingsRtMetadata ftsSettings) {
        if (ftsSettings.hasMultipleFields() || ftsSettings.hasStructuralFields()) {
            throw new IllegalStateException();
        }

        // One slot for REF plus one per FTS field.
        List items = new ArrayList<>(ftsSettings.fields().size() + 1);
        items.add(field(EntityColumns.REF).as(EntityColumns.REF.enName()));

        for (IFtsFieldRtMetadata field : ftsSettings.fields()) {
            String fieldName = getFieldName(field);
            items.add(field(field.fieldNames()).as(fieldName));
        }
        return SelectList.select(items);
    }

    /**
     * Alias used both for the select column and for reading it back from the row, so the two stay
     * in sync only through this method.
     */
    private static String getFieldName(IFtsFieldRtMetadata field) {
        return field.fieldNames().inDefault().getName();
    }

    private void addDocument(Object entityId, IndexedType indexedType, Function<IFtsFieldRtMetadata, Object> fieldValueExtractor, IndexBatch batch) {
        Document.Builder indexBuilder = Document.builder();
        indexBuilder.setOmdId(indexedType.getTypeId());
        // The document id comes from buildUniqueKey over the entity kind and entity id, and the
        // OMD id is the type id.
        indexBuilder.setId(buildUniqueKey(indexedType.entityKind, entityId));

        // One property per FTS field, in the order of fields(). The properties carry no field name
        // here, so they line up by position with the OMD properties built in addOmd.
        for (IFtsFieldRtMetadata field : indexedType.ftsSettings.fields()) {
            Object value = fieldValueExtractor.apply(field);

            Property.Builder propertyBuilder = Property.builder();
            if (G5Types.isNumber(value)) {
                // Stripping trailing zeros decides between the integer and double forms. For
                // example, 7.000 becomes 7 with scale 0 and is stored as int 7, and 12.50 becomes
                // 12.5 and is stored as double 12.5. 100 becomes 1E+2 with scale -2, so it is
                // stored as double 100.0.
                BigDecimal number = ((BigDecimal) value).stripTrailingZeros();
                try {
                    if (number.scale() == 0) {
                        // intValueExact throws for values outside the int range, such as
                        // 3000000000. The property is then added with no value set.
                        propertyBuilder.setIntNum(number.intValueExact());
                    } else {
                        propertyBuilder.setDoubleNum(number.doubleValue());
                    }
                } catch (ArithmeticException ignored) {
                    // values that cannot be converted are ignored
                }

            } else if (value instanceof OpaqueValue) {
                propertyBuilder.setText("");
            } else if (G5Types.isInstant(value)) {
                Instant date = (Instant) value;
                // Seconds since the epoch, with the sub-second part dropped by integer division.
                // For example, 1500 ms gives 1 s, and the nanos are always 0.
                propertyBuilder.setTs(new Timestamp(date.toEpochMilli() / 1000, 0));
            } else {
                propertyBuilder.setText(toIndexText(value));
            }

            indexBuilder.addProperty(propertyBuilder.build());
        }

        // A document with no properties is rejected.
        if (indexBuilder.getPropertiesList().isEmpty()) {
            throw new IllegalArgumentException();
        }

        batch.addDocument(indexBuilder);

        // The type's OMD description is added to the batch only when the batch does not already
        // hold one for this type id.
        if (!batch.hasOmd(indexedType.getTypeId())) {
            addOmd(indexedType, batch);
        }

        if (batch.isBatchFull()) {
            flushIndexing(batch);
            batch.clear();
        }
    }

    /**
     * Renders a field value as index text. Unsupported values give an empty string, and nested
     * values are rendered recursively.
     */
    private String toIndexText(Object value) {

        if (G5Types.isNumber(value) || G5Types.isDateTime(value) || G5Types.isString(value)) {
            return value.toString();
        }

        if (value instanceof IG5EnumItem) {
            // Enum items are indexed by their Russian presentation.
            return ((IG5EnumItem) value).presentation(LangAlias.Russian);
        }

        if (value instanceof IG5ReadableCollection) {
            // Collections are rendered element by element, and empty results are dropped. For
            // example, the elements "a", an opaque value and "b" give "a, b".
            return StreamSupport.stream(((IG5ReadableCollection<?>) value).asCollection())
                .map(this::toIndexText)
                .filter(G5Strings::isNotNullOrEmpty)
                .collect(Collectors.joining(", "));
        }

        if (value instanceof OpaqueValue) {
            return "";
        }

        if (value instanceof G5Structure) {
            G5Structure structure = (G5Structure) value;
            IG5StructuralType type = structure.getG5Type();
            // Only storable structures are expanded. Their own FTS settings pick which fields to
            // render, and the non-empty results are joined with ", ". Other structures fall
            // through to the empty string.
            if (type instanceof StorableStructure) {
                IFtsSettingsRtMetadata rtMetadata = metadataProvider.getRtMetadata(
                    IFtsSettingsRtMetadata.path(type), IFtsSettingsRtMetadata.class);

                List<String> values = new ArrayList<>(rtMetadata.fields().size());
                for (IFtsFieldRtMetadata field : rtMetadata.fields()) {
                    String valueStr = toIndexText(structure.getFieldValue(field.fieldNames()));
                    if (G5Strings.isNotNullOrEmpty(valueStr)) {
                        values.add(valueStr);
                    }
                }
                return StreamSupport.stream(values)
                    .collect(Collectors.joining(", "));
            }
        }

        return "";
    }

    private void reindexType(IndexBounds bounds, TypeIndexMark mark, IndexBatch batch) {
        // A pass that starts from the beginning queues every existing document of this type for
        // deletion by OMD id. flushIndexing sends that delete as its own request before any
        // documents, so the pages re-added below are not wiped by it. A resumed pass (a saved last
        // index) keeps the documents that the earlier pages sent.
        if (mark.getLastIndex() == null) {
            batch.addDeleteOmdId(mark.getTypeId());
        }

        IndexedType type = findIndexedType(mark.getTypeId());
        if (type == null) {
            // An unknown type, or one with no FTS fields, is marked finished with no next id, so
            // it is not picked up again. On a pass from the beginning its old documents still go
            // away through the delete queued above, which a later flush sends.
            changeStore.applyChanges(bounds, mark.getTypeId(), mark.getLastIndex(), null, true);
            return;
        }

        if (type.ftsSettings.fields().isEmpty()) {
            changeStore.applyChanges(bounds, mark.getTypeId(), mark.getLastIndex(), null, true);
            return;
        }

        // Keyset paging over REF. Each page asks for refs greater than the last id reached, up to
        // BATCH_SIZE rows.
        UUID lastIndexed = mark.getLastIndex();
        // Declared outside the loop and not reset per page. If a page returns no rows, it keeps
        // the previous page's last id.
        UUID nextIndexed = null;
        boolean finished = false;

        do {
            try (AccessScope s = accessControl.openScope()) {
                int count = 0;

                // With no saved id, the condition is null and the query starts from the first row
                // of the view.
                WhereCondition where = (lastIndexed != null)
                                       ? where(field(EntityColumns.REF).gt(referenceResolver.getReference(type.entityKind, lastIndexed)))
                                       : null;

                if (type.ftsSettings.hasMultipleFields() || type.ftsSettings.hasStructuralFields()) {
                    try (EntityResultSet entities = entityReader.select(type.entityView, where, (long) BATCH_SIZE)) {

                        for (EntityRecord rtEntity : entities) {
                            // After the loop this holds the last row's uuid, which becomes the
                            // lower bound of the next page.
                            nextIndexed = ((UuidRef) rtEntity.getValue(EntityColumns.REF)).getUuid();

                            addDocument(nextIndexed, type, field -> rtEntity.getFieldValue(field.fieldNames()), batch);
                            count++;
                        }
                    }
                } else {
                    SelectStatement query = selectQuery(
                        buildSelectList(type.ftsSettings),
                        from(((IViewMd) metadataProvider.getRtMetadata(ViewMdNames.viewPath(type.entityView))).getViewHolder().getViewTable()),
                        where)
                        .orderBy(field(EntityColumns.REF))
                        .fetch(BATCH_SIZE);

                    try (ITreeSqlRowSet rowSet = executor.executeQuery(query)) {
                        for (ITreeSqlRow row : rowSet) {
                            nextIndexed = ((UuidRef) row.get(EntityColumns.REF.enName())).getUuid();

                            addDocument(nextIndexed, type, fieldName -> row.get(getFieldName(fieldName)), batch);
                            count++;
                        }
                    }
                }

                // A short page ends the pass. For example, 450 rows give pages of 300 and 150.
                // With 600 rows, a third page returns 0 rows, and applyChanges is called with the
                // same id as both last and next, and finished set to true.
                finished = count < BATCH_SIZE;
            } catch (SqlFrameworkException e) {
                throw new UnrecoverableDatabaseException(e);
            }

            // Flushes only once some row has been seen in this pass. For a type with no rows, the
            // queued delete by OMD waits for a later flush.
            if (nextIndexed != null) {
                flushIndexing(batch);
                batch.clear();
            }

            // Progress is saved after the page is sent. A later pass then resumes from the saved
            // id instead of restarting the type.
            changeStore.applyChanges(bounds, mark.getTypeId(), lastIndexed, nextIndexed, finished);
            lastIndexed = nextIndexed;
        } while (!finished);
    }

    private IndexedType findIndexedType(String typeId) {
        // Returns null when the id does not resolve to an entity kind. Otherwise it pairs the
        // kind's view with the FTS settings stored for that view.
        EntityKind entityKind = findEntityKind(typeId);
        if (entityKind == null) {
            return null;
        }

        EntityView entityView = entityKind.getDefinition().getEntityView();
        IFtsSettingsRtMetadata ftsSettings = metadataProvider.getRtMetadata(
            IFtsSettingsRtMetadata.path(entityView), IFtsSettingsRtMetadata.class);
        return new IndexedType(entityView, entityKind, ftsSettings);
    }

    /**
     * Describes the type to the index. The English name is the main name and the Russian name is a
     * synonym, with one named property per FTS field.
     */
    private static void addOmd(IndexedType type, IndexBatch batch) {
        Term typeName = type.entityView.getQNames().getName();

        Omd.Builder omdBuilder = Omd.builder()
            .setOmdId(type.getTypeId())
            .setName(MetaName.builder()
                .setMainName(typeName.en()).addSynonym(typeName.ru()).build());

        for (IFtsFieldRtMetadata field : type.ftsSettings.fields()) {
            final Term fieldName = field.fieldNames().getName();
            omdBuilder.addProperty(MetaName.builder()
                .setMainName(fieldName.en())
                .addSynonym(fieldName.ru()).build());
        }

        batch.addOmd(omdBuilder, type.getTypeId());
    }

    /**
     * Builds at most two requests from the batch and sends them. It does not clear the batch, so
     * callers that keep using the batch clear it themselves.
     */
    private void flushIndexing(IndexBatch batch) {
        // Удаление документов по ОМД отправляется первым, отдельным запросом.

        if (batch.hasDeleteOmdIds()) {
            IndexingRequest.Builder indexingRequest = IndexingRequest.builder()
                .setDeleteDocumentsByOmdRequest(batch.buildDeleteByOmdRequest())
                .setInfo(buildRequestInfo());

            sendIndexingRequest(indexingRequest);
        }

        // Documents and deletes by id share one request, and nothing is sent when the batch holds
        // neither.
        if (batch.hasDocuments() || batch.hasDeleteIds()) {
            IndexingRequest.Builder indexingRequest = IndexingRequest.builder().setInfo(buildRequestInfo());

            if (batch.hasDocuments()) {
                indexingRequest.setIndexingDocumentRequest(batch.buildIndexRequest());
            }

            if (batch.hasDeleteIds()) {
                indexingRequest.setDeleteDocumentsRequest(batch.buildDeleteRequest());
            }

            sendIndexingRequest(indexingRequest);
        }
    }

    private void sendIndexingRequest(IndexingRequest.Builder indexingRequest) {
        try {
            // Sends through the indexer of the current search context. A response without success
            // becomes an FTSException carrying the failure text.
            IndexingResponse response = getSearchContext().getIndexer().index(indexingRequest.build());
            if (!response.hasSuccess()) {
                throw new FTSException(response.getFailure().getExceptionText());
            }
        } catch (IOException e) {
            // I/O failures are rethrown unchecked, so they escape the lifecycle methods.
            throw new UncheckedIOException(e);
        }
    }

    /**
     * One entity view together with its entity kind and FTS settings. The type id comes from the
     * entity kind.
     */
    private static class IndexedType {
        final EntityView entityView;
        final EntityKind entityKind;
        final IFtsSettingsRtMetadata ftsSettings;

        IndexedType(EntityView entityView, EntityKind entityKind, IFtsSettingsRtMetadata ftsSettings) {
            this.entityView = entityView;
            this.entityKind = entityKind;
            this.ftsSettings = ftsSettings;
        }

        String getTypeId() {
            return entityKind.getUniqueId();
        }
    }
}
