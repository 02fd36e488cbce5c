// Stand-in for ActiveAndroid's @Column (the ORM is not served by Maven Central): maps a field to a column.
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    enum ForeignKeyAction { SET_NULL, SET_DEFAULT, CASCADE, RESTRICT, NO_ACTION }

    /**
     * Required here; ActiveAndroid defaults it to empty and then uses the field name.
     */
    String name();

    ForeignKeyAction onDelete() default ForeignKeyAction.NO_ACTION;
}
