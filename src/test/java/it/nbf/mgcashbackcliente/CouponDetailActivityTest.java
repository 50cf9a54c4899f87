/*
 * Robolectric tests of CouponDetailActivity. Each test builds an intent with coupon(), optionally
 * overrides extras or preferences, and opens the screen with open(), which replaces the detail
 * field. The helpers text() and click() then read from whichever activity was opened last. The
 * tests cover how the coupon type and price fields set the attribute texts, colour and currency
 * preferences, the image slideshow, the options dialog driven by PARAM02 and PARAM03, the icon and
 * back-button targets, and the offline alert.
 */
package it.nbf.mgcashbackcliente;

import static it.nbf.mgcashbackcliente.Dati.menuRow;
import static it.nbf.mgcashbackcliente.Dati.prefs;
import static it.nbf.mgcashbackcliente.Dati.store;
import static it.nbf.mgcashbackcliente.Dati.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.TextView;

import it.nbf.slidemenu.SlideMenu;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

/** The coupon detail screen. */
@RunWith(RobolectricTestRunner.class)
public class CouponDetailActivityTest {
    /**
     * The screen opened most recently. Because the helpers read it, each assertion made after a
     * second open() applies to the new screen.
     */
    private CouponDetailActivity detail;

    /**
     * Sets every extra the detail reads, with PREZZOINTERO 1250 and PREZZOSCONTATO 900. A null
     * tipo leaves TIPO out entirely, which is how the missing-type case is built. Callers override
     * a value by calling putExtra again with the same key, since the later value replaces the
     * earlier one.
     */
    private static Intent coupon(String tipo) {
        Intent intent = new Intent(Dati.app(), CouponDetailActivity.class).putExtra("TITLE", "Offerte")
                .putExtra("CODICE", "C001").putExtra("BARCODE", "8012345678901").putExtra("TITOLO", "Pizza")
                .putExtra("SOTTOTITOLO", "Da Mario").putExtra("DESCR", "Una pizza").putExtra("IMMAGINI", "")
                .putExtra("PREZZOINTERO", "1250").putExtra("PREZZOSCONTATO", "900").putExtra("PERCSCONTO", "20")
                .putExtra("PUBBLICITA", "Cornetto gratis").putExtra("VALIDITA", "31/12/2027");
        return (tipo == null) ? intent : intent.putExtra("TIPO", tipo);
    }

    private CouponDetailActivity open(Intent intent) {
        detail = Robolectric.buildActivity(CouponDetailActivity.class, intent).setup().get();
        return detail;
    }

    private TextView text(int id) {
        return (TextView) detail.findViewById(id);
    }

    /**
     * Returns null when the click started no activity. The back-button tests rely on this through
     * assertNull.
     */
    private Intent click(int id) {
        detail.findViewById(id).performClick();
        return shadowOf(detail).getNextStartedActivity();
    }

    @Test
    public void priceCouponShowsItsTextsAndPrices() {
        open(coupon("P"));
        assertEquals("Offerte", text(R.id.coupondettaglio_txtTitle).getText().toString());
        assertEquals("Pizza", text(R.id.coupondettaglio_txtTitolo).getText().toString());
        assertEquals("Da Mario", text(R.id.coupondettaglio_txtSottotitolo).getText().toString());
        assertEquals("Una pizza", text(R.id.coupondettaglio_txtDescr).getText().toString());
        assertEquals("Valido fino al 31/12/2027", text(R.id.coupondettaglio_txtValidita).getText().toString());
        // The price field is read as cents and shown with a comma decimal separator and the
        // default "€" symbol: 1250 becomes "€ 12,50", and 900 becomes "€ 9,00".
        assertEquals("Prezzo intero € 12,50", text(R.id.coupondettaglio_txtCaratt2).getText().toString());
        assertEquals("Prezzo coupon € 9,00", text(R.id.coupondettaglio_txtCaratt4).getText().toString());
        assertEquals(View.GONE, text(R.id.coupondettaglio_txtCaratt3).getVisibility());
    }

