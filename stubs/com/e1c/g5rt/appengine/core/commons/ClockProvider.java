// Stand-in for the platform's clock source.
package com.e1c.g5rt.appengine.core.commons;

import org.threeten.bp.Clock;

public class ClockProvider {
    private final Clock clock;

    public ClockProvider(Clock clock) {
        this.clock = clock;
    }

    public Clock getClock() {
        return clock;
    }
}
