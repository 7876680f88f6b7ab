// Stand-in for the platform's entity runtime and metadata: the host declares entity kinds and storable
// structures (an H2 table per kind) and writes rows; this object is each of the services the module takes.
package com.e1c.g5rt.appengine.core.entity.runtime;

import com._1c.dmf.sqlframework.SqlFrameworkException;
import com.e1c.g5.treesql.ast.expressions.IExpression;
import com.e1c.g5.treesql.ast.statements.SelectStatement;
import com.e1c.g5.treesql.dsl.Expressions;
import com.e1c.g5.treesql.dsl.QueryConstruct;
import com.e1c.g5.treesql.dsl.SelectList;
import com.e1c.g5.treesql.dsl.WhereCondition;
import com.e1c.g5.treesql.execution.H2TreeSqlExecutor;
import com.e1c.g5.treesql.execution.ITreeSqlRow;
import com.e1c.g5.treesql.execution.ITreeSqlRowSet;
import com.e1c.g5.treesql.model.FieldName;
import com.e1c.g5.treesql.model.TableName;
import com.e1c.g5rt.appengine.core.accesscontrol.runtime.AccessControl;
import com.e1c.g5rt.appengine.core.accesscontrol.runtime.AccessScope;
import com.e1c.g5rt.appengine.core.datalayer.common.fts.IFtsFieldRtMetadata;
import com.e1c.g5rt.appengine.core.datalayer.common.fts.IFtsSettingsRtMetadata;
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.ViewMdNames;
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.IViewMd;
import com.e1c.g5rt.appengine.core.entity.common.Entity;
import com.e1c.g5rt.appengine.core.entity.common.EntityColumns;
import com.e1c.g5rt.appengine.core.entity.common.EntityDescriptor;
import com.e1c.g5rt.appengine.core.entity.common.EntityKind;
import com.e1c.g5rt.appengine.core.entity.common.EntityRecord;
import com.e1c.g5rt.appengine.core.entity.common.EntityView;
import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.RuntimeEntityMetadata;
import com.e1c.g5rt.appengine.core.mdd.common.struct.storable.StorableStructure;
import com.e1c.g5rt.appengine.core.mdd.common.types.MetadataType;
import com.e1c.g5rt.appengine.core.mdd.common.types.providers.MetadataTypeRegistry;
import com.e1c.g5rt.appengine.core.mdd.common.types.providers.MetadataTypesProvider;
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.RtMetadataHoldingItem;
import com.e1c.g5rt.appengine.core.rtmetadata.api.IRtMetadataProvider;
import com.e1c.g5rt.appengine.core.rtmetadata.api.RtPath;
import com.e1c.g5rt.types.collections.iface.IG5ReadableCollection;
import com.e1c.g5rt.types.struct.G5Structure;
import com.e1c.g5rt.utils.common.Term;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

import org.threeten.bp.Instant;

