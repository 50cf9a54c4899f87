/*
 * Robolectric tests of the slide menu built from the menu_data file and opened from
 * CouponActivity's menu button. Each test writes menu rows, usually with Dati.menuRow, and
 * sometimes sets preferences, before openMenu builds a new list screen. The tests cover which
 * entries are shown, where icons and the logo come from, how parsing stops at a short row, and
 * what intents entries send, including their PARAM extras and whether the list finishes.
 */
package it.nbf.mgcashbackcliente;

import static it.nbf.mgcashbackcliente.Dati.find;
import static it.nbf.mgcashbackcliente.Dati.menuRow;
import static it.nbf.mgcashbackcliente.Dati.prefs;
import static it.nbf.mgcashbackcliente.Dati.store;
import static it.nbf.mgcashbackcliente.Dati.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import it.nbf.slidemenu.SlideMenu;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The slide menu built from menu_data, opened from the coupon list, and its entries. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlideMenuTest {
    /**
     * The list screen built by the latest openMenu(), whose started activities and finishing state
     * each test checks.
     */
    private CouponActivity list;

    /**
     * Builds a new CouponActivity on every call, so in a test that opens the menu twice, the
     * second call's screen is the one read afterwards.
     */
    private SlideMenu openMenu() {
        list = Robolectric.buildActivity(CouponActivity.class).setup().get();
        list.findViewById(R.id.elenco_btnMenu).performClick();
        return (SlideMenu) list.findViewById(R.id.elenco_slideMenu);
    }

    /**
     * The menu's first child is the panel. Its child 0 is the logo ImageView, and its child 1 is a
     * ScrollView that holds the rows.
     */
    private static LinearLayout panel(SlideMenu menu) {
        return (LinearLayout) menu.getChildAt(0);
    }

    @Test
    public void menuButtonShowsWhitelistedEntriesWithBuiltInIconsAndLogo() throws Exception {
        // The unknown code BOGUS is left out. The entry flagged "N" is still shown, because
        // pref_fullmenu is not set here.
        store("menu_data", menuRow("COUPONLIST", "Coupon", "I miei coupon", "S"),
                menuRow("BOGUS", "Sconosciuta", "", "S"),
                menuRow("newslist", "News", "Le news", "N"));
        SlideMenu menu = openMenu();
        assertEquals(View.VISIBLE, menu.getVisibility());
        List<String> shown = texts(menu);
        assertTrue(shown.contains("Coupon"));
        assertTrue(shown.contains("News"));
        assertFalse(shown.contains("Sconosciuta"));
        // no stored icon file: the built-in icon of the code (32 px); bundled logo_menu (160 px)
        assertEquals(32, ((BitmapDrawable) find(menu, "Coupon").getCompoundDrawables()[0]).getBitmap().getWidth());
        assertEquals(160, ((BitmapDrawable) ((ImageView) panel(menu).getChildAt(0)).getDrawable()).getBitmap().getWidth());
        // a code stored in lower case opens its screen too
        find(menu, "News").performClick();
        assertEquals(NewsActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storedIconAndLogoFilesAreUsed() throws Exception {
        // The stored icon file is named in field 7 of the row, and the logo file by pref_menulogo.
        // Their widths (80 and 96 px) differ from the built-in icon (32) and logo (160).
        Dati.storeImage("ic_back", "icona_coupon");
        Dati.storeImage("logo", "logo_negozio");
        prefs().edit().putString("pref_menulogo", "logo_negozio").commit();
        store("menu_data", Dati.row("01", "", "COUPONLIST", "Coupon", "", "", "icona_coupon", "A", "", "", "", "", "", "", "S"));
        SlideMenu menu = openMenu();
        assertEquals(80, ((BitmapDrawable) find(menu, "Coupon").getCompoundDrawables()[0]).getBitmap().getWidth());
        assertEquals(96, ((BitmapDrawable) ((ImageView) panel(menu).getChildAt(0)).getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void limitedMenuShowsOnlyAlwaysVisibleEntries() throws Exception {
        // With pref_fullmenu "N", only rows whose last field is "S" are shown.
        prefs().edit().putString("pref_fullmenu", "N").commit();
        store("menu_data", menuRow("COUPONLIST", "Coupon", "", "S"), menuRow("NEWSLIST", "News", "", "N"));
        List<String> shown = texts(openMenu());
        assertTrue(shown.contains("Coupon"));
        assertFalse(shown.contains("News"));
    }

    @Test
    public void firstMalformedRowStopsParsing() throws Exception {
        // The middle row has only four fields. It and every row after it are dropped, while the
        // rows before it are kept.
        store("menu_data", menuRow("COUPONLIST", "Coupon", "", "S"), Dati.row("02", "", "NEWSLIST", "Corta"),
                menuRow("NEWSLIST", "News", "", "S"));
        List<String> shown = texts(openMenu());
        assertTrue(shown.contains("Coupon"));
        assertFalse(shown.contains("Corta"));
        assertFalse(shown.contains("News"));
    }

    @Test
    public void couponListEntryStartsCouponActivityWithItsExtras() throws Exception {
        // The target becomes TITOLO, and PARAM02 to PARAM04 are passed on while PARAM01 is not.
        // The menu hides and the list finishes.
        store("menu_data", menuRow("COUPONLIST", "Coupon", "I miei coupon", "S", "p1", "Barcode", "01", "p4", "p5", "p6"));
        SlideMenu menu = openMenu();
        find(menu, "Coupon").performClick();
        assertEquals(View.GONE, menu.getVisibility());
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(CouponActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("I miei coupon", intent.getStringExtra("TITOLO"));
        assertEquals("Barcode", intent.getStringExtra("PARAM02"));
        assertEquals("01", intent.getStringExtra("PARAM03"));
        assertEquals("p4", intent.getStringExtra("PARAM04"));
        assertFalse(intent.hasExtra("PARAM01"));
        assertTrue(list.isFinishing());
    }

    @Test
    public void otherScreensGetTheirClassAndListedExtras() throws Exception {
        // HOME receives PARAM06. CARD receives PARAM04 and TITOLO but not PARAM01. The expected
        // classes are compared by name.
        store("menu_data", menuRow("HOME", "Home", "Casa", "S", "p1", "p2", "p3", "p4", "p5", "p6"),
                menuRow("CARD", "Carta", "La carta", "S", "p1", "p2", "p3", "p4", "p5", "p6"));
        find(openMenu(), "Home").performClick();
        Intent home = shadowOf(list).getNextStartedActivity();
        assertEquals("it.nbf.mgcashbackcliente.HomeActivity", home.getComponent().getClassName());
        assertEquals("p6", home.getStringExtra("PARAM06"));
        find(openMenu(), "Carta").performClick();
        Intent card = shadowOf(list).getNextStartedActivity();
        assertEquals("it.nbf.mgcashbackcliente.CardDetailActivity", card.getComponent().getClassName());
        assertEquals("p4", card.getStringExtra("PARAM04"));
        assertFalse(card.hasExtra("PARAM01"));
        assertEquals("La carta", card.getStringExtra("TITOLO"));
        // a target that cannot be started leaves this screen open
        shadowOf(list.getApplication()).checkActivities(true);
        find(openMenu(), "Home").performClick();
        assertFalse(list.isFinishing());
    }

    @Test
    public void urlEntryOpensItsWebLocationAndTheScreenStays() throws Exception {
        // A URL entry's target is a web address, sent as ACTION_VIEW with no component. The list
        // stays open.
        store("menu_data", menuRow("URL", "Sito", "https://www.example.com/offerte", "S"));
        find(openMenu(), "Sito").performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://www.example.com/offerte"), intent.getData());
        assertNull(intent.getComponent());
        assertFalse(list.isFinishing());
    }

    @Test
    public void blankEntryDoesNothing() throws Exception {
        store("menu_data", menuRow("COUPONLIST", "Coupon", "", "S"));
        SlideMenu menu = openMenu();
        // The last child of the rows layout is an empty TextView placed after the entries.
        // Clicking it starts nothing and leaves the list open.
        LinearLayout rows = (LinearLayout) ((ScrollView) panel(menu).getChildAt(1)).getChildAt(0);
        TextView blank = (TextView) rows.getChildAt(rows.getChildCount() - 1);
        assertEquals("", blank.getText().toString());
        blank.performClick();
        assertNull(shadowOf(list).getNextStartedActivity());
        assertFalse(list.isFinishing());
    }
}
