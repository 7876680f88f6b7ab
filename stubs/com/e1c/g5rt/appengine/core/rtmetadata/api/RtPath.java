// Stand-in for the platform's runtime-metadata path: a root and an item name below it (null for the root).
package com.e1c.g5rt.appengine.core.rtmetadata.api;

public record RtPath(String root, String name) {
    /** The root path this path lies under. */
    public RtPath path() {
        return new RtPath(root, null);
    }

    public String getLastSegment() {
        return name;
    }
}
