// Stand-in for the platform's scheduled job that describes itself.
package com.e1c.g5rt.appengine.core.scheduledjob.espi;

public interface ScheduledJobProvider extends ScheduledJob {
    ScheduledJobDescriptor getJobDescriptor();
}
