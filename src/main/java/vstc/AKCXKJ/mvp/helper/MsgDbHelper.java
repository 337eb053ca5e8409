/*
 * Keeps message-centre messages and fetched-log marks in one SQLite file shared by all instances
 * through a static Store. msg_insert writes messages and advances each camera's newest time in
 * XdbUtils. msg_select and msg_selectAll read them newest first; msg_selectAll also refills
 * LMessageFiltrateActivity's static lists and adds filter rows. Rows are matched by the five key
 * columns, with null fields stored and matched as "".
 */
package vstc.AKCXKJ.mvp.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import vstc.AKCXKJ.activity.LMessageFiltrateActivity;
import vstc.AKCXKJ.bean.db.MsgFieareDz;
import vstc.AKCXKJ.bean.results.MsgCenterDeatilsBean;
import vstc.AKCXKJ.bean.results.MsgMarkBean;
import vstc.AKCXKJ.bean.results.MsgSelectorBean;
import vstc.AKCXKJ.widgets.recordsliderview.TimeStringUtils;
import vstc.AKCXKJ.widgets.recordsliderview.common.Constants;
import vstc.AKCXKJ.widgets.recordsliderview.utils.XdbUtils;

/**
 * The stored messages of the message centre (table msg) and the abstracts whose logs were fetched
 * (table mark: one row per camera and day).
 */
public class MsgDbHelper {
    /**
     * The order of these columns sets the cursor indexes 0 to 6 that query reads.
     */
    private static final String COLUMNS = "uid, dz, type, tfcard, date, fileid, read";
    /**
     * Matches the UNIQUE columns of msg in the same order as key() supplies its arguments.
     */
    private static final String KEY = "uid = ? AND dz = ? AND type = ? AND tfcard = ? AND date = ?";
    /**
     * Static so that all helpers built with the same application context reuse one
     * SQLiteOpenHelper.
     */
    private static Store store;
    private final Context context;
    private final Store db;

    /**
     * The one open database of the app, shared by every MsgDbHelper.
     */
    private static class Store extends SQLiteOpenHelper {
        private final Context app;

