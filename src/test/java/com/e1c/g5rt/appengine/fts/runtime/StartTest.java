/*
 * Calls the module's factories directly, without a Host. One builds the numbering SPI, which is
 * checked to list one sequence per change table, mapped to its numbering column. The other builds
 * the index update job from a clock supplier, and its descriptor's id, description and single
 * interval schedule are checked.
 */
package com.e1c.g5rt.appengine.fts.runtime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.e1c.g5rt.appengine.core.commons.ClockProvider;
import com.e1c.g5rt.appengine.core.numbering.common.system.spi.SequenceDescriptor;
import com.e1c.g5rt.appengine.core.numbering.common.system.spi.SequenceDescriptorProvider;
import com.e1c.g5rt.appengine.core.scheduledjob.espi.ScheduledJobDescriptor;
import com.e1c.g5rt.appengine.core.scheduledjob.espi.schedules.IntervalSchedule;
import com.e1c.g5rt.appengine.fts.runtime.component.NumberingSpiFactory;
import com.e1c.g5rt.appengine.fts.runtime.internal.FtsIndexUpdateJobFactory;
import com.e1c.g5rt.appengine.fts.runtime.internal.FtsNumberingProviderFactory;

import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.threeten.bp.Clock;
import org.threeten.bp.Duration;
import org.threeten.bp.ZoneId;

/** The numbering sequences and the scheduled job's descriptor, through the module's checked-in factories. */
class StartTest {

    @Test
    void numberingSpiListsBothChangeTableSequences() {
        // create returns a supplier, and its product is the provider that lists sequences.
        var spi = (SequenceDescriptorProvider) NumberingSpiFactory.create(FtsNumberingProviderFactory.getInstance()).get();

        // Each sequence id maps to "table.column". toMap would throw on a repeated id, so this
        // also checks the ids are distinct.
        Map<String, String> columnBySequence = spi.getSequenceDescriptors().stream().collect(Collectors.toMap(
            SequenceDescriptor::getSequenceId, d -> d.getTable().getFullName() + "." + d.getColumn().getNamePlain()));

        assertEquals(Map.of(
            "FTS_Item_Changes", "FTS_Item_Changes.Committed",
            "FTS_CfgObj_Changes", "FTS_CfgObj_Changes.Number"), columnBySequence);
    }

    @Test
    void updateJobRunsEveryTwoMinutesInTheClockZone() {
        ZoneId zone = ZoneId.of("Asia/Novosibirsk");
        // The job's schedule zone must come from the supplied clock, so a fixed non-default zone
        // is used.
        ScheduledJobDescriptor descriptor = FtsIndexUpdateJobFactory
            .create(() -> new ClockProvider(Clock.system(zone))).get().getJobDescriptor();

        assertEquals("UpdateFullTextSearchIndex", descriptor.getId().getValue());
        assertEquals(1, descriptor.getSchedules().size());
        IntervalSchedule schedule = descriptor.getSchedules().get(0);
        assertEquals(Duration.ofMinutes(2), schedule.getInterval());
        assertEquals(zone, schedule.getZone());
        assertTrue(schedule.isEnabled());
        assertEquals("Обновление индекса полнотекстового поиска", descriptor.getDescription());
    }
}
