// Part of the ActiveAndroid stand-in (the ORM is not served by Maven Central): starts a deletion of rows.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {
    public From from(Class<? extends Model> table) {
        return new From(table, true);
    }
}
