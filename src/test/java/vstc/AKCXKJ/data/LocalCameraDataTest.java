/*
 * Plain JUnit test of LocalCameraData's static camera list: adding the same camera twice keeps one
 * entry, and updates change its name, password and status in place.
 */
package vstc.AKCXKJ.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LocalCameraDataTest {

    @Test
    public void keepsAnAddedCameraOnceAndUpdatesIt() {
        // The list is static and outlives each test, so it is emptied first.
        LocalCameraData.listItems.clear();
        assertTrue(LocalCameraData.CheckCameraInfo("VSTC123456ABCDE"));
        LocalCameraData.newAddCamera("Door", "VSTC123456ABCDE", "admin", "pwd1");
        LocalCameraData.newAddCamera("Door", "VSTC123456ABCDE", "admin", "pwd1");
        assertEquals(1, LocalCameraData.listItems.size());
        // Once the ID is in the list this check turns false, while the name check below finds
        // "Door".
        assertFalse(LocalCameraData.CheckCameraID("VSTC123456ABCDE"));
        assertTrue(LocalCameraData.getCameraSameName("Door"));

        LocalCameraData.updateCameraInfo("VSTC123456ABCDE", "Gate", "pwd2");
        LocalCameraData.upDateCameraStatus("VSTC123456ABCDE", 2);
        assertEquals("pwd2", LocalCameraData.getCameraPwd("VSTC123456ABCDE"));
        assertEquals("Gate", LocalCameraData.getCameraName("VSTC123456ABCDE"));
        // Each entry is a map, and the status sits under the "pppp_status" key.
        assertEquals(2, LocalCameraData.listItems.get(0).get("pppp_status"));
    }
}
