// Stand-in for the search engine client's common request header (locale, time zone).
package com.e1c.g5.fts.fcl.api;

public final class CommonRequestInfo {
    private final LocaleId localeId;
    private final String timezoneId;

    private CommonRequestInfo(Builder b) {
        localeId = b.localeId;
        timezoneId = b.timezoneId;
    }

    public static Builder builder() { return new Builder(); }

    public static final class Builder {
        private LocaleId localeId;
        private String timezoneId;

        public Builder setLocaleId(LocaleId v) { localeId = v; return this; }
        public Builder setTimezoneId(String v) { timezoneId = v; return this; }
        public CommonRequestInfo build() { return new CommonRequestInfo(this); }
    }
}
