// Part of the ActiveAndroid stand-in (the ORM is not served by Maven Central): the SQLite database,
// the table of each model class and the loaded objects, so that a row loaded twice is one object.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Cache {
    private static Context sContext;
    private static SQLiteOpenHelper sHelper;
    private static final Set<Class<?>> sCreated = new HashSet<Class<?>>();
    /**
     * A plain map with no size limit, whereas ActiveAndroid keeps loaded objects in a bounded
     * LruCache.
     */
    private static final Map<Class<?>, Map<Long, Model>> sLoaded = new HashMap<Class<?>, Map<Long, Model>>();

    private Cache() {
    }

    public static synchronized void initialize(Context context) {
        sContext = context.getApplicationContext();
        sCreated.clear();
        sLoaded.clear();
        sHelper = new SQLiteOpenHelper(sContext, "Application.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static Context getContext() {
        return sContext;
    }

    /** The database, with the table of the given model class created on first use. */
    public static synchronized SQLiteDatabase openDatabase(Class<? extends Model> type) {
        SQLiteDatabase db = sHelper.getWritableDatabase();
        // Tables are created lazily per class here; ActiveAndroid creates every model's table when
        // the database is first created.
        if (sCreated.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(getTableName(type))
                    .append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : getColumnFields(type)) {
                sql.append(", ").append(field.getAnnotation(Column.class).name())
                        .append(field.getType() == String.class ? " TEXT" : " INTEGER");
            }
            db.execSQL(sql.append(")").toString());
        }
        return db;
    }

    public static String getTableName(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        return table != null ? table.name() : type.getSimpleName();
    }

    public static List<Field> getColumnFields(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class) && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /** The uri whose observers hear of every change to the rows of the given model class. */
    public static Uri getUri(Class<?> type) {
        return Uri.parse("content://" + sContext.getPackageName() + ".activeandroid/" + getTableName(type));
    }

    static synchronized Model getLoaded(Class<?> type, long id) {
        Map<Long, Model> loaded = sLoaded.get(type);
        return loaded == null ? null : loaded.get(id);
    }

    static synchronized void putLoaded(Model model) {
        Map<Long, Model> loaded = sLoaded.get(model.getClass());
        if (loaded == null) {
            loaded = new HashMap<Long, Model>();
            sLoaded.put(model.getClass(), loaded);
        }
        loaded.put(model.getId(), model);
    }

    static synchronized void removeLoaded(Model model) {
        Map<Long, Model> loaded = sLoaded.get(model.getClass());
        if (loaded != null) {
            loaded.remove(model.getId());
        }
    }

    static Object toColumnValue(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        } else if (value instanceof Date) {
            return ((Date) value).getTime();
        } else if (value instanceof Model) {
            return ((Model) value).getId();
        }
        return value;
    }
}
