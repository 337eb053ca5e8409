// Stand-in for xUtils' DbUtils (the xUtils library is not served): keeps beans as rows of SQLite
// tables, one table per bean class, one column per field (names quoted, values as parameters). A field named "id" or "_id" is the
// primary key; when numeric and 0 it is given by SQLite on save.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbUtils {
    private static final Map<String, DbUtils> OPEN = new HashMap<String, DbUtils>();

    private final Context context;
    private final String dbName;
    private SQLiteDatabase database;
    private final Set<String> tables = new HashSet<String>();

    private DbUtils(Context context, String dbName) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.dbName = dbName;
        this.database = this.context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
    }

    public static synchronized DbUtils create(Context context, String dbName) {
        DbUtils db = OPEN.get(dbName);
        if (db == null || db.database == null) {
            db = new DbUtils(context, dbName);
            OPEN.put(dbName, db);
        }
        return db;
    }

    /** Deletes the whole database file; this object can't be used afterwards. */
    public synchronized void dropDb() throws DbException {
        // Unlike xUtils, whose dropDb drops each table and leaves the object usable, this closes
        // and deletes the whole file; because the entry also leaves OPEN, a later create with the
        // same name opens a fresh database.
        try {
            database.close();
            database = null;
            tables.clear();
            synchronized (DbUtils.class) {
                OPEN.remove(dbName);
            }
            context.deleteDatabase(dbName);
        } catch (SQLiteException e) {
            throw new DbException(e);
        }
    }

    public synchronized void save(Object entity) throws DbException {
        try {
            createTable(entity.getClass());
            Field id = idField(entity.getClass());
            ContentValues values = values(entity, id != null && isAutoId(id, entity) ? id : null);
            long rowId = database.insertOrThrow(quote(table(entity.getClass())), null, values);
            if (id != null && isAutoId(id, entity)) {
                if (id.getType() == int.class || id.getType() == Integer.class) {
                    id.set(entity, (int) rowId);
                } else {
                    id.set(entity, rowId);
                }
            }
        } catch (Exception e) {
            throw e instanceof DbException ? (DbException) e : new DbException(e);
        }
    }

    /** Writes every field of the bean to its row, found by the bean's id. */
    public synchronized void update(Object entity) throws DbException {
        Field id = idField(entity.getClass());
        if (id == null) {
            throw new DbException("no id field in " + entity.getClass().getName());
        }
        try {
            createTable(entity.getClass());
            database.update(quote(table(entity.getClass())), values(entity, id), quote(id.getName()) + "=?",
                    new String[]{String.valueOf(id.get(entity))});
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public synchronized <T> List<T> findAll(Class<T> type) throws DbException {
        return query(type, null, null);
    }

    /** The rows whose column equals the value. */
    public synchronized <T> List<T> findAll(Class<T> type, String column, Object value) throws DbException {
        return query(type, quote(column) + "=?", new String[]{String.valueOf(value)});
    }

    /** The first row whose column equals the value, or null. */
    public synchronized <T> T findFirst(Class<T> type, String column, Object value) throws DbException {
        List<T> list = findAll(type, column, value);
        return list.isEmpty() ? null : list.get(0);
    }

    /** Deletes the rows whose column equals the value. */
    public synchronized void delete(Class<?> type, String column, Object value) throws DbException {
        try {
            createTable(type);
            database.delete(quote(table(type)), quote(column) + "=?", new String[]{String.valueOf(value)});
        } catch (SQLiteException e) {
            throw new DbException(e);
        }
    }

    private <T> List<T> query(Class<T> type, String where, String[] args) throws DbException {
        List<T> list = new ArrayList<T>();
        Cursor c = null;
        try {
            createTable(type);
            c = database.query(quote(table(type)), null, where, args, null, null, null);
            List<Field> fields = fields(type);
            while (c.moveToNext()) {
                T bean = newInstance(type);
                for (Field f : fields) {
                    int i = c.getColumnIndex(f.getName());
                    if (i >= 0 && !c.isNull(i)) {
                        f.set(bean, read(c, i, f.getType()));
                    }
                }
                list.add(bean);
            }
            return list;
        } catch (Exception e) {
            throw e instanceof DbException ? (DbException) e : new DbException(e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    private void createTable(Class<?> type) {
        String table = table(type);
        if (tables.contains(table)) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table)).append(" (");
        Field id = idField(type);
        boolean first = true;
        for (Field f : fields(type)) {
            if (!first) {
                sql.append(", ");
            }
            first = false;
            sql.append(quote(f.getName())).append(' ').append(sqlType(f.getType()));
            if (f == id || (id != null && f.getName().equals(id.getName()))) {
                sql.append(" PRIMARY KEY");
                if (sqlType(f.getType()).equals("INTEGER")) {
                    sql.append(" AUTOINCREMENT");
                }
            }
        }
        sql.append(')');
        database.execSQL(sql.toString());
        tables.add(table);
    }

    private static ContentValues values(Object entity, Field skip) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field f : fields(entity.getClass())) {
            if (skip != null && f.getName().equals(skip.getName())) {
                continue;
            }
            Object v = f.get(entity);
            String name = quote(f.getName());
            if (v == null) {
                values.putNull(name);
            } else if (v instanceof Boolean) {
                values.put(name, ((Boolean) v) ? 1 : 0);
            } else if (v instanceof Integer || v instanceof Short || v instanceof Byte) {
                values.put(name, ((Number) v).intValue());
            } else if (v instanceof Long) {
                values.put(name, (Long) v);
            } else if (v instanceof Float || v instanceof Double) {
                values.put(name, ((Number) v).doubleValue());
            } else {
                values.put(name, String.valueOf(v));
            }
        }
        return values;
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == short.class || t == Short.class) return c.getShort(i);
        if (t == byte.class || t == Byte.class) return (byte) c.getInt(i);
        if (t == float.class || t == Float.class) return c.getFloat(i);
        if (t == double.class || t == Double.class) return c.getDouble(i);
        return c.getString(i);
    }

    private static String sqlType(Class<?> t) {
        if (t == boolean.class || t == Boolean.class || t == int.class || t == Integer.class || t == long.class
                || t == Long.class || t == short.class || t == Short.class || t == byte.class || t == Byte.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        return "TEXT";
    }

    private static boolean isAutoId(Field id, Object entity) throws IllegalAccessException {
        if (!sqlType(id.getType()).equals("INTEGER")) {
            return false;
        }
        Object v = id.get(entity);
        return v == null || ((Number) v).longValue() == 0;
    }

    private static Field idField(Class<?> type) {
        for (Field f : fields(type)) {
            if (f.getName().equals("id") || f.getName().equals("_id")) {
                return f;
            }
        }
        return null;
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> list = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) {
                    continue;
                }
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static <T> T newInstance(Class<T> type) throws Exception {
        java.lang.reflect.Constructor<T> ctor = type.getDeclaredConstructor();
        ctor.setAccessible(true);
        return ctor.newInstance();
    }

    private static String table(Class<?> type) {
        return type.getName().replace('.', '_').replace('$', '_');
    }

    private static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }
}
