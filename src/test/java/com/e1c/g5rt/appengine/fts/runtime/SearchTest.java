/*
 * Setup records once, often and shelf in that order and runs one update, so all three are indexed
 * before each test. The tests then check ranking, kind restriction, paging, filtering of deleted
 * or unreadable entities, parse failures, and reset of the search context.
 */
package com.e1c.g5rt.appengine.fts.runtime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.e1c.g5rt.appengine.core.entity.common.Entity;
import com.e1c.g5rt.appengine.core.entity.common.EntityKind;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** FtsSearcher.search2 and the application's search context. */
class SearchTest {

    private Library library;
    private Entity often;
    private Entity once;
    private Entity shelf;

    @BeforeEach
    void start() throws Exception {
        library = new Library("search");
        // Three occurrences of "apple" must outrank the single one in once, although once was
        // recorded first.
        often = library.book("apple apple apple");
        once = library.book("apple pie with cream and cinnamon");
        shelf = library.host.entities.insert(library.shelves, Map.of("Tags", List.of("apple")));
        library.record(once, often, shelf);
        library.host.lifecycle.onStart();
    }

    @Test
    void searchReturnsEntitiesInRankOrderPagedAndRestricted() {
        assertEquals(List.of(often, once), library.host.searcher.search2("apple", 10, 0, Set.of(library.books)));
        assertEquals(List.of(shelf), library.host.searcher.search2("apple", 10, 0, Set.of(library.shelves)));
        // A kind nobody declared gives an empty result, not an error.
        assertEquals(List.of(), library.host.searcher.search2("apple", 10, 0, Set.of(new EntityKind("Catalog.Nowhere", null))));

        // The empty query matches all three documents. Pages of two at offsets 0 and 2 give 2 and
        // 1 hits with no overlap.
        List<Entity> pages = new ArrayList<>(library.host.searcher.search2("", 2, 0, Set.of()));
        assertEquals(2, pages.size());
        pages.addAll(library.host.searcher.search2("", 2, 2, Set.of()));
        assertEquals(Set.of(often, once, shelf), Set.copyOf(pages));
        assertEquals(3, pages.size());
    }

    @Test
    void searchDropsGoneAndUnreadableEntities() {
        library.host.entities.delete(often);
        // often's document is still in the index, but search2 drops the deleted entity from its
        // results.
        assertEquals(List.of(shelf, once), library.search("apple"));

        // Denying read on books also hides once, leaving only the shelf.
        library.host.entities.denyRead(library.books);
        assertEquals(List.of(shelf), library.search("apple"));
    }

    @Test
    void queryTheEngineRejectsRaisesFtsException() {
        FTSException error = assertThrows(FTSException.class, () -> library.search("apple AND ("));
        assertTrue(error.getMessage().contains("Cannot parse"), error.getMessage());
    }

    @Test
    void resetEmptiesTheApplicationsIndex() {
        SearchContextSource source = library.host.searchContextSource;
        // The source returns the same context instance on repeated calls; after reset, the index
        // is empty.
        assertSame(source.getSearchContext(), source.getSearchContext());

        source.reset();

        assertEquals(List.of(), library.search("apple"));
    }
}
