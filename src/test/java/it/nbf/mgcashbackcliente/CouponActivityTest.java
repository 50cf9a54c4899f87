/*
 * Robolectric tests of CouponActivity. Each test first writes two coupon rows to the app's
 * coupon_data file with Dati.store, then builds the activity so that its start-up reads them. One
 * test checks that the launcher intent resolves to this screen and that the screen shows the
 * stored titles. The other taps the second row and checks the intent sent to CouponDetailActivity:
 * it should carry that row's fields plus the extras the list was started with, and the list should
 * then finish.
 */
package it.nbf.mgcashbackcliente;

import static it.nbf.mgcashbackcliente.Dati.row;
import static it.nbf.mgcashbackcliente.Dati.store;
import static it.nbf.mgcashbackcliente.Dati.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher's coupon list and the tap that opens a coupon's detail. */
@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {
    /**
     * Field positions, as the tap test reads them back: 1 is the code, 2 the barcode, 3 the title,
     * 7 the type, 10 the discount percent and 12 the validity date. Type "P" carries both prices,
     * and the detail test shows 1250 rendered as 12,50.
     */
    private static final String PIZZA = row("C001", "8012345678901", "Pizza", "Da Mario", "Una pizza", "", "P", "1250", "900", "", "", "31/12/2027");
    /**
     * A type "S" coupon that has empty price fields and a percent of 20 in field 10. It is the row
     * at list position 1 that the tap test opens.
     */
    private static final String LIBRI = row("C002", "8012345678902", "Libri", "Libreria", "Sconto", "", "S", "", "", "20", "", "30/06/2027");

    @Test
    public void launcherIsTheCouponListOfTheStoredCoupons() throws Exception {
        // The file must be written before buildActivity, because the list is filled while the
        // activity is being set up.
        store("coupon_data", PIZZA, LIBRI);
        Intent launch = Dati.app().getPackageManager().getLaunchIntentForPackage(Dati.app().getPackageName());
        assertEquals(CouponActivity.class.getName(), launch.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(CouponActivity.class, launch).setup().get();
        List<String> shown = texts(list.findViewById(R.id.elenco_Layout));
        // The launch intent carries no TITOLO extra. Dati.texts returns the visible TextViews in
        // tree order, so index 1 is expected to hold the app name.
        assertEquals(getString(R.string.app_name), shown.get(1));
        assertTrue(shown.contains("Pizza"));
        assertTrue(shown.contains("Libri"));
    }

    @Test
    public void tapOpensTheDetailWithTheCouponAndFinishes() throws Exception {
        store("coupon_data", PIZZA, LIBRI);
        // Of these extras, the detail screen should receive TITOLO under the key TITLE, and
        // PARAM02 and PARAM04 under their own names.
        Intent start = new Intent(Dati.app(), CouponActivity.class).putExtra("TITOLO", "Offerte")
                .putExtra("PARAM02", "Solo QR").putExtra("PARAM03", "02").putExtra("PARAM04", "x");
        CouponActivity list = Robolectric.buildActivity(CouponActivity.class, start).setup().get();
        ListView view = (ListView) list.findViewById(R.id.elenco_lista);
        // Position 1 is the second stored row (LIBRI), so every extra checked below comes from
        // C002. The clicked view itself is passed as null.
        view.performItemClick(null, 1, 1);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(CouponDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("C002", detail.getStringExtra("CODICE"));
        assertEquals("8012345678902", detail.getStringExtra("BARCODE"));
        assertEquals("Libri", detail.getStringExtra("TITOLO"));
        assertEquals("S", detail.getStringExtra("TIPO"));
        assertEquals("20", detail.getStringExtra("PERCSCONTO"));
        assertEquals("30/06/2027", detail.getStringExtra("VALIDITA"));
        // PREVACT "C" records that the detail was opened from the coupon list. The detail test
        // shows that its back button then returns to CouponActivity.
        assertEquals("C", detail.getStringExtra("PREVACT"));
        assertEquals("Offerte", detail.getStringExtra("TITLE"));
        assertEquals("Solo QR", detail.getStringExtra("PARAM02"));
        assertEquals("x", detail.getStringExtra("PARAM04"));
        assertTrue(list.isFinishing());
    }

    private static String getString(int id) {
        return Dati.app().getString(id);
    }
}
