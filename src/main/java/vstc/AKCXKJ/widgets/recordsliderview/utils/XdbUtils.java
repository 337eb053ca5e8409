package vstc.AKCXKJ.widgets.recordsliderview.utils;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The app's local store of beans (DbUtils over one SQLite database), with the time up to which each
 * camera's messages have been stored. A failed call is logged and answers empty.
 */
public class XdbUtils {
    private static final String DB_NAME = "xdb_message";
    private static XdbUtils ins;
    private final DbUtils db;

    /** The time up to which a camera's messages are stored. */
    public static class InsertTime {
        public int id;
        public String uid;
        public String time;
    }

    private XdbUtils(Context context) {
        db = DbUtils.create(context, DB_NAME);
    }

    public static synchronized XdbUtils getDbUtils(Context context) {
        if (ins == null) {
            ins = new XdbUtils(context);
        }
        return ins;
    }

    public void save(Object bean) {
        try {
            db.save(bean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void update(Object bean) {
        try {
            db.update(bean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /** The first bean whose column has the value, or null. */
    public <T> T findSingleBean(Class<T> type, String column, String value) {
        try {
            return db.findFirst(type, column, value);
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    public <T> List<T> findAll(Class<T> type) {
        try {
            return db.findAll(type);
        } catch (DbException e) {
            e.printStackTrace();
            return new ArrayList<T>();
        }
    }

    /** Keeps the camera's insert time, replacing the one kept before. */
    public void forInsertTime(String uid, String time) {
        try {
            InsertTime row = db.findFirst(InsertTime.class, "uid", uid);
            if (row == null) {
                row = new InsertTime();
                row.uid = uid;
                row.time = time;
                db.save(row);
            } else {
                row.time = time;
                db.update(row);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * The camera's insert time in milliseconds (a kept number as it is, a kept
     * "yyyy-MM-dd HH:mm:ss" converted), 0 when none is kept.
     */
    public long getInsertTime(String uid) {
        InsertTime row = findSingleBean(InsertTime.class, "uid", uid);
        if (row == null || row.time == null || row.time.isEmpty()) {
            return 0;
        }
        try {
            return Long.parseLong(row.time.trim());
        } catch (NumberFormatException e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(row.time.trim()).getTime();
            } catch (ParseException e1) {
                return 0;
            }
        }
    }

    /** Forgets the camera's insert time, so that its messages are fetched again. */
    public void deleteFromUid(String uid) {
        try {
            db.delete(InsertTime.class, "uid", uid);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
