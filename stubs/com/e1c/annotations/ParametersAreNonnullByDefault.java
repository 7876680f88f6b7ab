// Stand-in for the platform's nullability default: parameters of the marked type are non-null.
package com.e1c.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ParametersAreNonnullByDefault {
}
