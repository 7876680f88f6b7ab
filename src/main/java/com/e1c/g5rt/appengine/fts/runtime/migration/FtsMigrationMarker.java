/*
 * An empty, member-less interface under the non-null parameters default.
 */
package com.e1c.g5rt.appengine.fts.runtime.migration;

import com.e1c.annotations.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
interface FtsMigrationMarker {}
