// Part of the ActiveAndroid stand-in (the ORM is not served by Maven Central): the conditions and
// order of a Select or Delete, run against the model's table.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.Cache;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class From {
    private final Class<? extends Model> mType;
    private final boolean mDelete;
    private final StringBuilder mWhere = new StringBuilder();
    private final List<String> mArguments = new ArrayList<String>();
    private String mOrderBy;
    private String mLimit;

    From(Class<? extends Model> type, boolean delete) {
        mType = type;
        mDelete = delete;
    }

    public From where(String clause) {
        return and(clause);
    }

    public From where(String clause, Object... args) {
        return and(clause, args);
    }

    public From and(String clause) {
        if (!clause.trim().isEmpty()) {
            mWhere.append(mWhere.length() == 0 ? "(" : " AND (").append(clause).append(")");
        }
        return this;
    }

    public From and(String clause, Object... args) {
        and(clause);
        for (Object arg : args) {
            Object value = arg instanceof Boolean ? (((Boolean) arg) ? 1 : 0) : arg;
            mArguments.add(value instanceof Model ? String.valueOf(((Model) value).getId()) : String.valueOf(value));
        }
        return this;
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    /** The rows found, or, for a Delete, deletes them and returns null. */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        String table = Cache.getTableName(mType);
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(table);
        if (mWhere.length() > 0) {
            sql.append(" WHERE ").append(mWhere);
        }
        if (mOrderBy != null) {
            sql.append(" ORDER BY ").append(mOrderBy);
        }
        if (mLimit != null) {
            sql.append(" LIMIT ").append(mLimit);
        }
        List<T> models = new ArrayList<T>();
        Cursor cursor = Cache.openDatabase(mType).rawQuery(sql.toString(), mArguments.toArray(new String[0]));
        try {
            while (cursor.moveToNext()) {
                models.add((T) Model.fromCursor(mType, cursor));
            }
        } finally {
            cursor.close();
        }
        // A Delete here loads the matching rows and deletes them one by one, with one change
        // notice each; ActiveAndroid runs a single DELETE statement.
        if (mDelete) {
            for (T model : models) {
                model.delete();
            }
            return null;
        }
        return models;
    }

    public <T extends Model> T executeSingle() {
        mLimit = "1";
        List<T> models = execute();
        return models == null || models.isEmpty() ? null : models.get(0);
    }
}
