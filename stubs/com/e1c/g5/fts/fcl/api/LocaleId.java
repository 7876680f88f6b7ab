// Stand-in for the search engine client's locale message.
package com.e1c.g5.fts.fcl.api;

public final class LocaleId {
    private final String language;
    private final String country;

    private LocaleId(Builder b) {
        language = b.language;
        country = b.country;
    }

    public static Builder builder() { return new Builder(); }

    public static final class Builder {
        private String language;
        private String country;

        public Builder setLanguage(String v) { language = v; return this; }
        public Builder setCountry(String v) { country = v; return this; }
        public LocaleId build() { return new LocaleId(this); }
    }
}
