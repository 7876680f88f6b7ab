// Stand-in for the platform's scheduled-job SPI: what a module adds to the host's ScheduledJob set.
package com.e1c.g5rt.appengine.core.scheduledjob.espi;

public interface ScheduledJob {
}