        Store(Context app) {
            // Version 1 with an empty onUpgrade, so a schema change here does nothing to an
            // existing file.
            super(app, "msgcenter.db", null, 1);
            this.app = app;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // UNIQUE on the five key columns lets CONFLICT_IGNORE in msg_insert skip a message
            // already stored.
            db.execSQL("CREATE TABLE msg (id INTEGER PRIMARY KEY AUTOINCREMENT, uid TEXT NOT NULL, dz TEXT NOT NULL,"
                    + " type TEXT NOT NULL, tfcard TEXT NOT NULL, date TEXT NOT NULL, fileid TEXT NOT NULL, read INTEGER NOT NULL DEFAULT 0,"
                    + " UNIQUE (uid, dz, type, tfcard, date))");
            db.execSQL("CREATE TABLE mark (uid TEXT NOT NULL, date TEXT NOT NULL, PRIMARY KEY (uid, date))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public MsgDbHelper(Context context) {
        // The application context is kept so the static store never holds on to an activity.
        this.context = context.getApplicationContext();
        synchronized (MsgDbHelper.class) {
            // A store opened for another context is replaced; the lock stops two threads building
            // two stores at once.
            if (store == null || store.app != this.context) {
                store = new Store(this.context);
            }
            db = store;
        }
    }

    private SQLiteDatabase getWritableDatabase() {
        return db.getWritableDatabase();
    }

    private SQLiteDatabase getReadableDatabase() {
        return db.getReadableDatabase();
    }

    /**
     * Records that the logs of camera uid on day date (yyyyMMdd) are stored.
     */
    public void mark_insert(String uid, String date) {
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("date", date);
        // The (uid, date) primary key makes a repeated mark a no-op.
        getWritableDatabase().insertWithOnConflict("mark", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public List<MsgMarkBean> mark_getMarkList() {
        List<MsgMarkBean> list = new ArrayList<MsgMarkBean>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT uid, date FROM mark", null);
        try {
            while (cursor.moveToNext()) {
                list.add(new MsgMarkBean(cursor.getString(0), cursor.getString(1)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private static String text(String value) {
        // Columns are NOT NULL, so a null field becomes "" both when stored and when matched.
        return value == null ? "" : value;
    }

    /**
     * Stores new messages (a message stored before is kept as it is), and for each camera the time of its newest stored message, from which
     * LogRunable keeps only newer log entries.
     */
    public void msg_insert(List<MsgCenterDeatilsBean> list) {
        SQLiteDatabase db = getWritableDatabase();
        XdbUtils dbUtils = XdbUtils.getDbUtils(context);
        for (MsgCenterDeatilsBean bean : list) {
            ContentValues values = new ContentValues();
            values.put("uid", text(bean.getUid()));
            values.put("dz", text(bean.getDz()));
            values.put("type", text(bean.getType()));
            values.put("tfcard", text(bean.getTfcard()));
            values.put("date", text(bean.getDate()));
            values.put("fileid", text(bean.getFileid()));
            values.put("read", bean.isRead() ? 1 : 0);
            // A duplicate key is skipped, so a stored message keeps its read flag even if the new
            // bean differs.
            db.insertWithOnConflict("msg", null, values, SQLiteDatabase.CONFLICT_IGNORE);
            long time = TimeStringUtils.time2string(bean.getDate());
            // The camera's time only moves forward, e.g. stored 1000 with a bean at 900 stays
            // 1000.
            if (time > dbUtils.getInsertTime(bean.getUid())) {
                dbUtils.forInsertTime(bean.getUid(), String.valueOf(time));
            }
        }
    }

    private List<MsgCenterDeatilsBean> query(String where, List<String> args) {
        List<MsgCenterDeatilsBean> list = new ArrayList<MsgCenterDeatilsBean>();
        // Dates are compared as text, so newest first holds only while they share one sortable
        // format.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT " + COLUMNS + " FROM msg" + where + " ORDER BY date DESC",
                args.toArray(new String[0]));
        try {
            while (cursor.moveToNext()) {
                list.add(new MsgCenterDeatilsBean(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getInt(6) == 1));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private static String notIn(String column, List<String> values, List<String> args) {
        // No values means no extra condition and no arguments.
        if (values == null || values.isEmpty()) {
            return "";
        }
        // Placeholders are added in step with args, e.g. [a, b] gives " AND dz NOT IN (?, ?)" and
        // adds a and b.
        StringBuilder sb = new StringBuilder(" AND " + column + " NOT IN (");
        for (int i = 0; i < values.size(); i++) {
            sb.append(i == 0 ? "?" : ", ?");
            args.add(values.get(i));
        }
        return sb.append(")").toString();
    }

    /**
     * The messages of one day (yyyy-MM-dd), newest first, less the alarm types and cameras that the
     * filter in Constants leaves out.
     */
    public List<MsgCenterDeatilsBean> msg_select(String day) {
        List<String> args = new ArrayList<String>();
        // The day is the first argument, matching the first placeholder; notIn then appends the dz
        // and uid values in that order.
        args.add(day + "%");
        String where = " WHERE date LIKE ?";
        MsgSelectorBean selector = Constants.msgSelectorBean;
        if (selector != null) {
            where += notIn("dz", selector.getOffDz(), args);
            where += notIn("uid", selector.getOffUid(), args);
        }
        return query(where, args);
    }

    /**
     * Every stored message, newest first. The filter screen's lists are refilled from them: one
     * message per alarm type and the cameras that have messages; each new alarm type gets a
     * filter row that shows it.
     */
    public List<MsgCenterDeatilsBean> msg_selectAll() {
        List<MsgCenterDeatilsBean> all = query("", new ArrayList<String>());
        List<MsgCenterDeatilsBean> dzList = new ArrayList<MsgCenterDeatilsBean>();
        List<String> dzSeen = new ArrayList<String>();
        List<String> uids = new ArrayList<String>();
        XdbUtils dbUtils = XdbUtils.getDbUtils(context);
        for (MsgCenterDeatilsBean bean : all) {
            // Rows arrive newest first, so each alarm type is represented by its newest message.
            if (!dzSeen.contains(bean.getDz())) {
                dzSeen.add(bean.getDz());
                dzList.add(bean);
                if (dbUtils.findSingleBean(MsgFieareDz.class, "dz", bean.getDz()) == null) {
                    // A new alarm type gets a row with check true, so it starts out switched on.
                    dbUtils.save(new MsgFieareDz(System.currentTimeMillis(), bean.getDz(), true));
                }
            }
            if (!uids.contains(bean.getUid())) {
                uids.add(bean.getUid());
            }
        }
        // The filter screen's static lists are replaced, not merged, on every call.
        LMessageFiltrateActivity.mMsgCenterDeatilsBean.clear();
        LMessageFiltrateActivity.mMsgCenterDeatilsBean.addAll(dzList);
        LMessageFiltrateActivity.mMessageCameraEntity_list.clear();
        LMessageFiltrateActivity.mMessageCameraEntity_list.addAll(uids);
        return all;
    }

    private static String[] key(MsgCenterDeatilsBean bean) {
        return new String[]{text(bean.getUid()), text(bean.getDz()), text(bean.getType()), text(bean.getTfcard()), text(bean.getDate())};
    }

    public void msg_read(MsgCenterDeatilsBean bean) {
        ContentValues values = new ContentValues();
        values.put("read", 1);
        // Marks the one row whose five key columns match the bean, with nulls matched as "".
        getWritableDatabase().update("msg", values, KEY, key(bean));
    }

    public void msg_delete(MsgCenterDeatilsBean bean) {
        getWritableDatabase().delete("msg", KEY, key(bean));
    }

    /**
     * Deletes every message of one camera. The camera's newest time stays, so a refresh does not
     * bring the deleted messages back.
     */
    public void msg_deleteFromUid(String uid) {
        // Only msg rows are removed; mark rows for this camera stay.
        getWritableDatabase().delete("msg", "uid = ?", new String[]{uid});
    }
}
