// Stand-in for the platform's repeat policies of a scheduled job.
package com.e1c.g5rt.appengine.core.scheduledjob.espi.repeats;

public enum RepeatPolicies {
    DEFAULT
}
