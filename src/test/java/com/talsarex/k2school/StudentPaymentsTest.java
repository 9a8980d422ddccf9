/*
 * Checks a student's payments tab and their online payment orders. The first test opens a
 * payment's receipt and compares its header fields and its two line items. The second opens an
 * unpaid order, presses pay and waits until the screen's content is replaced by a WebView loaded
 * with a gateway URL carrying a token. It then starts the main screen again to show the order is
 * still unpaid and that a paid order has no pay button. The row helper lays the list out before it
 * takes a row's view.
 */
package com.talsarex.k2school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A student's payments and payment orders. */
public class StudentPaymentsTest extends AppTestBase {

    @Test
    public void paymentOpensItsReceiptWithItsLines() {
        Activity_Main main = login("4001", "negar4001");
        RecyclerView payments = waitForRows(openTab(main, "پرداخت های من").getView(), R.id.fg_tab29_recyclerView1);
        assertEquals(2, payments.getAdapter().getItemCount());
        // The first row is the payment whose receipt is checked below.
        row(payments, 0).performClick();

        Activity_paymentInfo receipt = openNext(Activity_paymentInfo.class);
        RecyclerView lines = waitForRows(receipt.getWindow().getDecorView(), R.id.ac_payment_info_rvitems);
        List<String> shown = texts(receipt.getWindow().getDecorView());
        // Each string must equal a whole shown text, which is why one entry keeps its leading
        // space and the amounts keep their thousands separators.
        for (String s : new String[] {"سرویس و کتاب کار", "موفق", "46,000,000", "778899", "HkqtzLmwPa82", "140400445566",
                "سرویس مدرسه", " - 3 عدد - ماه", "30,000,000", "کتاب کار", "16,000,000"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        assertEquals(2, lines.getAdapter().getItemCount());
    }

    @Test
    public void payingAnOrderOpensTheGatewayAndLeavesItUnpaid() {
        Activity_Main main = login("4001", "negar4001");
        RecyclerView orders = waitForRows(openTab(main, "پرداخت اینترنتی").getView(), R.id.fg_tab30_recyclerView1);
        // Before paying, the first order is marked unpaid.
        assertTrue(texts(row(orders, 0)).contains("پرداخت نشده"));
        row(orders, 0).performClick();

        Activity_paymentOrders order = openNext(Activity_paymentOrders.class);
        assertTrue(texts(order.getWindow().getDecorView()).containsAll(List.of("هنوز پرداخت نشده", "شهریه نیمسال دوم", "250,000,000")));
        order.findViewById(R.id.ac_paymentorders_btnsubmit).performClick();
        // The submit button is gone once the screen's content has been replaced by the gateway
        // page, so its absence marks the switch.
        waitUntil("the gateway", () -> order.findViewById(R.id.ac_paymentorders_btnsubmit) == null);
        // The gateway WebView is taken as the first child of the activity's content frame.
        WebView gateway = (WebView) ((android.view.ViewGroup) order.findViewById(android.R.id.content)).getChildAt(0);
        // The token in the loaded URL must be exactly 32 word characters.
        assertTrue(shadowOf(gateway).getLastLoadedUrl().matches("https://sep\\.shaparak\\.ir/OnlinePG/SendToken\\?token=\\w{32}"));

        // the gateway never confirms: started again, the app lists the order as unpaid, and the
        // paid one shows its paid state without a pay button
        Activity_Main again = open(Activity_Main.class, new Intent(RuntimeEnvironment.getApplication(), Activity_Main.class));
        RecyclerView reloaded = waitForRows(openTab(again, "پرداخت اینترنتی").getView(), R.id.fg_tab30_recyclerView1);
        assertTrue(texts(row(reloaded, 0)).contains("پرداخت نشده"));
        assertTrue(texts(row(reloaded, 1)).contains("پرداخت شده"));
        // Every intent started so far is taken off the queue, so whatever the next tap starts
        // comes first.
        while (nextStarted() != null) {
            // drops what the first main screen and the payment started
        }
        row(reloaded, 1).performClick();
        Activity_paymentOrders paid = openNext(Activity_paymentOrders.class);
        assertTrue(texts(paid.getWindow().getDecorView()).contains("پرداخت شده"));
        // A paid order hides the whole pay section, not only the button.
        assertEquals(View.GONE, paid.findViewById(R.id.ac_paymentorders_lldopayment).getVisibility());
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView returns no view holder for a position that has not been laid out, so the
        // layout pass comes first, otherwise itemView would throw on null.
        layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