    @Test
    public void discountAndAdvertisingTypesAndTheCurrencyPreference() {
        // The currency preference replaces the symbol. A price of 99 cents still gets a leading
        // zero and two decimals: "CHF 0,99".
        prefs().edit().putString("pref_servimportovaluta", "CHF").commit();
        open(coupon("P").putExtra("PREZZOINTERO", "99"));
        assertEquals("Prezzo intero CHF 0,99", text(R.id.coupondettaglio_txtCaratt2).getText().toString());
        // Type "S" shows "Sconto " followed by PERCSCONTO and " %". It hides the first attribute
        // and the whole second row.
        open(coupon("S"));
        assertEquals("Sconto 20 %", text(R.id.coupondettaglio_txtCaratt2).getText().toString());
        assertEquals(View.GONE, text(R.id.coupondettaglio_txtCaratt1).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.coupondettaglio_layoutRiga2).getVisibility());
        // Type "A" shows the PUBBLICITA text in the first attribute and hides the second one.
        open(coupon("A"));
        assertEquals("Cornetto gratis", text(R.id.coupondettaglio_txtCaratt1).getText().toString());
        assertEquals(View.VISIBLE, text(R.id.coupondettaglio_txtCaratt1).getVisibility());
        assertEquals(View.GONE, text(R.id.coupondettaglio_txtCaratt2).getVisibility());
    }

    @Test
    public void missingTipoOrBadPriceHidesTheFirstTwoAttributes() {
        // With no TIPO, both attributes are hidden, but the coupon texts are still filled in.
        open(coupon(null));
        assertEquals(View.GONE, text(R.id.coupondettaglio_txtCaratt1).getVisibility());
        assertEquals(View.GONE, text(R.id.coupondettaglio_txtCaratt2).getVisibility());
        assertEquals("Pizza", text(R.id.coupondettaglio_txtTitolo).getText().toString());
        // A discounted price that is not a number hides the second attribute instead of stopping
        // the screen.
        open(coupon("P").putExtra("PREZZOSCONTATO", "gratis"));
        assertEquals(View.GONE, text(R.id.coupondettaglio_txtCaratt2).getVisibility());
    }

    @Test
    public void badColourPreferenceKeepsTheDefault() {
        open(coupon("S"));
        int textDefault = text(R.id.coupondettaglio_txtDescr).getCurrentTextColor();
        assertEquals(Color.parseColor("#212121"), textDefault);
        // Neither value is a colour string the platform can parse. After reopening, the second
        // attribute is expected to be #E65100. The description's colour is expected to equal that
        // of a plain new TextView in this activity.
        prefs().edit().putString("pref_bc02", "arancio").putString("pref_fc02", "zz").commit();
        open(coupon("S"));
        assertEquals(Color.parseColor("#E65100"), text(R.id.coupondettaglio_txtCaratt2).getCurrentTextColor());
        assertEquals(new TextView(detail).getCurrentTextColor(), text(R.id.coupondettaglio_txtDescr).getCurrentTextColor());
    }

    @Test
    public void slideshowHasOnePagePerImageAndChangesPage() throws Exception {
        // A slide duration of "1" makes the automatic page change happen within the waitFor loop
        // below.
        prefs().edit().putString("pref_durationslide", "1").commit();
        // Copies bundled PNGs into the app's files. Their file URIs are joined with "|" to form
        // the IMMAGINI list: two entries give two pages and a visible indicator.
        String first = Dati.storeImage("logo", "a.png").toURI().toString();
        String second = Dati.storeImage("logo_menu", "b.png").toURI().toString();
        ActivityController<CouponDetailActivity> screen = Robolectric.buildActivity(CouponDetailActivity.class,
                coupon("P").putExtra("IMMAGINI", first + "|" + second)).setup();
        detail = screen.get();
        final ViewPager pager = (ViewPager) detail.findViewById(R.id.coupondettaglio_viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.coupondettaglio_indicator).getVisibility());
        // Page views appear only after the images load off the main thread. waitFor keeps idling
        // the main looper until both pages exist, and then until the automatic change reaches page
        // 1.
        assertTrue(Dati.waitFor(() -> pager.getChildCount() == 2));
        assertTrue(Dati.waitFor(() -> pager.getCurrentItem() == 1));
        // leaving the screen stops the automatic page change
        screen.pause().stop().destroy();
        // Waiting longer than the one-unit duration and then idling gives any scheduled page
        // change the chance to run. The item staying at 1 is the evidence that none ran.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void oneImageHasNoIndicatorAndNoImagesHideTheSlideshow() {
        // A single URI, even one naming a file that does not exist, keeps the slideshow visible
        // but hides the page indicator.
        open(coupon("P").putExtra("IMMAGINI", "file:///nessuna.png"));
        assertEquals(View.GONE, detail.findViewById(R.id.coupondettaglio_indicator).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.coupondettaglio_lytSlideMain).getVisibility());
        // An empty IMMAGINI hides the slideshow layout. An absent extra is checked on a different
        // view: the pager itself.
        open(coupon("P").putExtra("IMMAGINI", ""));
        assertEquals(View.GONE, detail.findViewById(R.id.coupondettaglio_lytSlideMain).getVisibility());
        Intent missing = coupon("P");
        missing.removeExtra("IMMAGINI");
        open(missing);
        assertEquals(View.GONE, detail.findViewById(R.id.coupondettaglio_viewPager).getVisibility());
    }

    /**
     * The options button shows an AlertDialog. ShadowAlertDialog.getLatestDialog returns the one
     * most recently shown.
     */
    private AlertDialog openOptions() {
        detail.findViewById(R.id.coupondettaglio_btnOption).performClick();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void standardOptionsOpenTheBarcodeScreen() {
        open(coupon("P"));
        AlertDialog dialog = openOptions();
        ListAdapter options = dialog.getListView().getAdapter();
        // Without PARAM02 or PARAM03 there are two default entries. Entry 0 opens BarcodeActivity,
        // passing the barcode as CODICE and the screen title as TITOLO.
        assertEquals(2, options.getCount());
        assertEquals("Mostra il QR code", options.getItem(1));
        shadowOf(dialog).clickOnItem(0);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(BarcodeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("8012345678901", intent.getStringExtra("CODICE"));
        assertEquals("Offerte", intent.getStringExtra("TITOLO"));
    }

    @Test
    public void paramOptionsGiveLabelsCodesAndIcons() {
        // pref_tb08 sets the label of the options button.
        prefs().edit().putString("pref_tb08", "Scegli").commit();
        // Label "Solo QR" with code "02" gives a one-entry dialog that opens QRCodeActivity. It
        // also shows only the QR icon and hides the barcode icon.
        open(coupon("P").putExtra("PARAM02", "Solo QR").putExtra("PARAM03", "02"));
        assertEquals("Scegli", ((Button) detail.findViewById(R.id.coupondettaglio_btnOption)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.coupondettaglio_imgBarcode).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.coupondettaglio_imgQRCode).getVisibility());
        AlertDialog dialog = openOptions();
        assertEquals(1, dialog.getListView().getAdapter().getCount());
        assertEquals("Solo QR", dialog.getListView().getAdapter().getItem(0));
        shadowOf(dialog).clickOnItem(0);
        assertEquals(QRCodeActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // codes given out of order keep their labels
        open(coupon("P").putExtra("PARAM02", "QR|Barcode").putExtra("PARAM03", "02|01"));
        dialog = openOptions();
        // With labels "QR|Barcode" and codes "02|01", entry 0 reads "Barcode" and entry 1 opens
        // QRCodeActivity. The entries are therefore listed by code, 01 then 02, and each label
        // stays paired with its code.
        assertEquals("Barcode", dialog.getListView().getAdapter().getItem(0));
        shadowOf(dialog).clickOnItem(1);
        assertEquals(QRCodeActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void iconsOpenTheCodeAndInfoScreens() {
        open(coupon("P"));
        // The barcode and QR icons both pass the barcode as CODICE. The info icon instead passes
        // the coupon code C001 and the screen title as TITOLO.
        Intent barcode = click(R.id.coupondettaglio_imgBarcode);
        assertEquals(BarcodeActivity.class.getName(), barcode.getComponent().getClassName());
        assertEquals("8012345678901", barcode.getStringExtra("CODICE"));
        Intent qr = click(R.id.coupondettaglio_imgQRCode);
        assertEquals(QRCodeActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals("8012345678901", qr.getStringExtra("CODICE"));
        Intent info = click(R.id.coupondettaglio_imgInfo);
        assertEquals(CouponInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("C001", info.getStringExtra("CODICE"));
        assertEquals("Offerte", info.getStringExtra("TITOLO"));
    }

    @Test
    public void backButtonReturnsToTheCouponListForC() {
        // With PREVACT "C", the back button restarts CouponActivity. It carries PARAM02, PARAM04
        // and the title back to the list and finishes this screen.
        open(coupon("P").putExtra("PREVACT", "C").putExtra("PARAM02", "a").putExtra("PARAM03", "01").putExtra("PARAM04", "c"));
        Intent intent = click(R.id.coupondettaglio_btnIndietro);
        assertEquals(CouponActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("a", intent.getStringExtra("PARAM02"));
        assertEquals("c", intent.getStringExtra("PARAM04"));
        assertEquals("Offerte", intent.getStringExtra("TITOLO"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void backButtonOpensTheSlideMenuWithoutPrevact() throws Exception {
        // A menu_data row gives the slide menu one entry. Without PREVACT, the back button is
        // labelled from pref_tb06, starts nothing, and shows the menu instead.
        store("menu_data", menuRow("COUPONLIST", "Coupon", "I miei coupon", "S"));
        prefs().edit().putString("pref_tb06", "Menu").commit();
        open(coupon("P"));
        assertEquals("Menu", text(R.id.coupondettaglio_btnIndietro).getText().toString());
        assertNull(click(R.id.coupondettaglio_btnIndietro));
        SlideMenu menu = (SlideMenu) detail.findViewById(R.id.coupondettaglio_slideMenu);
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertTrue(texts(menu).contains("Coupon"));
    }

    @Test
    public void offlineShowsOnlyTheAlert() throws Exception {
        store("menu_data", menuRow("COUPONLIST", "Coupon", "I miei coupon", "S"));
        ConnectivityManager connectivity = (ConnectivityManager) Dati.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen offline. It is then expected to enable
        // home-as-up, show the msg_alert_offline_ko alert, and leave the coupon texts empty.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        open(coupon("P").putExtra("PREVACT", "C"));
        assertTrue((detail.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(Dati.app().getString(R.string.msg_alert_offline_ko), shadowOf(alert).getMessage().toString());
        // The alert closes only after the main looper runs the click's dismissal, hence the idle
        // before isShowing.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isShowing());
        assertEquals("", text(R.id.coupondettaglio_txtTitolo).getText().toString());
        SlideMenu menu = (SlideMenu) detail.findViewById(R.id.coupondettaglio_slideMenu);
        // While offline, the back button does nothing, even with PREVACT "C". The menu opens only
        // from the home item of the action bar.
        assertNull(click(R.id.coupondettaglio_btnIndietro));
        assertEquals(View.GONE, menu.getVisibility());
        detail.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertTrue(texts(menu).contains("Coupon"));
        // The system back action finishes the screen.
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }
}
