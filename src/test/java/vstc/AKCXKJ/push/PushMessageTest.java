/*
 * Checks PushMessage's duplicate filter. Compare accepts an AlarmMessage whose time string
 * dataBuff does not yet hold, and rejects one it does. Times that differ only in letter case count
 * as the same. The buffer keeps only the newest 25 times.
 */
package vstc.AKCXKJ.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import vstc.AKCXKJ.bean.AlarmMessage;

public class PushMessageTest {

    @Test
    public void aPushIsTakenOnceByItsTimeAndTheBufferKeepsTheLast25() {
        // dataBuff is static, so it is cleared before and after the test to keep its entries away
        // from other tests.
        PushMessage.clearDate();
        assertTrue(PushMessage.Compare(new AlarmMessage("2024-01-02 15:30:00a")));
        assertFalse(PushMessage.Compare(new AlarmMessage("2024-01-02 15:30:00A")));
        for (int i = 1; i < 30; i++) {
            assertTrue(PushMessage.Compare(new AlarmMessage("t" + i)));
        }
        // The first time plus t1 to t29 makes 30 accepted entries. Keeping 25 drops the first time
        // and t1 to t4, so the head is t5.
        assertEquals(25, PushMessage.dataBuff.size());
        assertEquals("t5", PushMessage.dataBuff.getFirst().getTime());
        // the oldest times have left the buffer and are taken again
        assertTrue(PushMessage.Compare(new AlarmMessage("2024-01-02 15:30:00a")));
        PushMessage.clearDate();
    }
}
