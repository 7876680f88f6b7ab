// Example host: declares a Product kind, writes and records a data file's entities in one transaction,
// runs the index update job and prints what FtsSearcher.search2 finds for each query.
package com.e1c.g5rt.example;

import com.e1c.g5.treesql.dsl.QueryConstruct;
import com.e1c.g5.treesql.model.FieldName;
import com.e1c.g5rt.appengine.core.entity.common.Entity;
import com.e1c.g5rt.appengine.core.entity.common.EntityColumns;
import com.e1c.g5rt.appengine.core.entity.common.EntityKind;
import com.e1c.g5rt.appengine.core.entity.common.EntityRecord;
import com.e1c.g5rt.appengine.core.entity.runtime.EntityModel.Field;
import com.e1c.g5rt.appengine.core.entity.runtime.EntityResultSet;
import com.e1c.g5rt.appengine.core.runtime.api.transaction.Transaction;
import com.e1c.g5rt.appengine.core.scheduledjob.espi.ScheduledJob;
import com.e1c.g5rt.appengine.core.scheduledjob.espi.ScheduledJobDescriptor;
import com.e1c.g5rt.appengine.core.scheduledjob.espi.ScheduledJobProvider;
import com.e1c.g5rt.appengine.core.scheduledjob.espi.schedules.IntervalSchedule;
import com.e1c.g5rt.appengine.fts.runtime.FTSException;
import com.e1c.g5rt.host.Host;
import com.e1c.g5rt.utils.common.Term;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reads product lines from a data file, stores and indexes them, runs the scheduled jobs, then
 * prints the rows that each query finds.
 */
public final class FtsExample {
    /**
     * The order of this list is significant: value(record, field) looks fields up by position, so
     * indexes 0, 1 and 2 print as Name, Description and Price, and reordering the list reorders
     * the printed columns.
     */
    private static final List<Field> FIELDS = List.of(
        new Field(Term.term("Name", "Наименование"), String.class),
        new Field(Term.term("Description", "Описание"), String.class),
        new Field(Term.term("Price", "Цена"), BigDecimal.class));

    public static void main(String[] args) throws Exception {
        // A data file and at least one query are required; with fewer arguments the program exits
        // with status 2.
        if (args.length < 2) {
            System.err.println("usage: FtsExample <data file> <query>...");
            System.exit(2);
        }
        Host host = new Host("fts-example");
        EntityKind product = host.entities.declareKind(Term.term("Product", "Товар"), FIELDS, true,
            "Name", "Description", "Price");

        // The whole file is read into memory as UTF-8; a missing file or bytes that are not valid
        // UTF-8 throw out of main before any transaction begins.
        List<String> lines = Files.readAllLines(Path.of(args[0]));
        // Commit is reached only after every line has been handled, so an exception from an insert
        // or from indexEntity leaves the block through close without committing.
        try (Transaction tx = host.transactions.beginTransaction()) {
            // The loop keeps the index i so that skip messages can name the 1-based line number.
            for (int i = 0; i < lines.size(); i++) {
                String line = lines.get(i).strip();
                // Because the line is stripped first, whitespace-only lines and lines whose first
                // non-blank character is # are both skipped.
                if (line.isEmpty() || line.startsWith("#"))
                    continue;
                // The limit -1 keeps trailing empty fields, so "Pen|Blue|" gives three fields with
                // an empty price, which fails to parse, while "Pen|Blue" gives two fields.
                String[] f = line.split("\\|", -1);
                BigDecimal price = null;
                try {
                    // A wrong field count and an unparsable price both leave price null, so the
                    // one check below handles both cases. For example, "Pen|Blue ink|1.50" gives
                    // 1.50, while "Pen|Blue|abc" throws NumberFormatException and leaves null.
                    price = f.length == 3 ? new BigDecimal(f[2].strip()) : null;
                } catch (NumberFormatException e) {
                }
                if (price == null) {
                    // The reason is chosen by field count. "Pen|Blue" reports "2 fields, expected
                    // name|description|price", and a line with three fields can only fail on its
                    // price.
                    System.err.printf("%s:%d: skipped (%s): %s%n", args[0], i + 1, f.length != 3
                        ? f.length + " fields, expected name|description|price" : "price is not a number", line);
                    continue;
                }
                // Each entity is indexed right after its insert, inside the same transaction, and
                // its text fields are stored stripped.
                host.indexer.indexEntity(host.entities.insert(product,
                    Map.of("Name", f[0].strip(), "Description", f[1].strip(), "Price", price)));
            }
            tx.commit();
        }

        for (ScheduledJob job : host.scheduledJobs) {
            // Every job must also be a ScheduledJobProvider, or this cast throws
            // ClassCastException.
            ScheduledJobDescriptor d = ((ScheduledJobProvider) job).getJobDescriptor();
            System.out.println("Scheduled job " + d.getId().getValue() + ": " + d.getDescription());
            for (IntervalSchedule s : d.getSchedules())
                System.out.println("  every " + s.getInterval() + " in zone " + s.getZone()
                    + ", enabled " + s.isEnabled());
            // Each job runs once, straight after its schedules are printed, and before any query
            // is made.
            host.run(job);
            System.out.println("  ran it");
        }

        for (int q = 1; q < args.length; q++) {
            System.out.println("Query: " + args[q]);
            List<Entity> hits;
            try {
                // An FTSException rejects only this query, and the loop moves on to the next one.
                hits = host.searcher.search2(args[q], 10, 0, Set.of());
            } catch (FTSException e) {
                System.out.println("  rejected: " + e.getMessage());
                continue;
            }
            if (hits.isEmpty())
                System.out.println("  nothing found");
            for (Entity hit : hits) {
                // Each hit is read back from its kind's view, filtered to the row whose REF equals
                // the hit, and each result set is closed before the next hit.
                try (EntityResultSet rows = host.entities.select(hit.getKind().getEntityView(),
                        QueryConstruct.where(QueryConstruct.field(EntityColumns.REF).eq(hit)), 1L)) {
                    for (EntityRecord r : rows)
                        System.out.println("  " + hit.getKind().getUniqueId() + " " + hit.getUuid()
                            + " | " + value(r, 0) + " | " + value(r, 1) + " | " + value(r, 2));
                }
            }
        }
    }

    private static Object value(EntityRecord record, int field) {
        // The field name comes from FIELDS by position, so the index given here must stay within 0
        // to 2.
        Object v = record.getValue(new FieldName(FIELDS.get(field).name()));
        // BigDecimal values print without an exponent, so 1E+3 prints as 1000. Other values pass
        // through unchanged, and null prints as "null" when it is concatenated.
        return v instanceof BigDecimal n ? n.toPlainString() : v;
    }
}
