// Stand-in for the search engine client's OMD (object metadata): type id, name and property names.
package com.e1c.g5.fts.fcl.api;

import java.util.ArrayList;
import java.util.List;

public final class Omd {
    private final String omdId;
    private final MetaName name;
    private final List<MetaName> properties;

    private Omd(Builder b) {
        omdId = b.omdId;
        name = b.name;
        properties = List.copyOf(b.properties);
    }

    public static Builder builder() { return new Builder(); }

    public String getOmdId() { return omdId; }
    public List<MetaName> getPropertiesList() { return properties; }

    public static final class Builder {
        private String omdId;
        private MetaName name;
        private final List<MetaName> properties = new ArrayList<>();

        public Builder setOmdId(String v) { omdId = v; return this; }
        public Builder setName(MetaName v) { name = v; return this; }
        public Builder addProperty(MetaName v) { properties.add(v); return this; }
        public Omd build() { return new Omd(this); }
    }
}
