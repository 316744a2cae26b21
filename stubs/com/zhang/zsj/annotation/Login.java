/* Stand-in for the @Login annotation (com.zhang.zsj, not served): the annotation alone, no processing. */
package com.zhang.zsj.annotation;

public @interface Login {
}
