// Stand-in for the search engine client's timestamp value (seconds since the epoch, nanos).
package com.e1c.g5.fts.fcl.api;

public final class Timestamp {
    private final long seconds;
    private final int nanos;

    public Timestamp(long seconds, int nanos) {
        this.seconds = seconds;
        this.nanos = nanos;
    }

    public long getSeconds() { return seconds; }
}
