/*
 * Follows the payment flow from the pay order screen to the pay screen, and reaches the Alipay
 * warning in the shared pay base class through a bare subclass. The pay order screen is opened
 * with int prices, shows them as doubles, switches between the payment-type buttons and forwards
 * the real price as a double. Its countdown is driven by advancing Robolectric's main looper
 * clock. The pay screen's two payment buttons open a cost dialog, and its back button asks before
 * finishing.
 */
package user.sunny.tw886news.module.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import user.sunny.tw886news.R;
import user.sunny.tw886news.module.order.pay.PayActivity;
import user.sunny.tw886news.module.order.pay.PayBaseActivity;
import user.sunny.tw886news.module.order.pay.PayOrderActivity;

/** Jobs 12, 13 and 23: pay order, pay, and PayBaseActivity's Alipay warning. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    /** The pay order screen as the ticket order opens it (int prices). */
    static PayOrderActivity openPayOrder() {
        // The prices are put as ints, the same way the ticket order sends them, yet the screen
        // shows them as "¥250.0" and "¥270.0".
        Intent intent = new Intent().putExtra("real_price", 250).putExtra("total_price", 270)
                .putExtra("pay_for_content", "賞鯨");
        return Robolectric.buildActivity(PayOrderActivity.class, intent).setup().get();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void payOrderChoosesTypeAndConfirms() {
        PayOrderActivity activity = openPayOrder();
        assertEquals("¥250.0", text(activity.findViewById(R.id.id_tv_real_price)));
        assertEquals("¥270.0", text(activity.findViewById(R.id.id_tv_total_price)));
        assertEquals("賞鯨", text(activity.findViewById(R.id.id_tv_pay_for_content)));
        assertTrue(activity.findViewById(R.id.id_btn_select_alipay).isSelected());

        // The payment choice is exclusive: selecting WeChat deselects Alipay.
        activity.findViewById(R.id.id_btn_select_wechat).performClick();
        assertTrue(activity.findViewById(R.id.id_btn_select_wechat).isSelected());
        assertFalse(activity.findViewById(R.id.id_btn_select_alipay).isSelected());

        activity.findViewById(R.id.id_btn_confirm_pay).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), next.getComponent().getClassName());
        // PayActivity receives the real price, 250, under the key total_price, as a double.
        assertEquals(250.0, next.getDoubleExtra("total_price", 0), 0);
    }

    /** The countdown starts at two hours, ticks each second, and stops at its last second. */
    @Test
    public void payOrderCountdown() {
        PayOrderActivity activity = openPayOrder();
        TextView time = activity.findViewById(R.id.id_tv_payment_remaining_time);
        String label = activity.getString(R.string.str_payment_remaining_time);
        // The time fields are not zero-padded. Advancing 1 second gives 1:59:59, and 3599 more
        // seconds (3600 in all) gives 1:0:0. A further 3700 seconds would pass the two-hour mark,
        // yet the text holds at 0:0:1.
        assertEquals(label + " 2:0:0", time.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(label + " 1:59:59", time.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3599));
        assertEquals(label + " 1:0:0", time.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3700));
        assertEquals(label + " 0:0:1", time.getText().toString());
    }

    @Test
    public void payShowsCostDialogAndAsksBeforeLeaving() {
        PayOrderActivity order = openPayOrder();
        order.findViewById(R.id.id_btn_confirm_pay).performClick();
        // The pay screen is built from the pay order screen's real intent, so its cost of 250.0
        // comes through that extra.
        PayActivity activity = Robolectric.buildActivity(PayActivity.class,
                shadowOf(order).getNextStartedActivity()).setup().get();
        assertEquals("250.0", text(activity.findViewById(R.id.id_tv_order_cost)));

        activity.findViewById(R.id.id_btn_payment_wechat).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay.isShowing());
        assertEquals("250.0", text(pay.findViewById(R.id.id_tv_order_cost)));
        // Closing the cost dialog hides it, and the Alipay button then shows the same dialog
        // instance again.
        pay.findViewById(R.id.id_img_close).performClick();
        assertFalse(pay.isShowing());
        activity.findViewById(R.id.id_btn_payment_alipay).performClick();
        assertTrue(pay.isShowing());
        pay.findViewById(R.id.id_btn_immediate_payment).performClick();
        assertEquals("immediate payment function!", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.id_img_back).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.str_sure_exit), text(confirm.findViewById(R.id.id_context)));
        // Back only raises the exit prompt. The screen finishes once OK is tapped.
        assertFalse(activity.isFinishing());
        confirm.findViewById(R.id.btn_ok).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Nothing in the app extends PayBaseActivity; this is the smallest subclass that reaches it. */
    public static class TestPayActivity extends PayBaseActivity {
    }

    @Test
    public void payBaseWarnsWithoutRsaKeys() {
        TestPayActivity activity = Robolectric.buildActivity(TestPayActivity.class).setup().get();
        // The argument is a JSON order string. With the keys unset, the call shows the warning
        // dialog instead of paying.
        activity.onAlipayPayment("{\"subject\":\"賞鯨\"}");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("需要配置APPID | RSA_PRIVATE", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper is drained after the positive button so the finish it triggers is processed
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
