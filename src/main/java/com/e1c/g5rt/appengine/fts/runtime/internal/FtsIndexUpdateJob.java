/*
 * Registers the scheduled job "UpdateFullTextSearchIndex" with the scheduler. It is set to run
 * every two minutes, with its interval schedule enabled and tied to the time zone of the clock
 * from ClockProvider. Its description text comes from the localized IMessageList. A new descriptor
 * is built on each call, so the zone is read at that moment.
 */
package com.e1c.g5rt.appengine.fts.runtime.internal;

import com.e1c.g5rt.appengine.core.commons.ClockProvider;
import com.e1c.g5rt.appengine.core.commons.di.Extension;
import com.e1c.g5rt.appengine.core.scheduledjob.espi.ScheduledJobDescriptor;
import com.e1c.g5rt.appengine.core.scheduledjob.espi.ScheduledJobId;
import com.e1c.g5rt.appengine.core.scheduledjob.espi.ScheduledJobOptions;
import com.e1c.g5rt.appengine.core.scheduledjob.espi.ScheduledJobProvider;
import com.e1c.g5rt.appengine.core.scheduledjob.espi.repeats.RepeatPolicies;
import com.e1c.g5rt.appengine.core.scheduledjob.espi.schedules.IntervalSchedule;

import java8.util.Lists;

import javax.inject.Inject;

import org.threeten.bp.Duration;

/**
 * Scheduled job for fts index update
 */
@Extension
public final class FtsIndexUpdateJob implements ScheduledJobProvider {

    private final ClockProvider context;

    @Inject
    FtsIndexUpdateJob(ClockProvider context) {
        this.context = context;
    }

    @Override
    public ScheduledJobDescriptor getJobDescriptor() {
        // The three booleans, the two repeat policies and the options are passed by position, so
        // their order must follow ScheduledJobDescriptor's constructor.
        return new ScheduledJobDescriptor(
            new ScheduledJobId("UpdateFullTextSearchIndex"),
            Lists.of(new IntervalSchedule(
                    Duration.ofMinutes(2),
                    context.getClock().getZone()).enabled(true)),
            true,
            true,
            false,
            IMessageList.Messages.job_description(),
            RepeatPolicies.DEFAULT,
            RepeatPolicies.DEFAULT,
            new ScheduledJobOptions(true, false, false)
        );
    }
}
