// Part of the stand-in for the LitePal ORM (not served by any registry here): maps a model class to
// a table (its simple name) and its own fields to columns, on the database LitePal.initialize opened.
// Internal to the stand-in: the app calls LitePal and LitePalSupport, not this class.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ModelStore {

    private static final String ID = "id";

    private static final Object LOCK = new Object();

    private static SQLiteDatabase db;

    /** Tables already created in the current database. */
    private static final Set<String> createdTables = new HashSet<>();

    private static final Map<Class<?>, Mapping> mappings = new HashMap<>();

    private ModelStore() {
    }

    /** Makes the given database the one every model uses (called by LitePal.initialize). */
    public static void attach(SQLiteDatabase database) {
        synchronized (LOCK) {
            if (db != null && db != database && db.isOpen()) {
                db.close();
            }
            db = database;
            createdTables.clear();
        }
    }

    static boolean save(Object model) {
        synchronized (LOCK) {
            SQLiteDatabase database = database();
            Mapping m = mapping(model.getClass());
            ensureTable(database, m);
            ContentValues values = new ContentValues();
            for (Field f : m.columns) {
                put(values, f, model);
            }
            long id = m.idField == null ? 0 : ((Number) read(m.idField, model)).longValue();
            if (id > 0 && exists(database, m, id)) {
                if (values.size() == 0) {
                    return true;
                }
                return database.update(m.quotedTable, values, ID + " = ?",
                        new String[]{Long.toString(id)}) > 0;
            }
            long rowId = database.insert(m.quotedTable, ID, values);
            if (rowId == -1) {
                return false;
            }
            if (m.idField != null) {
                write(m.idField, model, m.idField.getType() == int.class ? (Object) (int) rowId : (Object) rowId);
            }
            return true;
        }
    }

    /** Every row of the model's table as new instances, ordered by the given SQL ordering. */
    public static <T> List<T> findAll(Class<T> modelClass, String orderBy) {
        synchronized (LOCK) {
            SQLiteDatabase database = database();
            Mapping m = mapping(modelClass);
            ensureTable(database, m);
            String sql = "SELECT * FROM " + m.quotedTable;
            if (orderBy != null && !orderBy.trim().isEmpty()) {
                sql += " ORDER BY " + orderBy;
            }
            List<T> result = new ArrayList<>();
            Cursor cursor = database.rawQuery(sql, null);
            try {
                while (cursor.moveToNext()) {
                    T item = newInstance(modelClass);
                    if (m.idField != null) {
                        load(cursor, m.idField, item);
                    }
                    for (Field f : m.columns) {
                        load(cursor, f, item);
                    }
                    result.add(item);
                }
            } finally {
                cursor.close();
            }
            return result;
        }
    }

    /** Deletes the row with that id; returns the number of rows deleted. */
    public static int delete(Class<?> modelClass, long id) {
        synchronized (LOCK) {
            SQLiteDatabase database = database();
            Mapping m = mapping(modelClass);
            ensureTable(database, m);
            return database.delete(m.quotedTable, ID + " = ?", new String[]{Long.toString(id)});
        }
    }

    private static SQLiteDatabase database() {
        if (db == null) {
            throw new IllegalStateException(
                    "LitePal is not initialized: call LitePal.initialize(context) first (e.g. in Application.onCreate)");
        }
        return db;
    }

    private static boolean exists(SQLiteDatabase database, Mapping m, long id) {
        Cursor cursor = database.rawQuery("SELECT 1 FROM " + m.quotedTable + " WHERE " + ID + " = ?",
                new String[]{Long.toString(id)});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    private static void ensureTable(SQLiteDatabase database, Mapping m) {
        if (createdTables.contains(m.table)) {
            return;
        }
        // An existing table is kept as it is, so a field added to the model later gets no column;
        // LitePal instead upgrades its tables when the version in litepal.xml rises.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(m.quotedTable)
                .append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : m.columns) {
            sql.append(", ").append(quote(f.getName())).append(' ').append(sqlType(f.getType()));
        }
        sql.append(')');
        database.execSQL(sql.toString());
        createdTables.add(m.table);
    }

    private static Mapping mapping(Class<?> modelClass) {
        Mapping m = mappings.get(modelClass);
        if (m == null) {
            m = new Mapping(modelClass);
            mappings.put(modelClass, m);
        }
        return m;
    }

    /**
     * Only these types become columns, whereas LitePal also stores boxed numbers and Date fields.
     */
    private static boolean isColumnType(Class<?> type) {
        return type == long.class || type == int.class || type == boolean.class
                || type == double.class || type == float.class || type == String.class;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == double.class || type == float.class) {
            return "REAL";
        }
        return "INTEGER";
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    private static void put(ContentValues values, Field f, Object model) {
        String name = f.getName();
        Object v = read(f, model);
        Class<?> type = f.getType();
        if (v == null) {
            values.putNull(name);
        } else if (type == String.class) {
            values.put(name, (String) v);
        } else if (type == long.class) {
            values.put(name, (Long) v);
        } else if (type == int.class) {
            values.put(name, (Integer) v);
        } else if (type == boolean.class) {
            values.put(name, ((Boolean) v) ? 1 : 0);
        } else if (type == double.class) {
            values.put(name, (Double) v);
        } else {
            values.put(name, (Float) v);
        }
    }

    private static void load(Cursor cursor, Field f, Object item) {
        int index = cursor.getColumnIndex(f.getName());
        if (index < 0) {
            return;
        }
        Class<?> type = f.getType();
        if (cursor.isNull(index)) {
            if (type == String.class) {
                write(f, item, null);
            }
            return;
        }
        Object v;
        if (type == String.class) {
            v = cursor.getString(index);
        } else if (type == long.class) {
            v = cursor.getLong(index);
        } else if (type == int.class) {
            v = cursor.getInt(index);
        } else if (type == boolean.class) {
            v = cursor.getInt(index) != 0;
        } else if (type == double.class) {
            v = cursor.getDouble(index);
        } else {
            v = cursor.getFloat(index);
        }
        write(f, item, v);
    }

    private static Object read(Field f, Object target) {
        try {
            return f.get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("cannot read field " + f, e);
        }
    }

    private static void write(Field f, Object target, Object value) {
        try {
            f.set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("cannot write field " + f, e);
        }
    }

    private static <T> T newInstance(Class<T> modelClass) {
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(modelClass.getName() + " needs a no-argument constructor", e);
        }
    }

    /** A model class's table name, id field and other column fields. */
    private static final class Mapping {

        final String table;

        final String quotedTable;

        /** The long/int field named "id", or null when the class has none. */
        final Field idField;

        final List<Field> columns = new ArrayList<>();

        Mapping(Class<?> modelClass) {
            table = modelClass.getSimpleName();
            quotedTable = quote(table);
            Field id = null;
            // Only the class's own fields are mapped, whereas LitePal also maps fields that a
            // model inherits from its superclasses.
            for (Field f : modelClass.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                        || !isColumnType(f.getType())) {
                    continue;
                }
                f.setAccessible(true);
                if (ID.equals(f.getName())) {
                    if (f.getType() == long.class || f.getType() == int.class) {
                        id = f;
                    }
                } else {
                    columns.add(f);
                }
            }
            idField = id;
        }
    }
}
