// Stand-in for the platform's scheduled-job descriptor: id, schedules, description; the other values kept as given.
package com.e1c.g5rt.appengine.core.scheduledjob.espi;

import com.e1c.g5rt.appengine.core.scheduledjob.espi.repeats.RepeatPolicies;
import com.e1c.g5rt.appengine.core.scheduledjob.espi.schedules.IntervalSchedule;
import java.util.List;

public final class ScheduledJobDescriptor {
    private final ScheduledJobId id;
    private final List<IntervalSchedule> schedules;
    final boolean flag1, flag2, flag3;
    private final String description;
    final RepeatPolicies repeat1, repeat2;
    final ScheduledJobOptions options;

    public ScheduledJobDescriptor(ScheduledJobId id, List<? extends IntervalSchedule> schedules, boolean flag1,
            boolean flag2, boolean flag3, String description, RepeatPolicies repeat1, RepeatPolicies repeat2,
            ScheduledJobOptions options) {
        this.id = id;
        this.schedules = List.copyOf(schedules);
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.flag3 = flag3;
        this.description = description;
        this.repeat1 = repeat1;
        this.repeat2 = repeat2;
        this.options = options;
    }

    public ScheduledJobId getId() {
        return id;
    }

    public List<IntervalSchedule> getSchedules() {
        return schedules;
    }

    public String getDescription() {
        return description;
    }
}
