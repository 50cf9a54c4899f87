/*
 * Robolectric tests of NewsActivity. show() writes rows to news_data, builds the screen, and asks
 * the list adapter for a fresh view at each position. Each test then checks which parts of a row
 * are visible, which images are used (told apart by bitmap width), what the social icons open, and
 * how rows are rebuilt from recycled views. A stored row holds an id, a type code, a title, a
 * description, an image URL and an S/N flag; the id forms the social links.
 */
package it.nbf.mgcashbackcliente;

import static it.nbf.mgcashbackcliente.Dati.find;
import static it.nbf.mgcashbackcliente.Dati.menuRow;
import static it.nbf.mgcashbackcliente.Dati.row;
import static it.nbf.mgcashbackcliente.Dati.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import it.nbf.slidemenu.SlideMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** The news list behind the menu's NEWSLIST entry, and its social links. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewsActivityTest {
    /**
     * The screen built by the latest show(); clickSocial reads its started activities.
     */
    private NewsActivity news;

    /** Shows the given news_data rows and returns the rows' views. */
    private View[] show(String... rows) throws Exception {
        // getView(i, null, list) inflates a new row for every position without attaching it to the
        // list. This lets each row be inspected regardless of what the ListView has laid out.
        store("news_data", rows);
        news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        ListView list = (ListView) news.findViewById(R.id.elenco_lista);
        View[] views = new View[list.getAdapter().getCount()];
        for (int i = 0; i < views.length; i++) {
            views[i] = list.getAdapter().getView(i, null, list);
        }
        return views;
    }

    private static int visibility(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    /**
     * The tests tell images apart by the pixel width of their bitmaps, so the drawable must be a
     * BitmapDrawable.
     */
    private static int width(Drawable drawable) {
        return ((BitmapDrawable) drawable).getBitmap().getWidth();
    }

    private Intent clickSocial(View row) {
        row.findViewById(R.id.newsrow_imgLogoSocial).performClick();
        return shadowOf(news).getNextStartedActivity();
    }

    @Test
    public void newsListEntryOpensTheStoredNews() throws Exception {
        store("menu_data", menuRow("NEWSLIST", "News", "Le news", "S"));
        // The NEWSLIST menu entry's target "Le news" should become the title of the news screen,
        // and both stored rows should appear.
        store("news_data", row("1", "01", "Benvenuto", "Ciao", "", "S"), row("2", "06", "Seguici", "Offerte", "", "S"));
        CouponActivity list = Robolectric.buildActivity(CouponActivity.class).setup().get();
        list.findViewById(R.id.elenco_btnMenu).performClick();
        find((SlideMenu) list.findViewById(R.id.elenco_slideMenu), "News").performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), intent.getComponent().getClassName());
        NewsActivity screen = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        assertEquals("Le news", ((TextView) screen.findViewById(R.id.elenco_txtTitle)).getText().toString());
        ListView rows = (ListView) screen.findViewById(R.id.elenco_lista);
        assertTrue(rows.getAdapter() instanceof NewsRowAdapter);
        assertEquals(2, rows.getAdapter().getCount());
        find(screen.findViewById(R.id.elenco_lista), "Seguici");
    }

    @Test
    public void rowTypesShowTheirParts() throws Exception {
        // Type 01 hides the logo and social parts. Type 02 shows a social icon whose background is
        // 40 px wide. Type 08 hides the icon, and its description has no clickable links. Flag "N"
        // hides the description and centres the title.
        View[] rows = show(row("1", "01", "Testo", "Solo testo", "", "S"), row("2", "02", "Post", "d", "", "S"),
                row("3", "08", "Post", "d", "", "S"), row("4", "01", "Titolo", "Nascosta", "", "N"));
        assertEquals(View.GONE, visibility(rows[0], R.id.newsrow_logoLayout));
        assertEquals(View.GONE, visibility(rows[0], R.id.newsrow_imgLogoSocialLayout));
        assertEquals("Solo testo", ((TextView) rows[0].findViewById(R.id.newsrow_txtDescr)).getText().toString());
        assertEquals(View.VISIBLE, visibility(rows[1], R.id.newsrow_imgLogoSocial));
        assertEquals(40, width(rows[1].findViewById(R.id.newsrow_imgLogoSocial).getBackground()));
        assertEquals(View.GONE, visibility(rows[2], R.id.newsrow_imgLogoSocial));
        assertFalse(((TextView) rows[2].findViewById(R.id.newsrow_txtDescr)).getLinksClickable());
        TextView title = (TextView) rows[3].findViewById(R.id.newsrow_txtTitolo);
        assertEquals(View.GONE, visibility(rows[3], R.id.newsrow_txtDescr));
        assertEquals("Titolo", title.getText().toString());
        // Gravity.CENTER is the combination of both centre bits, so masking with it checks that
        // horizontal and vertical centring are both set.
        assertEquals(Gravity.CENTER, title.getGravity() & Gravity.CENTER);
    }

    @Test
    public void imagesComeFromTheBundledLogoAUrlOrAStoredFile() throws Exception {
        // Copies a bundled PNG into the app's files and passes its file URI as a row's image URL.
        String url = Dati.storeImage("ic_back", "immagine.png").toURI().toString();
        Dati.storeImage("ic_action", "news5");
        // pref_news5 names the file just stored, while pref_news6 names a file that does not
        // exist. The two type-07 rows below have ids 5 and 6.
        Dati.prefs().edit().putString("pref_news5", "news5").putString("pref_news6", "manca").commit();
        View[] rows = show(row("3", "03", "Senza url", "d", "", "S"), row("4", "03", "Con url", "d", url, "S"),
                row("5", "07", "File", "d", "x", "S"), row("6", "07", "Senza file", "d", "x", "S"));
        // A type-03 row with no URL shows a 96 px drawable, the same width as the fallback at the
        // end. A URL image (80 px) arrives asynchronously, hence waitFor. A stored file (76 px)
        // becomes the background.
        assertEquals(96, width(((ImageView) rows[0].findViewById(R.id.newsrow_imgLogoLayout)).getDrawable()));
        final ImageView loaded = (ImageView) rows[1].findViewById(R.id.newsrow_imgLogoLayout);
        assertTrue(Dati.waitFor(() -> loaded.getDrawable() instanceof BitmapDrawable && width(loaded.getDrawable()) == 80));
        assertEquals(76, width(rows[2].findViewById(R.id.newsrow_imgLogoLayout).getBackground()));
        ImageView missing = (ImageView) rows[3].findViewById(R.id.newsrow_imgLogoLayout);
        assertNull(missing.getBackground());
        assertEquals(96, width(missing.getDrawable()));
    }

    @Test
    public void recycledRowsShowTheirOwnParts() throws Exception {
        Dati.storeImage("ic_action", "news5");
        Dati.prefs().edit().putString("pref_news5", "news5").commit();
        // Each getView below passes in a row already built for another type as the view to reuse.
        View[] rows = show(row("1", "10", "Immagine", "d", "", "S"), row("2", "01", "Testo", "Solo testo", "", "S"),
                row("3", "03", "Logo", "d", "", "S"), row("5", "07", "File", "d", "x", "S"));
        ListView list = (ListView) news.findViewById(R.id.elenco_lista);
        // Reusing the type-10 row for the text row still shows that row's own description.
        find(list.getAdapter().getView(1, rows[0], list), "Solo testo");
        // Reusing the type-03 logo row for the type-07 file row clears the old drawable and sets
        // the stored file as the background.
        ImageView image = (ImageView) list.getAdapter().getView(3, rows[2], list).findViewById(R.id.newsrow_imgLogoLayout);
        assertNull(image.getDrawable());
        assertEquals(76, width(image.getBackground()));
    }

    @Test
    public void socialIconsOpenThePostTheEventAndTheTweet() throws Exception {
        // A post id "123_456" is split at the underscore into a page and a post. Type 05 opens a
        // Facebook event. Type 06 opens a twitter: scheme URI built with status_id.
        View[] rows = show(row("123_456", "02", "Post", "d", "", "S"), row("789", "05", "Evento", "d", "", "S"),
                row("1011", "06", "Tweet", "d", "", "S"));
        Intent post = clickSocial(rows[0]);
        assertEquals(Intent.ACTION_VIEW, post.getAction());
        assertEquals(Uri.parse("https://www.facebook.com/123/posts/456"), post.getData());
        assertTrue((post.getFlags() & Intent.FLAG_ACTIVITY_NEW_DOCUMENT) != 0);
        assertEquals(Uri.parse("https://www.facebook.com/events/789"), clickSocial(rows[1]).getData());
        assertEquals(Uri.parse("twitter://status?status_id=1011"), clickSocial(rows[2]).getData());
    }

    @Test
    public void malformedPostIdShowsTheErrorDialog() throws Exception {
        // A post id with no underscore starts nothing and shows the lbl_erroreope message instead.
        View[] rows = show(row("123", "02", "Post", "d", "", "S"));
        assertNull(clickSocial(rows[0]));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(Dati.app().getString(R.string.lbl_erroreope), shadowOf(dialog).getMessage().toString());
    }
}
