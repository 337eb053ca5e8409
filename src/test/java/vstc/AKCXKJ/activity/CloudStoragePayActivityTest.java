/*
 * Opens the cloud storage pay screen with a JSON product description and account extras. It checks
 * that pressing pay leaves the failure text, a cancelled result and a screen that stays open.
 */
package vstc.AKCXKJ.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vstc.AKCXKJ.client.R;

@RunWith(RobolectricTestRunner.class)
public class CloudStoragePayActivityTest {

    @Test
    public void aPurchaseAnswersUnpaid() {
        // payParams is a JSON string, and its title fills the product name view.
        Intent intent = new Intent().putExtra("payParams", "{\"productId\":\"cloud_7d\",\"title\":\"7-day cloud\",\"money\":\"1.99\",\"orderId\":\"A-1\"}")
                .putExtra("uid", "VSTC000001").putExtra("userid", "u1").putExtra("authkey", "ak1");
        CloudStoragePayActivity activity = Robolectric.buildActivity(CloudStoragePayActivity.class, intent).setup().get();
        assertEquals("7-day cloud", ((TextView) activity.findViewById(R.id.tv_product_name)).getText().toString());

        activity.findViewById(R.id.btn_pay).performClick();
        // Runs the payment outcome posted to the main thread before the result is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.cloud_pay_failure), ((TextView) activity.findViewById(R.id.tv_pay_result)).getText().toString());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertFalse(activity.isFinishing());
    }
}
