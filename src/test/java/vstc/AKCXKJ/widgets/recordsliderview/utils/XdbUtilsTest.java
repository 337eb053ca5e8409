/*
 * Uses the XdbUtils singleton with a bean of plain public fields. Saving must assign increasing
 * ids, update must write by id, and column lookups must treat a value containing quotes as data.
 * It also stores, replaces and deletes a per-uid insert time.
 */
package vstc.AKCXKJ.widgets.recordsliderview.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local store keeps beans in SQLite: saved, found by a column, updated by id, forgotten. */
@RunWith(RobolectricTestRunner.class)
public class XdbUtilsTest {

    /**
     * Its public fields become columns, and id is filled in on save.
     */
    public static class Mark {
        public long id;
        public String dz;
        public boolean check;
    }

    @Test
    public void storesFindsUpdatesAndForgetsRows() {
        XdbUtils db = XdbUtils.getDbUtils(RuntimeEnvironment.getApplication());

        Mark a = new Mark();
        a.dz = "100";
        db.save(a);
        Mark b = new Mark();
        b.dz = "104";
        b.check = true;
        db.save(b);
        assertTrue(a.id > 0 && b.id > a.id);

        a.check = true;
        db.update(a);
        Mark found = db.findSingleBean(Mark.class, "dz", "100");
        assertEquals(a.id, found.id);
        assertTrue(found.check);
        // A value full of quotes finds nothing instead of both rows, so it is matched as a literal
        // value rather than run as SQL.
        assertNull(db.findSingleBean(Mark.class, "dz", "x' OR '1'='1"));
        assertEquals(2, db.findAll(Mark.class).size());

        // A uid with no entry reads as 0.
        assertEquals(0, db.getInsertTime("VSTA1"));
        // A later write for the same uid replaces the earlier one, and a date-time string is read
        // back as epoch milliseconds in the default time zone, which GregorianCalendar also uses.
        db.forInsertTime("VSTA1", "1700000000000");
        db.forInsertTime("VSTA1", "2024-01-02 03:04:05");
        db.forInsertTime("VSTA2", "5");
        assertEquals(new java.util.GregorianCalendar(2024, 0, 2, 3, 4, 5).getTimeInMillis(), db.getInsertTime("VSTA1"));
        // Deleting VSTA1 leaves VSTA2 at 5, so deletion touches only the given uid.
        db.deleteFromUid("VSTA1");
        assertEquals(0, db.getInsertTime("VSTA1"));
        assertEquals(5, db.getInsertTime("VSTA2"));
    }
}
