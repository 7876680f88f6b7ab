/*
 * Each test gets a fresh Host with a Note kind holding one Text field, drives host.indexer, and
 * reads both change tables back through Rows. indexEntity needs an open transaction and writes
 * nothing until that transaction commits. It then leaves one row per distinct entity.
 * indexEntities writes queued types at once, with no transaction. Both tables keep numbering from
 * the highest value already present.
 */
package com.e1c.g5rt.appengine.fts.runtime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.e1c.g5rt.appengine.core.entity.common.Entity;
import com.e1c.g5rt.appengine.core.entity.common.EntityKind;
import com.e1c.g5rt.appengine.core.entity.runtime.EntityModel;
import com.e1c.g5rt.appengine.core.runtime.api.transaction.Transaction;
import com.e1c.g5rt.host.Host;
import com.e1c.g5rt.utils.common.Term;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Recording changed entities and queued types, with their numbers, through the runtime FtsIndexer the host's graph hands out. */
class ChangeRecordingTest {

    private Host host;
    private EntityKind kind;

    @BeforeEach
    void start() throws Exception {
        host = new Host("recording");
        kind = host.entities.declareKind(Term.term("Note", "Заметка"),
            List.of(new EntityModel.Field(Term.term("Text", "Текст"), String.class)), true, "Text");
    }

    @Test
    void indexEntityWritesOneRowPerEntityOnCommitOnly() throws Exception {
        Entity a = host.entities.insert(kind, Map.of("Text", "a"));
        Entity b = host.entities.insert(kind, Map.of("Text", "b"));
        // Outside any transaction indexEntity fails at once, before anything is recorded.
        assertThrows(IllegalStateException.class, () -> host.indexer.indexEntity(a));

        try (Transaction tx = host.transactions.beginTransaction()) {
            host.indexer.indexEntity(a);
        }
        assertEquals(List.of(), Rows.of(host, "SELECT * FROM FTS_Item_Changes"));

        try (Transaction tx = host.transactions.beginTransaction()) {
            host.indexer.indexEntity(a);
            host.indexer.indexEntity(b);
            // Recording a twice in one transaction still yields two rows in all, numbered 1 and 2,
            // not three.
            host.indexer.indexEntity(a);
            // Before commit the rows are not visible even on the host's connection.
            assertEquals(List.of(), Rows.of(host, "SELECT * FROM FTS_Item_Changes"));
            tx.commit();
        }
        assertEquals(Set.of("Catalog.Note " + a.getUuid(), "Catalog.Note " + b.getUuid()),
            Set.copyOf(Rows.of(host, "SELECT ObjectType, ItemUuid FROM FTS_Item_Changes")));
        assertEquals(List.of("1", "2"), Rows.of(host, "SELECT Committed FROM FTS_Item_Changes ORDER BY 1"));
    }

    @Test
    void indexEntitiesQueuesEachTypeOnceWithNoItemId() throws Exception {
        // Types are written without a transaction and get numbers in the order given, each with a
        // null ItemId.
        host.indexer.indexEntities(List.of("Catalog.A", "Catalog.B"));
        assertEquals(List.of("Catalog.A null", "Catalog.B null"), Rows.of(host, "SELECT TypeId, ItemId FROM FTS_CfgObj_Changes ORDER BY 1"));
        assertEquals(List.of("1", "2"), Rows.of(host, "SELECT Number FROM FTS_CfgObj_Changes ORDER BY 1"));

        // An ItemId marks progress on Catalog.A. Queuing A again clears it back to null and adds
        // no second row. The empty list adds nothing, so C is the only new row and gets number 3.
        Rows.execute(host, "UPDATE FTS_CfgObj_Changes SET ItemId = '" + UUID.randomUUID() + "' WHERE TypeId = 'Catalog.A'");
        host.indexer.indexEntities(List.of("Catalog.A", "Catalog.C"));
        host.indexer.indexEntities(List.of());
        assertEquals(List.of("Catalog.A null", "Catalog.B null", "Catalog.C null"),
            Rows.of(host, "SELECT TypeId, ItemId FROM FTS_CfgObj_Changes ORDER BY 1"));
        assertEquals(List.of("3"), Rows.of(host, "SELECT Number FROM FTS_CfgObj_Changes WHERE TypeId = 'Catalog.C'"));
    }

    @Test
    void numberingContinuesAfterRowsAlreadyPresent() throws Exception {
        // Rows numbered 41 and 7 are planted first, so the next numbers must be 42 and 8, not 1.
        Rows.execute(host, "INSERT INTO FTS_Item_Changes VALUES (41, 'Catalog.Old', '" + UUID.randomUUID() + "')");
        Rows.execute(host, "INSERT INTO FTS_CfgObj_Changes VALUES (7, 'Catalog.Old', NULL)");

        try (Transaction tx = host.transactions.beginTransaction()) {
            host.indexer.indexEntity(host.entities.insert(kind, Map.of()));
            tx.commit();
        }
        host.indexer.indexEntities(List.of("Catalog.Note"));

        assertEquals(List.of("41", "42"), Rows.of(host, "SELECT Committed FROM FTS_Item_Changes ORDER BY 1"));
        assertEquals(List.of("7", "8"), Rows.of(host, "SELECT Number FROM FTS_CfgObj_Changes ORDER BY 1"));
    }
}
