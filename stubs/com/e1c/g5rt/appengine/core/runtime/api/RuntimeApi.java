// Stand-in for the platform's runtime context: its id (a lock owner) and its time zone.
package com.e1c.g5rt.appengine.core.runtime.api;

import org.threeten.bp.ZoneId;

public class RuntimeApi {
    private final Object contextId;
    private final ZoneId zone;

    public RuntimeApi(Object contextId, ZoneId zone) {
        this.contextId = contextId;
        this.zone = zone;
    }

    public Object getContextId() {
        return contextId;
    }

    public ZoneId getTimeZone() {
        return zone;
    }
}
