// Stand-in for the search engine client's document property: one of text, int, double or timestamp.
package com.e1c.g5.fts.fcl.api;

public final class Property {
    private final Object value;

    private Property(Object value) { this.value = value; }

    public static Builder builder() { return new Builder(); }

    /** String, Long, Double or Timestamp; null if none was set. */
    public Object getValue() { return value; }

    public static final class Builder {
        private Object value;

        public Builder setText(String v) { value = v; return this; }
        public Builder setIntNum(long v) { value = v; return this; }
        public Builder setDoubleNum(double v) { value = v; return this; }
        public Builder setTs(Timestamp v) { value = v; return this; }
        public Property build() { return new Property(value); }
    }
}
