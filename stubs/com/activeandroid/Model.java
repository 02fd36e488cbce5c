// Part of the ActiveAndroid stand-in (the ORM is not served by Maven Central): a row of a model's
// table, saved, deleted and loaded by reflection over its @Column fields.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.query.Select;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;

public abstract class Model {
    private Long mId = null;

    public final Long getId() {
        return mId;
    }

    public final Long save() {
        SQLiteDatabase db = Cache.openDatabase(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : Cache.getColumnFields(getClass())) {
                String name = field.getAnnotation(Column.class).name();
                Object value = Cache.toColumnValue(field.get(this));
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof String) {
                    values.put(name, (String) value);
                } else {
                    values.put(name, ((Number) value).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        String table = Cache.getTableName(getClass());
        // A model with an id that matches no row is inserted under that id here; ActiveAndroid
        // only runs the update when the id is set.
        if (mId == null || db.update(table, values, "Id = ?", new String[] {mId.toString()}) == 0) {
            if (mId != null) {
                values.put("Id", mId);
            }
            // insertOrThrow throws on failure, whereas ActiveAndroid saves with insert, which
            // returns -1 instead.
            mId = db.insertOrThrow(table, null, values);
            Cache.putLoaded(this);
        }
        notifyChange();
        return mId;
    }

    public final void delete() {
        Cache.openDatabase(getClass()).delete(Cache.getTableName(getClass()), "Id = ?", new String[] {String.valueOf(mId)});
        Cache.removeLoaded(this);
        notifyChange();
    }

    public static <T extends Model> T load(Class<T> type, long id) {
        return new Select().from(type).where("Id = ?", id).executeSingle();
    }

    protected <T extends Model> List<T> getMany(Class<T> type, String foreignKey) {
        return new Select().from(type).where(Cache.getTableName(type) + "." + foreignKey + " = ?", getId()).execute();
    }

    /** Fills a model of the given type from the cursor's row, reusing the object already loaded for that row. */
    @SuppressWarnings("unchecked")
    public static <T extends Model> T fromCursor(Class<T> type, Cursor cursor) {
        long id = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
        try {
            T model = (T) Cache.getLoaded(type, id);
            if (model == null) {
                java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                model = constructor.newInstance();
                ((Model) model).mId = id;
                Cache.putLoaded(model);
            }
            for (Field field : Cache.getColumnFields(type)) {
                int index = cursor.getColumnIndexOrThrow(field.getAnnotation(Column.class).name());
                field.set(model, readColumn(field.getType(), cursor, index));
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Object readColumn(Class<?> type, Cursor cursor, int index) {
        boolean isNull = cursor.isNull(index);
        if (type == String.class) {
            return cursor.getString(index);
        } else if (type == int.class || type == Integer.class) {
            return isNull && type == Integer.class ? null : cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return isNull && type == Long.class ? null : cursor.getLong(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return isNull && type == Boolean.class ? null : cursor.getInt(index) != 0;
        } else if (type == Date.class) {
            return isNull ? null : new Date(cursor.getLong(index));
        } else if (Model.class.isAssignableFrom(type)) {
            if (isNull) {
                return null;
            }
            Model loaded = Cache.getLoaded(type, cursor.getLong(index));
            return loaded != null ? loaded : load((Class<? extends Model>) type, cursor.getLong(index));
        }
        throw new IllegalArgumentException("Unsupported column type " + type);
    }

    private void notifyChange() {
        Cache.getContext().getContentResolver().notifyChange(Cache.getUri(getClass()), null);
    }
}
