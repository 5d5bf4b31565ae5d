// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, not served by any registry): a minimal SQLite-backed version.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a model class as a table (its adapter is the committed ClassName_Table). */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Table {
    Class<?> database();

    boolean allFields() default false;

    ConflictAction updateConflict() default ConflictAction.NONE;
}
