/*
 * Each test builds a Library, records entities or queues kinds, and then calls lifecycle.onStart,
 * lifecycle.onStop or the scheduled job. It then checks what search2 or the engine returns and
 * that the change tables end empty. onStart and the job work from the change tables, while onStop
 * reindexes stored entities that were never recorded. Every test starts from empty tables.
 */
package com.e1c.g5rt.appengine.fts.runtime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.e1c.g5rt.appengine.core.entity.common.Entity;
import com.e1c.g5rt.appengine.core.runtime.api.transaction.Transaction;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.threeten.bp.Instant;

/** Updating and rebuilding the index through FtsLifecycle and the scheduled job. */
class IndexUpdateTest {

    /**
     * Portion size for processing item change rows. One test sets it to 2 so that five recorded
     * changes cannot fit in a single portion.
     */
    private static final String PORTION = "g5.appengine.fts.itemsChangesetPortion";

    private Library library;

    @BeforeEach
    void start() throws Exception {
        library = new Library("update");
    }

    @Test
    void updateIndexesRecordedEntitiesAndDropsVanishedOnes() throws Exception {
        // The book mixes a string, a number and an Instant. The queries "480" and "1967-11-01"
        // then show that numbers and the date part are searchable as text.
        Entity book = library.host.entities.insert(library.books, Map.of("Title", "Мастер и Маргарита",
            "Pages", new BigDecimal("480"), "Published", Instant.parse("1967-11-01T12:00:00Z")));
        // A list with an empty element and a nested Address structure. The AND query below needs
        // both list items and the structure's City to be indexed on one document.
        Entity shelf = library.host.entities.insert(library.shelves,
            Map.of("Tags", List.of("oak", "", "large"), "Place", Map.of("City", "Kazan")));
        // 3000000001 is past the int maximum 2147483647. Wrapped, it would read 3000000001 −
        // 4294967296 = −1294967295, which the query "1294967295" would then match.
        Entity tome = library.host.entities.insert(library.books, Map.of("Pages", new BigDecimal("3000000001")));
        library.record(book, shelf, tome);

        library.host.lifecycle.onStart();

        for (String query : List.of("маргарита", "480", "1967-11-01")) {
            assertEquals(List.of(book), library.search(query), query);
        }
        assertEquals(List.of(shelf), library.search("oak AND large AND kazan"));
        assertEquals(List.of(), library.search("1294967295"), "a number past the int range is not wrapped");
        // Processed change rows are purged by the same update.
        assertEquals(List.of(), Rows.of(library.host, "SELECT * FROM FTS_Item_Changes"));

        // The deleted book is recorded again, so the next update removes its document. indexed
        // asks the engine directly, so searcher-side filtering of gone entities cannot hide a
        // leftover document.
        library.host.entities.delete(book);
        library.record(book);
        library.host.lifecycle.onStart();
        assertEquals(List.of(), library.indexed("маргарита"));
        assertEquals(1, library.indexed("kazan").size());
    }

    @Test
    void queuedTypeIsReindexedPageByPage() throws Exception {
        Entity first = library.book("tome");
        // 310 books in all, the first kept for the resume case below.
        for (int i = 1; i < 310; i++) {
            library.book("tome " + i);
        }
        // Queuing the kind, rather than recording each book, makes the update reindex every stored
        // book of that kind.
        library.host.indexer.indexEntities(List.of(library.books.getUniqueId()));

        library.host.lifecycle.onStart();

        assertEquals(310, library.host.searcher.search2("tome", 1000, 0, Set.of(library.books)).size());
        // The queued row is removed once the pass completes.
        assertEquals(List.of(), Rows.of(library.host, "SELECT * FROM FTS_CfgObj_Changes"));

        // A pass interrupted after the page that ended with the first tome resumes from there.
        library.host.indexer.indexEntities(List.of(library.books.getUniqueId()));
        // The stored ItemId makes the queued row look like a pass that stopped after the first
        // tome. All 310 must still be found afterwards.
        Rows.execute(library.host, "UPDATE FTS_CfgObj_Changes SET ItemId = '" + first.getUuid() + "'");
        library.host.lifecycle.onStart();
        assertEquals(310, library.host.searcher.search2("tome", 1000, 0, Set.of(library.books)).size());
    }

    @Test
    void pendingChangesAreIndexedAndPurgedPortionByPortion() throws Exception {
        // The property is cleared in finally so later tests use the default portion.
        System.setProperty(PORTION, "2");
        try {
            for (int i = 0; i < 5; i++) {
                library.record(library.book("chapter " + i));
            }
            library.host.lifecycle.onStart();
        } finally {
            System.clearProperty(PORTION);
        }

        assertEquals(5, library.search("chapter").size());
        assertEquals(List.of(), Rows.of(library.host, "SELECT * FROM FTS_Item_Changes"));
    }

    @Test
    void unknownTypesAreSkippedAndTheirChangesDropped() throws Exception {
        Entity book = library.book("ubik");
        library.record(book);
        // Catalog.Gone is no declared kind, yet its row carries a real book's uuid. The update
        // must drop it and the queued Gone type without failing, and still index the real book.
        Rows.execute(library.host, "INSERT INTO FTS_Item_Changes VALUES (7, 'Catalog.Gone', '" + book.getUuid() + "')");
        library.host.indexer.indexEntities(List.of("Catalog.Gone"));

        library.host.lifecycle.onStart();

        assertEquals(List.of(book), library.search("ubik"));
        assertEquals(List.of(), Rows.of(library.host, "SELECT * FROM FTS_Item_Changes UNION ALL SELECT * FROM FTS_CfgObj_Changes"));
    }

    @Test
    void rebuildIndexesOnlyKindsWithFullTextSearchOn() {
        Entity book = library.book("dune");
        Entity shelf = library.host.entities.insert(library.shelves, Map.of("Tags", List.of("dune")));
        Entity draft = library.host.entities.insert(library.drafts, Map.of("Title", "dune draft"));

        // None of these entities was recorded, so finding them shows that onStop reads the stores
        // themselves. The draft kind was declared with the flag false, so nothing is found even
        // when the search is restricted to it.
        library.host.lifecycle.onStop();

        assertEquals(Set.of(book, shelf), Set.copyOf(library.search("dune")));
        assertEquals(List.of(), library.host.searcher.search2("dune", 10, 0, Set.of(draft.getKind())));
    }

    @Test
    void scheduledJobUpdatesTheIndexButNotInsideATransaction() {
        library.record(library.book("solaris"));
        var job = library.host.scheduledJobs.iterator().next();

        library.host.run(job);
        assertEquals(1, library.search("solaris").size());

        // With a transaction open, the job refuses to run.
        try (Transaction tx = library.host.transactions.beginTransaction()) {
            FTSException error = assertThrows(FTSException.class, () -> library.host.run(job));
            assertEquals("Обновление индекса полнотекстового поиска не возможно в рамках открытой транзакции", error.getMessage());
        }
    }
}
