/**
 * Declares the full-text search runtime module. It depends on app engine core services, the data
 * layer and query libraries, the full-text search API, Dagger with javax.inject, logging and
 * common utilities. The public interfaces, the Dagger component package and the migration
 * converters are exported to all modules. The internal package is exported only to the server
 * runtime.
 */
module com.e1c.g5rt.appengine.fts.runtime {
    requires com.e1c.g5rt.appengine.core.accesscontrol.runtime;
    requires com.e1c.g5rt.appengine.core.backgroundjob.runtime;
    requires com.e1c.g5rt.appengine.core.commons;
    requires com.e1c.g5rt.appengine.core.datalayer.common;
    requires com.e1c.g5rt.appengine.core.datalayer.runtime;
    requires com.e1c.g5rt.appengine.core.entity.common;
    requires com.e1c.g5rt.appengine.core.entity.runtime;
    requires com.e1c.g5rt.appengine.core.lock.espi;
    requires com.e1c.g5rt.appengine.core.lock.runtime;
    requires com.e1c.g5rt.appengine.core.mdd.common;
    requires com.e1c.g5rt.appengine.core.rtmetadata.api;
    requires com.e1c.g5rt.appengine.core.mdd.model;
    requires com.e1c.g5rt.appengine.core.numbering.common;
    requires com.e1c.g5rt.appengine.core.numbering.runtime;
    requires com.e1c.g5rt.appengine.core.runtime.api;
    requires com.e1c.g5rt.appengine.core.scheduledjob.espi;
    requires com.e1c.g5rt.appengine.core.variant.shared;
    requires com.e1c.g5rt.appengine.functionality.fts.espi;
    requires com.e1c.g5rt.datalayer.database;
    requires com.e1c.g5rt.datalayer.migration.comparison;
    requires com.e1c.g5rt.types;
    requires com.e1c.g5rt.utils.common;
    requires com.e1c.g5rt.appengine.fts.common;
    requires com.e1c.g5i18n;
    requires com.e1c.g5.fts.fcl.api;
    requires datalayer.misc;
    requires datalayer.types;
    requires datalayer.views;
    requires treesql.execution;
    requires treesql.lang;
    requires treesql.model;
    requires com._1c.dmf.comparator;
    requires com._1c.dmf.sqlframework;
    // Required by the Dagger modules and factories in the component package.
    requires dagger;
    requires java.compiler;
    requires javax.inject;
    requires org.slf4j;
    requires com.e1c.annotations;
    requires org.threeten.bp;
    requires com._1c.dmf.model.configuration;
    requires com.google.common;
    requires streamsupport_all;

    exports com.e1c.g5rt.appengine.fts.runtime;
    exports com.e1c.g5rt.appengine.fts.runtime.component;
    exports com.e1c.g5rt.appengine.fts.runtime.migration;
    // This is a qualified export, so only application.runtime.server can compile against internal
    // classes such as the indexer, the search service and the update jobs.
    exports com.e1c.g5rt.appengine.fts.runtime.internal to application.runtime.server;

    // The internal package is opened to the i18n module so that module can reach its types
    // reflectively at runtime, including non-public members.
    opens com.e1c.g5rt.appengine.fts.runtime.internal to com.e1c.g5i18n;
}
