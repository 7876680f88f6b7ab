// Stand-in for the platform's scheduled-job options: three positional flags, kept as given.
package com.e1c.g5rt.appengine.core.scheduledjob.espi;

public record ScheduledJobOptions(boolean flag1, boolean flag2, boolean flag3) {
}
