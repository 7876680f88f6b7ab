// Stand-in for the search engine client's document: id, OMD id and properties.
package com.e1c.g5.fts.fcl.api;

import java.util.ArrayList;
import java.util.List;

public final class Document {
    private final String omdId;
    private final String id;
    private final List<Property> properties;

    private Document(Builder b) {
        omdId = b.omdId;
        id = b.id;
        properties = List.copyOf(b.properties);
    }

    public static Builder builder() { return new Builder(); }

    public String getOmdId() { return omdId; }
    public String getId() { return id; }
    public List<Property> getPropertiesList() { return properties; }

    public static final class Builder {
        private String omdId;
        private String id;
        private final List<Property> properties = new ArrayList<>();

        public Builder setOmdId(String v) { omdId = v; return this; }
        public Builder setId(String v) { id = v; return this; }
        public Builder addProperty(Property v) { properties.add(v); return this; }
        public List<Property> getPropertiesList() { return properties; }
        public Document build() { return new Document(this); }
    }
}
