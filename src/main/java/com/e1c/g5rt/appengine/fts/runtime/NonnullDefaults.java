/*
 * Carries the non-null-by-default parameter annotation and declares no members.
 */
package com.e1c.g5rt.appengine.fts.runtime;

import com.e1c.annotations.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
interface NonnullDefaults {
}
