/*
 * Builds a Host with three kinds. books has a string, a number and an Instant. shelves has a list
 * field and a field of the Address structure. drafts reuses the book fields with the flag set to
 * false. The helpers insert a titled book, record entities in one committed transaction, search
 * across all kinds, and query the engine directly so tests can compare what search2 returns with
 * what is actually indexed.
 */
package com.e1c.g5rt.appengine.fts.runtime;

import com.e1c.g5.fts.fcl.api.FoundDocument;
import com.e1c.g5.fts.fcl.api.OmdFilter;
import com.e1c.g5.fts.fcl.api.SearchRequest;
import com.e1c.g5rt.appengine.core.entity.common.Entity;
import com.e1c.g5rt.appengine.core.entity.common.EntityKind;
import com.e1c.g5rt.appengine.core.entity.runtime.EntityModel.Field;
import com.e1c.g5rt.appengine.core.mdd.common.struct.storable.StorableStructure;
import com.e1c.g5rt.appengine.core.runtime.api.transaction.Transaction;
import com.e1c.g5rt.host.Host;
import com.e1c.g5rt.utils.common.Term;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.threeten.bp.Instant;

/** A host with a flat kind, a kind with a collection and a structure field, and a kind without FTS. */
final class Library {

    final Host host;
    final EntityKind books;
    final EntityKind shelves;
    final EntityKind drafts;

    Library(String applicationId) throws Exception {
        host = new Host(applicationId);
        List<Field> bookFields = List.of(new Field(Term.term("Title", "Название"), String.class),
            new Field(Term.term("Pages", "Страниц"), BigDecimal.class),
            new Field(Term.term("Published", "Издана"), Instant.class));
        // Books pass all three field names after the flag; drafts pass only Title.
        books = host.entities.declareKind(Term.term("Book", "Книга"), bookFields, true, "Title", "Pages", "Published");
        // Address is declared before shelves, because the Place field takes the structure itself
        // as its type.
        StorableStructure address = host.entities.declareStructure("Address",
            List.of(new Field(Term.term("City", "Город"), String.class)), "City");
        shelves = host.entities.declareKind(Term.term("Shelf", "Полка"), List.of(new Field(Term.term("Tags", "Метки"), List.class),
            new Field(Term.term("Place", "Место"), address)), true, "Tags", "Place");
        drafts = host.entities.declareKind(Term.term("Draft", "Черновик"), bookFields, false, "Title");
    }

    Entity book(String title) {
        return host.entities.insert(books, Map.of("Title", title));
    }

    /**
     * The commit is needed: indexEntity outside a transaction throws, and uncommitted change rows
     * are discarded.
     */
    void record(Entity... entities) {
        try (Transaction tx = host.transactions.beginTransaction()) {
            for (Entity entity : entities) {
                host.indexer.indexEntity(entity);
            }
            tx.commit();
        }
    }

    List<Entity> search(String query) {
        // Returns up to 1000 hits from offset 0; the empty set means no kind restriction.
        return host.searcher.search2(query, 1000, 0, Set.of());
    }

    /** Document ids the engine itself holds for a query, whatever the tables hold. */
    List<String> indexed(String query) throws IOException {
        // Bypasses search2, so deleted or unreadable entities still show up if the engine holds
        // them. The filter covers books and shelves only, and getSuccess expects the engine call
        // to have succeeded.
        SearchRequest request = SearchRequest.builder().setQuery(query).setNumDocs(1000)
            .setOmdFilter(OmdFilter.builder().addOmdIds(List.of(books.getUniqueId(), shelves.getUniqueId())).build()).build();
        return host.searchContextSource.getSearchContext().getSearcher().search(request)
            .getSuccess().getResultList().stream().map(FoundDocument::getId).toList();
    }
}