public final class EntityModel
        implements MetadataTypesProvider, IRtMetadataProvider, EntityManager, EntityTypes, AccessControl {
    /**
     * A field and its kind: String.class, BigDecimal.class, Instant.class (threetenbp) have their own
     * column types; List.class (a list of strings, read as IG5ReadableCollection), a declared
     * StorableStructure (value: a Map of its field values by English name) or any other class are
     * stored Java-serialized in a VARCHAR column.
     */
    public record Field(Term name, Object type) {
    }

    private final H2TreeSqlExecutor executor;
    private final Map<String, EntityKind> kinds = new HashMap<>();
    private final Map<String, EntityKind> tables = new HashMap<>();
    private final Map<String, List<Field>> fields = new HashMap<>(); // by view id or structure id
    private final Map<RtPath, Object> metadata = new LinkedHashMap<>();
    private final Set<String> denied = new HashSet<>();
    private int scopes;

    public EntityModel(H2TreeSqlExecutor executor) {
        this.executor = executor;
        executor.setRefResolver((table, uuid) -> tables.containsKey(table) ? new Entity(tables.get(table), uuid) : null);
        executor.setReadCheck(table -> scopes > 0 || !denied.contains(table));
    }

    /** Declares a storable structure with its fields and the names of its FTS fields. */
    public StorableStructure declareStructure(String id, List<Field> fields, String... ftsFields) {
        StorableStructure structure = new StorableStructure(id);
        this.fields.put(id, fields);
        metadata.put(IFtsSettingsRtMetadata.path(structure), ftsSettings(fields, ftsFields));
        return structure;
    }

    /** Declares kind "Catalog.En" (view "Catalog.En.View") and (re)creates its table Catalog_En. */
    public EntityKind declareKind(Term name, List<Field> fields, boolean useInFullTextSearch, String... ftsFields) {
        TableName table = new TableName("Catalog_" + name.en());
        EntityView view = new EntityView("Catalog." + name.en() + ".View", name, table);
        EntityKind kind = new EntityKind("Catalog." + name.en(), new RuntimeEntityMetadata(view, useInFullTextSearch));
        StringBuilder ddl = new StringBuilder("CREATE TABLE " + table.getFullName() + " (Ref UUID PRIMARY KEY");
        for (Field f : fields)
            ddl.append(", ").append(f.name().en())
                .append(f.type() == BigDecimal.class ? " DECFLOAT" : f.type() == Instant.class ? " TIMESTAMP" : " VARCHAR");
        try (Statement st = executor.getConnection().createStatement()) {
            st.execute("DROP TABLE IF EXISTS " + table.getFullName());
            st.execute(ddl + ")");
        } catch (SQLException e) {
            throw new SqlFrameworkException(e);
        }
        this.fields.put(view.getUniqueId(), fields);
        metadata.put(new RtPath(RuntimeEntityMetadata.MD_KEY.root(), view.getUniqueId()), kind.getMetadata());
        metadata.put(ViewMdNames.viewPath(view), new IViewMd(table));
        metadata.put(IFtsSettingsRtMetadata.path(view), ftsSettings(fields, ftsFields));
        kinds.put(kind.getUniqueId(), kind);
        tables.put(table.getFullName().toUpperCase(), kind);
        MetadataTypeRegistry.getDefault().register(kind);
        return kind;
    }

    /** Inserts a row with a new random Ref; values by field English name, missing ones are null. */
    public Entity insert(EntityKind kind, Map<String, ?> values) {
        Entity entity = new Entity(kind, UUID.randomUUID());
        List<Field> fs = fields.get(kind.getEntityView().getUniqueId());
        FieldName[] names = new FieldName[fs.size() + 1];
        IExpression[] row = new IExpression[fs.size() + 1];
        names[0] = EntityColumns.REF;
        row[0] = Expressions.constant(entity);
        for (int i = 0; i < fs.size(); i++) {
            Object v = values.get(fs.get(i).name().en());
            names[i + 1] = new FieldName(fs.get(i).name());
            row[i + 1] = Expressions.constant(v == null || isColumnType(fs.get(i).type()) ? v : serialize(v));
        }
        executor.executeDml(QueryConstruct.insert(QueryConstruct.into(kind.getEntityView().getMainTable().getFullName()),
            QueryConstruct.columns(names), QueryConstruct.values(row)));
        return entity;
    }

    public void delete(Entity entity) {
        executor.executeDml(QueryConstruct.delete(QueryConstruct.from(entity.getKind().getEntityView().getMainTable()),
            QueryConstruct.where(QueryConstruct.field(EntityColumns.REF).eq(entity))));
    }

    /** Reads of the kind's table throw TreeSqlAccessDeniedException outside an access scope. */
    public void denyRead(EntityKind kind) {
        denied.add(kind.getEntityView().getMainTable().getFullName().toUpperCase());
    }

    @Override
    public AccessScope openScope() {
        scopes++;
        return () -> scopes--;
    }

    @Override
    public MetadataType findType(String uniqueId) {
        return kinds.get(uniqueId);
    }

    @Override
    public <T> Collection<RtMetadataHoldingItem<T>> getChildObjects(RtPath parent, Class<T> type) {
        List<RtMetadataHoldingItem<T>> items = new ArrayList<>();
        metadata.forEach((path, md) -> {
            if (path.root().equals(parent.root()) && path.name() != null && type.isInstance(md))
                items.add(new RtMetadataHoldingItem<>(path, type.cast(md)));
        });
        return items;
    }

    @Override
    public <T> T getRtMetadata(RtPath path, Class<T> type) {
        return type.cast(metadata.get(path));
    }

    @Override
    public Object getRtMetadata(RtPath path) {
        return metadata.get(path);
    }

    @Override
    public Entity getReference(EntityKind kind, UUID id) {
        return new Entity(kind, id);
    }

    @Override
    public Entity getEntity(EntityDescriptor descriptor, Object id) {
        return new Entity((EntityKind) descriptor, (UUID) id);
    }

    @Override
    public EntityResultSet select(EntityView view, WhereCondition where, Long limit) {
        List<Field> fs = fields.get(view.getUniqueId());
        List<IExpression> columns = new ArrayList<>(List.of(QueryConstruct.field(EntityColumns.REF)));
        for (Field f : fs)
            columns.add(QueryConstruct.field(new FieldName(f.name())));
        SelectStatement query = QueryConstruct.selectQuery(SelectList.select(columns),
                QueryConstruct.from(view.getStorage().getMainTable()), where)
            .orderBy(QueryConstruct.field(EntityColumns.REF)).fetch(limit == null ? Integer.MAX_VALUE : limit.intValue());
        List<EntityRecord> records = new ArrayList<>();
        try (ITreeSqlRowSet rows = executor.executeQuery(query)) {
            for (ITreeSqlRow row : rows) {
                Map<String, Object> values = g5Values(fs, row::get);
                values.put(EntityColumns.REF.enName(), row.get(EntityColumns.REF.enName()));
                records.add(new EntityRecord(values));
            }
        }
        return new EntityResultSet(records);
    }

    private Map<String, Object> g5Values(List<Field> fs, Function<String, Object> raw) {
        Map<String, Object> values = new HashMap<>();
        for (Field f : fs)
            values.put(f.name().en(), toG5(raw.apply(f.name().en()), f.type()));
        return values;
    }

    @SuppressWarnings("unchecked")
    private Object toG5(Object raw, Object type) {
        if (raw == null || isColumnType(type))
            return raw;
        Object v = raw instanceof String s ? deserialize(s) : raw;
        if (type instanceof StorableStructure s)
            return new G5Structure(s, g5Values(fields.get(s.serializeById()), ((Map<String, Object>) v)::get));
        if (type == List.class)
            return (IG5ReadableCollection<Object>) () -> (Collection<Object>) v;
        return v;
    }

    private static boolean isColumnType(Object type) {
        return type == String.class || type == BigDecimal.class || type == Instant.class;
    }

    private static IFtsSettingsRtMetadata ftsSettings(List<Field> fs, String... names) {
        List<IFtsFieldRtMetadata> list = new ArrayList<>();
        boolean multiple = false;
        boolean structural = false;
        for (String name : names) {
            Field f = fs.stream().filter(x -> x.name().en().equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No field " + name));
            list.add(new IFtsFieldRtMetadata(new FieldName(f.name())));
            multiple |= f.type() == List.class;
            structural |= f.type() instanceof StorableStructure;
        }
        return new IFtsSettingsRtMetadata(list, multiple, structural);
    }

    private static String serialize(Object value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            throw new IllegalArgumentException("Not serializable: " + value, e);
        }
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    private static Object deserialize(String text) {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(text)))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
