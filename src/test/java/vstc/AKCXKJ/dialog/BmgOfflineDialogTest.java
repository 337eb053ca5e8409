/*
 * Robolectric tests of BmgOfflineDialog shown over a bare Activity. They check the two link lines
 * built from string resources, that the data-plan link starts nothing until setqueryServiceParams
 * supplies the camera and then opens H5Activity with the card's ICCID, that unbind and reconnect
 * need a listener, and that close dismisses the dialog.
 */
package vstc.AKCXKJ.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vstc.AKCXKJ.activity.h5.H5Info;
import vstc.AKCXKJ.activity.h5.view.H5Activity;
import vstc.AKCXKJ.activity.tools.UnBindWebActivity;
import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.data.LocalCameraData;

@RunWith(RobolectricTestRunner.class)
public class BmgOfflineDialogTest {

    @After
    public void tearDown() {
        // The query test adds a camera to the static list, so it is cleared to keep it out of
        // later tests.
        LocalCameraData.listItems.clear();
    }

    @Test
    public void theOfflineDialogsLinksOpenThe4GPlanAndTheUnbindPage() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        BmgOfflineDialog dialog = new BmgOfflineDialog(home);
        dialog.show();
        TextView query = dialog.findViewById(R.id.tv_query_service);
        // The data-plan line is the offline tip, a comma, then the link text; the unbind line
        // below joins its two strings with no separator.
        assertEquals(home.getString(com.common.R.string.dialogfragment_no_online_4g_tip2) + ","
                + home.getString(com.common.R.string.bmg_offline_link_query_flow_des), query.getText().toString());
        assertEquals(home.getString(com.common.R.string.bmg_offline_des5) + home.getString(com.common.R.string.bmg_offline_link_unbind_des),
                ((TextView) dialog.findViewById(R.id.tv_unbind_service)).getText().toString());

        // Before the camera's card is known the link does nothing.
        query.performClick();
        // getNextStartedActivity hands over the next started intent and removes it; null means the
        // click started nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(dialog.isShowing());

        // The map's cameraid matches the ID passed to setqueryServiceParams, and the camera also
        // goes into the static list.
        Map<String, Object> camera = new HashMap<>();
        camera.put("cameraid", "VSTC4");
        camera.put("camera_iccid", "8986004");
        camera.put("camera_signal", "sig4");
        camera.put("camera_operator", "1");
        LocalCameraData.listItems.add(camera);
        dialog.setqueryServiceParams("VSTC4", camera);
        query.performClick();
        Intent plan = shadowOf(home).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), plan.getComponent().getClassName());
        // The ICCID given in the map reaches the page's H5Info as ccid.
        assertEquals("8986004", ((H5Info) plan.getSerializableExtra("h5_Info")).ccid);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void unbindAndReconnectActOnlyWithAListenerAndCloseAlwaysCloses() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        BmgOfflineDialog dialog = new BmgOfflineDialog(home);
        dialog.show();
        // With no listener set, neither reconnect nor unbind starts anything or closes the dialog.
        dialog.findViewById(R.id.tv_reconnect).performClick();
        dialog.findViewById(R.id.tv_unbind_service).performClick();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());

        // A one-element array, so the lambda can count calls.
        final int[] reconnects = new int[1];
        dialog.setOkListenner(() -> reconnects[0]++);
        dialog.findViewById(R.id.tv_unbind_service).performClick();
        Intent unbind = shadowOf(home).getNextStartedActivity();
        assertEquals(UnBindWebActivity.class.getName(), unbind.getComponent().getClassName());
        // The unbind URL carries an empty userid, the RGB colour and the oemId; opening it does
        // not call the reconnect listener.
        assertTrue(unbind.getStringExtra("url").contains("/G4/v1/rebind?userid=&rgb=[53,132,219]&oemId=AKCXKJ"));
        assertEquals(0, reconnects[0]);

        dialog.show();
        dialog.findViewById(R.id.tv_reconnect).performClick();
        // Reconnect calls the listener once and dismisses the dialog.
        assertEquals(1, reconnects[0]);
        assertFalse(dialog.isShowing());

        dialog.show();
        dialog.findViewById(R.id.tv_close).performClick();
        assertFalse(dialog.isShowing());
    }
}
