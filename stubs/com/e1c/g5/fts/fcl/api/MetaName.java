// Stand-in for the search engine client's metadata name: main name plus synonyms.
package com.e1c.g5.fts.fcl.api;

import java.util.ArrayList;
import java.util.List;

public final class MetaName {
    private final String mainName;
    private final List<String> synonyms;

    private MetaName(Builder b) {
        mainName = b.mainName;
        synonyms = List.copyOf(b.synonyms);
    }

    public static Builder builder() { return new Builder(); }

    public String getMainName() { return mainName; }

    public static final class Builder {
        private String mainName;
        private final List<String> synonyms = new ArrayList<>();

        public Builder setMainName(String v) { mainName = v; return this; }
        public Builder addSynonym(String v) { synonyms.add(v); return this; }
        public MetaName build() { return new MetaName(this); }
    }
}
