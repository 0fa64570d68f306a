/*
 * Robolectric tests of the purchase page, in which BillingProcessor's private static "owned" set
 * stands for what the store reports as bought. own adds a product id before a screen opens, and
 * ownNothing empties the set after each test. Because the set is static, skipping that reset would
 * carry ownership over into the next test.
 */
package valrodex.arc.IAP;

import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.BillingProcessor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Set;

import valrodex.arc.ArcCustom.Constants;
import valrodex.arc.ArcWidgets.ChooseTopWidget;
import valrodex.arc.MainActivity;
import valrodex.arc.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static valrodex.arc.Phone.home;
import static valrodex.arc.Phone.idle;
import static valrodex.arc.Phone.open;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    /** Test-only: the store says the user owns the product. */
    static void own(String product) {
        // Reads the private static set by reflection, so the set must be mutable for add to work.
        Set<String> owned = ReflectionHelpers.getStaticField(BillingProcessor.class, "owned");
        owned.add(product);
    }

    /**
     * Runs after every test, so each test starts as an unpaid user.
     */
    @After
    public void ownNothing() {
        Set<String> owned = ReflectionHelpers.getStaticField(BillingProcessor.class, "owned");
        owned.clear();
    }

    @Test
    public void theStoreAnswersUnpaidSoThePageListsTheProductsAndBuyingLeavesTheUserFree() {
        ActivityController<MainActivity> home = home();
        // With nothing owned, the page stays open and shows the three plans in order: monthly,
        // yearly, one-time.
        ArcInAppPage page = open(ArcInAppPage.class, null);
        assertEquals(page.getString(R.string.subscribe_monthly), ((RadioButton) page.findViewById(R.id.rd_1)).getText().toString());
        assertEquals(page.getString(R.string.subscribe_yearly), ((RadioButton) page.findViewById(R.id.rd_2)).getText().toString());
        assertEquals(page.getString(R.string.one_time_pay), ((RadioButton) page.findViewById(R.id.rd_3)).getText().toString());

        page.findViewById(R.id.purchase_text).performClick();
        // Lets any billing callbacks from the purchase click run before the state is checked.
        idle(500);
        assertFalse(page.isFinishing());
        // The click alone does not make the user prime.
        assertFalse(Constants.isUserPrime(page));
    }

    @Test
    public void aPaidUserIsRecognisedByThePurchasePage() {
        ActivityController<MainActivity> home = home();
        // Must run before the page opens, because the page checks ownership while it sets up.
        own("valrodex.arc.yearly");
        ArcInAppPage page = open(ArcInAppPage.class, null);
        // On finding an owned product, the page finishes at once and the user counts as prime.
        assertTrue(page.isFinishing());
        assertTrue(Constants.isUserPrime(page));

        ChooseTopWidget chooser = open(ChooseTopWidget.class, null);
        ((RecyclerView) chooser.findViewById(R.id.arc_widget_list)).findViewHolderForAdapterPosition(2).itemView.performClick();
        idle(500);
        // The item at adapter position 2 was clicked above, and the test expects it to be the
        // digital clock.
        chooser.findViewById(R.id.setWidgetText).performClick();
        assertTrue(chooser.isFinishing());
        // The choice is stored in "MyPrefs" under WHICH_ARC_WIDGET.
        assertEquals(MainActivity.WIDGET_ARC_DIGITAL_CLOCk,
                chooser.getSharedPreferences("MyPrefs", 0).getString(MainActivity.WHICH_ARC_WIDGET, ""));
    }
}
