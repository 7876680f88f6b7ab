// Stand-in for the platform's scheduled-job id.
package com.e1c.g5rt.appengine.core.scheduledjob.espi;

public record ScheduledJobId(String value) {
    public String getValue() {
        return value;
    }
}
