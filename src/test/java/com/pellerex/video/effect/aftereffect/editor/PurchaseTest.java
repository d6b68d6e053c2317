package com.pellerex.video.effect.aftereffect.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class PurchaseTest {
    private VideoEditorActivity editor;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        Flow.setUp();
        editor = Flow.openEditor(Flow.clip(320, 240, 3));
        // Mode 0 is MODE_PRIVATE. This is the file the app writes its purchase flags to, as the
        // check on check_filter_purchase below shows.
        prefs = editor.getSharedPreferences("MyPrefsFile", 0);
    }

    @Test
    public void aLockedFilterOffersPurchasesUnpaidBuyFailsRestoreFindsNothingAndAReportedPurchaseUnlocks() {
        // Item 5 of the filter category is locked at the start, because locks(5, 20) in the next
        // test leaves only items 0 to 4 free.
        click(editor.filterFx);
        Flow.stripItem(editor, 5).performClick();
        Dialog payment = paymentDialog();
        Flow.await(() -> text(payment, R.id.unlock_filters).contains("$"));
        assertEquals("Unlock All Filters - $0.99", text(payment, R.id.unlock_filters));
        assertEquals("Unlock All Glitch FX - $1.49", text(payment, R.id.unlock_glitch_fx));
        assertEquals("Unlock Everything - $2.49", text(payment, R.id.unlock_everything));
        assertEquals("Remove Ads - $0.99", text(payment, R.id.remove_ads));

        payment.findViewById(R.id.unlock_filters).performClick();
        Flow.idleFor(100);
        assertFalse(payment.isShowing());
        assertEquals("Billing not initialized.Please try again later", ShadowToast.getTextOfLatestToast());

        // The same locked item is clicked again to reopen the payment dialog before a restore is
        // asked for.
        Flow.stripItem(editor, 5).performClick();
        Flow.await(() -> true);
        paymentDialog().findViewById(R.id.restore).performClick();
        AlertDialog restore = ShadowAlertDialog.getLatestAlertDialog();
        restore.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Flow.idleFor(100);
        assertFalse(prefs.getAll().containsValue("YES"));
        paymentDialog().findViewById(R.id.cancel_dialog).performClick();
        Flow.idleFor(100);

        BillingProcessor.IBillingHandler handler = ReflectionHelpers.getField(editor.bp, "handler");
        // After this product id is reported, the test expects check_filter_purchase to be YES,
        // item 5's lock layer gone, and a click to show the overlay with no payment dialog.
        handler.onProductPurchased("com.zlogic.purchase.glitch_vigente_filters", null);
        assertEquals("YES", prefs.getString("check_filter_purchase", "NO"));
        assertEquals(View.GONE, upperLayer(5).getVisibility());
        Flow.stripItem(editor, 5).performClick();
        Flow.idleFor(100);
        assertNull(paymentDialog());
        assertEquals(View.VISIBLE, editor.overlayImageView.getVisibility());
    }

    @Test
    public void eachCategoryAndTabLocksItsItemsPastTheFreeOnesUntilBought() {
        // In the category shown first, 7 of 31 items are free, so locks(7, 31) is seven 0s
        // followed by twenty-four 1s.
        assertEquals(locks(7, 31), locks());
        // Every other tab of that category leaves 3 items free. Each tab's count comes from the
        // adapter, so only the free number is fixed.
        assertOtherTabsFree(3);
        click(editor.filterFx);
        assertEquals(locks(5, 20), locks());
        assertOtherTabsFree(5);

        BillingProcessor.IBillingHandler handler = ReflectionHelpers.getField(editor.bp, "handler");
        // After glitch_effects is bought, the filter category's acid trip tab still locks past 5
        // of 30. Every glitch item and all 13 glitch acid trip items are free. Buying
        // glitch_everything then frees all 20 filters.
        handler.onProductPurchased("com.zlogic.purchase.glitch_effects", null);
        click(editor.acidTripTv);
        assertEquals(locks(5, 30), locks());
        click(editor.glitchFx);
        assertEquals(locks(31, 31), locks());
        click(editor.acidTripTv);
        assertEquals(locks(13, 13), locks());
        handler.onProductPurchased("com.zlogic.purchase.glitch_everything", null);
        click(editor.filterFx);
        assertEquals(locks(20, 20), locks());
    }

    /**
     * Clicks each of the four other tabs of the current category in turn. For each tab it expects
     * the first free items open and the rest locked, reading the count from filterAdapter after
     * the click.
     */
    private void assertOtherTabsFree(int free) {
        for (View tab : new View[]{editor.acidTripTv, editor.duotoneTv, editor.oldSchoolTv, editor.blackWhiteTv}) {
            click(tab);
            assertEquals(locks(free, editor.filterAdapter.getCount()), locks());
        }
    }

    private void click(View view) {
        view.performClick();
        // 100 ms of idling lets the work the click posts run before the caller reads any views.
        Flow.idleFor(100);
    }

    /** "0" for each of the first free items, "1" for each locked one after. */
    private static String locks(int free, int count) {
        // For example, locks(5, 20) gives five 0s then fifteen 1s. A count below free would make
        // repeat throw.
        return "0".repeat(free) + "1".repeat(count - free);
    }

    /** "1" for each strip item that shows its lock layer, "0" for the others. */
    private String locks() {
        StringBuilder shown = new StringBuilder();
        // The strip's first child is the row that holds one view per item, so its child i is strip
        // item i.
        for (int i = 0; i < ((ViewGroup) editor.horizontlListview.getChildAt(0)).getChildCount(); i++) {
            shown.append(upperLayer(i).getVisibility() == View.VISIBLE ? "1" : "0");
        }
        return shown.toString();
    }

    private View upperLayer(int item) {
        return ((ViewGroup) editor.horizontlListview.getChildAt(0)).getChildAt(item).findViewById(R.id.upper_layer);
    }

    /** The payment dialog that is showing, or null. */
    private static Dialog paymentDialog() {
        // Dialogs stay in getShownDialogs after they are dismissed, so the isShowing check picks
        // the open one. An unlock_filters view marks it as the payment dialog.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.unlock_filters) != null) {
                return dialog;
            }
        }
        return null;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
