/*
 * Makes parameters in this interface's scope non-null by default.
 */
package com.e1c.g5rt.appengine.fts.runtime.internal;

import com.e1c.annotations.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
interface NonNullParametersMarker
{
}
