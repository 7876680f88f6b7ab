// Stand-in for the search engine client's OMD restriction of a search.
package com.e1c.g5.fts.fcl.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class OmdFilter {
    private final List<String> omdIds;

    private OmdFilter(List<String> omdIds) { this.omdIds = List.copyOf(omdIds); }

    public static Builder builder() { return new Builder(); }

    public List<String> getOmdIdList() { return omdIds; }

    public static final class Builder {
        private final List<String> omdIds = new ArrayList<>();

        public Builder addOmdIds(Collection<String> v) { omdIds.addAll(v); return this; }
        public OmdFilter build() { return new OmdFilter(omdIds); }
    }
}
