// Stand-in for the platform's interval schedule: every interval, in a zone; disabled until enabled(true).
package com.e1c.g5rt.appengine.core.scheduledjob.espi.schedules;

import org.threeten.bp.Duration;
import org.threeten.bp.ZoneId;

public final class IntervalSchedule {
    private final Duration interval;
    private final ZoneId zone;
    private final boolean enabled;

    public IntervalSchedule(Duration interval, ZoneId zone) {
        this(interval, zone, false);
    }

    private IntervalSchedule(Duration interval, ZoneId zone, boolean enabled) {
        this.interval = interval;
        this.zone = zone;
        this.enabled = enabled;
    }

    public IntervalSchedule enabled(boolean on) {
        return new IntervalSchedule(interval, zone, on);
    }

    public Duration getInterval() {
        return interval;
    }

    public ZoneId getZone() {
        return zone;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
