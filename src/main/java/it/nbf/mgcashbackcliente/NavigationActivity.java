/*
 * Builds the slide-out navigation menu from a stored menu_data file and turns a tapped entry into
 * the screen or web page it opens. setupSlideMenu sets timing, colours and the header logo, then
 * calls fillSlideMenu, which takes the rows parsed by loadMenuItems, keeps known codes that pass
 * the full-menu check, resolves icons and adds SlideMenuItem objects. onSlideMenuItemSelected maps
 * a picked entry's upper-cased code to an explicit Intent for a class in the app's package, with
 * extras from the entry or saved preferences, or to a browser Intent for link codes. All three use
 * the inherited prefs field, which fillSlideMenu reloads, so prefs must already be set when
 * setupSlideMenu runs.
 */
package it.nbf.mgcashbackcliente;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.PreferenceManager;

import it.nbf.applibrary.Defaults;
import it.nbf.applibrary.MenuBaseActivity;
import it.nbf.applibrary.MenuEntry;
import it.nbf.slidemenu.SlideMenu;

import java.io.FileInputStream;
import java.util.LinkedList;
import java.util.List;

/**
 * Relies on members it does not declare: prefs, fullMenu, checkFullMenu and readFile are
 * inherited, and the selection callback overrides an inherited method. Each menu code can appear
 * in four places: the code filter and the icon fallback in fillSlideMenu, the icon-name table in
 * loadMenuItems and the dispatch in onSlideMenuItemSelected. A new code must be added to each
 * place that applies. Without the filter entry it never reaches the menu. Without an icon it may
 * show with none, and without a dispatch branch it gets no target component.
 */
public class NavigationActivity extends MenuBaseActivity{
    /**
     * Maps the selected entry's code to a target. The code is upper-cased first, as fillSlideMenu
     * does before it filters codes, so a stored "home" reaches the HOME branch. A code that matches
     * no branch and is not a link code gets no component, so only its TITOLO extra is set before
     * startActivity is tried.
     */
    @Override
    public void onSlideMenuItemSelected(int listitem_idx, String listitem_subactivity, String subactivitysmalltitle, String subactivitylargetitle, String subactivitytitle, String subactivityweblocation, String PARAM01, String PARAM02, String PARAM03, String PARAM04, String PARAM05, String PARAM06, String dsslidemenufooterlabel) {

        // The intent starts as a bare ACTION_VIEW. Each branch below only adds an explicit
        // component and extras to it, and link codes later replace it outright.
        Intent intent = new Intent(Intent.ACTION_VIEW);

        // Tapping the entry whose code equals the footer label does nothing at all. This
        // comparison is case-sensitive and runs before the code is upper-cased, so a footer label
        // "info" only blocks a code spelled exactly "info", not "INFO".
        if (!listitem_subactivity.equals(dsslidemenufooterlabel)) {
            listitem_subactivity = listitem_subactivity.toUpperCase();
            if (listitem_subactivity.equals("HOME")) {
                // Targets are addressed by name as the package name plus a class suffix, so each
                // target activity must sit directly in the application's package under exactly
                // that name. If it does not, startActivity throws ActivityNotFoundException, and
                // the catch further down hides it.
                intent.setClassName(this.getApplicationContext().getPackageName(), this.getApplicationContext().getPackageName() + ".HomeActivity");

                // HOME forwards all six entry parameters. Branches differ in which parameters they
                // pass, so check what the receiving activity reads before trimming any of these
                // extras.
                intent.putExtra("PARAM01", PARAM01);
                intent.putExtra("PARAM02", PARAM02);
                intent.putExtra("PARAM03", PARAM03);
                intent.putExtra("PARAM04", PARAM04);
                intent.putExtra("PARAM05", PARAM05);
                intent.putExtra("PARAM06", PARAM06);
            } else if (listitem_subactivity.equals("CARD")) {
                intent.setClassName(this.getApplicationContext().getPackageName(), this.getApplicationContext().getPackageName() + ".CardDetailActivity");

                // The card screen receives only PARAM04; the entry's other five parameters are not
                // passed on.
                intent.putExtra("PARAM04", PARAM04);
            } else if (listitem_subactivity.equals("GAME")) {
                intent.setClassName(this.getApplicationContext().getPackageName(), this.getApplicationContext().getPackageName() + ".GameActivity");

                intent.putExtra("PARAM01", PARAM01);
                intent.putExtra("PARAM02", PARAM02);
                intent.putExtra("PARAM03", PARAM03);
                intent.putExtra("PARAM04", PARAM04);
                intent.putExtra("PARAM05", PARAM05);
                intent.putExtra("PARAM06", PARAM06);
            } else if (listitem_subactivity.equals("PDVLIST")) {
                // PDVLIST, like HOME, GAME, MOVLIST, INVITEFRIEND, MOVIMENTOREG, PERS01 and
                // RVCCARD, passes the same six parameters in the same order.
                intent.setClassName(this.getApplicationContext().getPackageName(), this.getApplicationContext().getPackageName() + ".PdvActivity");

                intent.putExtra("PARAM01", PARAM01);
                intent.putExtra("PARAM02", PARAM02);
                intent.putExtra("PARAM03", PARAM03);
                intent.putExtra("PARAM04", PARAM04);
                intent.putExtra("PARAM05", PARAM05);
                intent.putExtra("PARAM06", PARAM06);
            } else if (listitem_subactivity.equals("PDV")) {
                intent.setClassName(this.getApplicationContext().getPackageName(), this.getApplicationContext().getPackageName() + ".PdvDetailActivity");

                // PDV builds the detail screen from the point of sale saved in the pref_pdv_*
                // preferences, not from the menu entry. Any key that was never written yields an
                // empty string, so the target gets empty extras rather than missing ones.
                intent.putExtra("IDPDV", this.prefs.getString("pref_pdv_idpdv", ""));
                intent.putExtra("RAGSOC", this.prefs.getString("pref_pdv_ragsoc", ""));
                intent.putExtra("INDIRIZZO", this.prefs.getString("pref_pdv_indirizzo", ""));
                intent.putExtra("INDIRIZZOPERCORSO", this.prefs.getString("pref_pdv_indirizzopercorso", ""));
                intent.putExtra("CAP", this.prefs.getString("pref_pdv_cap", ""));
                intent.putExtra("CITTA", this.prefs.getString("pref_pdv_citta", ""));
                intent.putExtra("PROV", this.prefs.getString("pref_pdv_prov", ""));
                intent.putExtra("NAZIONE", this.prefs.getString("pref_pdv_prov", ""));
                intent.putExtra("TEL", this.prefs.getString("pref_pdv_tel", ""));
                intent.putExtra("FAX", this.prefs.getString("pref_pdv_tel", ""));
                intent.putExtra("EMAIL", this.prefs.getString("pref_pdv_email", ""));
                intent.putExtra("PIVA", this.prefs.getString("pref_pdv_piva", ""));
                intent.putExtra("DESCRAGG", this.prefs.getString("pref_pdv_descragg", ""));
                intent.putExtra("RIGATESTO03", this.prefs.getString("pref_pdv_rigatesto03", ""));
                intent.putExtra("LAT", this.prefs.getString("pref_pdv_lat", ""));
                intent.putExtra("LON", this.prefs.getString("pref_pdv_lon", ""));
                intent.putExtra("URL", this.prefs.getString("pref_pdv_url", ""));
                intent.putExtra("FACEBOOK", this.prefs.getString("pref_pdv_facebook", ""));
                intent.putExtra("TWITTER", this.prefs.getString("pref_pdv_twitter", ""));
                intent.putExtra("INSTAGRAM", this.prefs.getString("pref_pdv_instagram", ""));
                intent.putExtra("YOUTUBE", this.prefs.getString("pref_pdv_youtube", ""));
                intent.putExtra("PINTEREST", this.prefs.getString("pref_pdv_pinterest", ""));
                intent.putExtra("WHATSAPP", this.prefs.getString("pref_pdv_whatsapp", ""));
                intent.putExtra("PREF", this.prefs.getString("pref_pdv_pref", ""));
                intent.putExtra("IMMAGINE", this.prefs.getString("pref_pdv_immagine", ""));
                intent.putExtra("IMMAGINI", this.prefs.getString("pref_pdv_immagini", ""));
                intent.putExtra("GALLERIA", this.prefs.getString("pref_pdv_galleria", ""));
                intent.putExtra("PC01", this.prefs.getString("pref_pdv_pc01", ""));
                // PREVACT is fixed to "N" in both detail branches, PDV and PDVPERS.
                intent.putExtra("PREVACT", "N");

                intent.putExtra("PARAM01", PARAM01);
                intent.putExtra("PARAM02", PARAM02);
                intent.putExtra("PARAM03", PARAM03);
                intent.putExtra("PARAM04", PARAM04);
                intent.putExtra("PARAM05", PARAM05);
                intent.putExtra("PARAM06", PARAM06);

                // DAMENU "S" is set only in this branch, after the six parameters. PDVPERS sends a
                // similar set of detail extras but without DAMENU and without any PARAMnn value.
                intent.putExtra("DAMENU", "S");
            } else if (listitem_subactivity.equals("PDVLISTPERS")) {
                // PDVLISTPERS forwards PARAM01 to PARAM05 but not PARAM06, unlike PDVLIST.
                intent.setClassName(this.getApplicationContext().getPackageName(), this.getApplicationContext().getPackageName() + ".PdiActivity");

                intent.putExtra("PARAM01", PARAM01);
                intent.putExtra("PARAM02", PARAM02);
                intent.putExtra("PARAM03", PARAM03);
                intent.putExtra("PARAM04", PARAM04);
                intent.putExtra("PARAM05", PARAM05);
            } else if (listitem_subactivity.equals("PDVPERS")) {
                intent.setClassName(this.getApplicationContext().getPackageName(), this.getApplicationContext().getPackageName() + ".PdvDetailPersActivity");

                // Same extras as the PDV branch, but read from the pref_pdi_* keys and without
                // RIGATESTO03. Missing keys again give empty strings.
                intent.putExtra("IDPDV", this.prefs.getString("pref_pdi_idpdv", ""));
                intent.putExtra("RAGSOC", this.prefs.getString("pref_pdi_ragsoc", ""));
                intent.putExtra("INDIRIZZO", this.prefs.getString("pref_pdi_indirizzo", ""));
                intent.putExtra("INDIRIZZOPERCORSO", this.prefs.getString("pref_pdi_indirizzopercorso", ""));
                intent.putExtra("CAP", this.prefs.getString("pref_pdi_cap", ""));
                intent.putExtra("CITTA", this.prefs.getString("pref_pdi_citta", ""));
                intent.putExtra("PROV", this.prefs.getString("pref_pdi_prov", ""));
                intent.putExtra("NAZIONE", this.prefs.getString("pref_pdi_prov", ""));
                intent.putExtra("TEL", this.prefs.getString("pref_pdi_tel", ""));
                intent.putExtra("FAX", this.prefs.getString("pref_pdi_tel", ""));
                intent.putExtra("EMAIL", this.prefs.getString("pref_pdi_email", ""));
                intent.putExtra("PIVA", this.prefs.getString("pref_pdi_piva", ""));
                intent.putExtra("DESCRAGG", this.prefs.getString("pref_pdi_descragg", ""));
                intent.putExtra("LAT", this.prefs.getString("pref_pdi_lat", ""));
                intent.putExtra("LON", this.prefs.getString("pref_pdi_lon", ""));
                intent.putExtra("URL", this.prefs.getString("pref_pdi_url", ""));
                intent.putExtra("FACEBOOK", this.prefs.getString("pref_pdi_facebook", ""));
                intent.putExtra("TWITTER", this.prefs.getString("pref_pdi_twitter", ""));
                intent.putExtra("INSTAGRAM", this.prefs.getString("pref_pdi_instagram", ""));
                intent.putExtra("YOUTUBE", this.prefs.getString("pref_pdi_youtube", ""));
                intent.putExtra("PINTEREST", this.prefs.getString("pref_pdi_pinterest", ""));
                intent.putExtra("WHATSAPP", this.prefs.getString("pref_pdi_whatsapp", ""));
                intent.putExtra("PREF", this.prefs.getString("pref_pdi_pref", ""));
                intent.putExtra("IMMAGINE", this.prefs.getString("pref_pdi_immagine", ""));
                intent.putExtra("IMMAGINI", this.prefs.getString("pref_pdi_immagini", ""));
                intent.putExtra("GALLERIA", this.prefs.getString("pref_pdi_galleria", ""));
                intent.putExtra("PC01", this.prefs.getString("pref_pdi_pc01", ""));
                intent.putExtra("PREVACT", "N");
            } else if (listitem_subactivity.equals("MAP")) {
                // Both map screens, MAP and MAPPERS, receive only PARAM01.
                intent.setClassName(this.getApplicationContext().getPackageName(), this.getApplicationContext().getPackageName() + ".MappaActivity");

                intent.putExtra("PARAM01", PARAM01);
            } else if (listitem_subactivity.equals("MAPPERS")) {
                intent.setClassName(this.getApplicationContext().getPackageName(), this.getApplicationContext().getPackageName() + ".MappaPersActivity");

                intent.putExtra("PARAM01", PARAM01);
            } else if (listitem_subactivity.equals("MOVLIST")) {
                intent.setClassName(this.getApplicationContext().getPackageName(), this.getApplicationContext().getPackageName() + ".MovimentoActivity");

                intent.putExtra("PARAM01", PARAM01);
                intent.putExtra("PARAM02", PARAM02);
                intent.putExtra("PARAM03", PARAM03);
                intent.putExtra("PARAM04", PARAM04);
                intent.putExtra("PARAM05", PARAM05);
                intent.putExtra("PARAM06", PARAM06);
            } else if (listitem_subactivity.equals("CONTACTS")) {
                intent.setClassName(this.getApplicationContext().getPackageName(), this.getApplicationContext().getPackageName() + ".ContattiActivity");

                intent.putExtra("PARAM01", PARAM01);
            } else if (listitem_subactivity.equals("PROFILE")) {
                // PROFILE, REFERENZELIST, CREDITS and SETTINGS start their screens with no extras
                // except the TITOLO added further down.
                intent.setClassName(this.getApplicationContext().getPackageName(), this.getApplicationContext().getPackageName() + ".ProfileActivity");
            } else if ((listitem_subactivity.equals("CATALOG"))
                    || (listitem_subactivity.equals("CATALOG01"))
                    || (listitem_subactivity.equals("CATALOG02"))
                    || (listitem_subactivity.equals("CATALOG03"))
                    || (listitem_subactivity.equals("CATALOG04"))
                    || (listitem_subactivity.equals("CATALOG05"))
                    || (listitem_subactivity.equals("CATALOG06"))
                    || (listitem_subactivity.equals("CATALOG07"))
                    || (listitem_subactivity.equals("CATALOG08"))
                    ) {
                // The outer test already limits the code to these nine values, so exactly one
                // inner branch sets the component. All nine share PARAM01 to PARAM03.
                if (listitem_subactivity.equals("CATALOG")) {
                    intent.setClassName(this.getApplicationContext().getPackageName(), this.getApplicationContext().getPackageName() + ".CatalogoActivity");
                } else if (listitem_subactivity.equals("CATALOG01")) {
                    intent.setClassName(this.getApplicationContext().getPackageName(), this.getApplicationContext().getPackageName() + ".Catalogo01Activity");
                } else if (listitem_subactivity.equals("CATALOG02")) {
                    intent.setClassName(this.getApplicationContext().getPackageName(), this.getApplicationContext().getPackageName() + ".Catalogo02Activity");
                } else if (listitem_subactivity.equals("CATALOG03")) {
                    intent.setClassName(this.getApplicationContext().getPackageName(), this.getApplicationContext().getPackageName() + ".Catalogo03Activity");
                } else if (listitem_subactivity.equals("CATALOG04")) {
                    intent.setClassName(this.getApplicationContext().getPackageName(), this.getApplicationContext().getPackageName() + ".Catalogo04Activity");
                } else if (listitem_subactivity.equals("CATALOG05")) {
                    intent.setClassName(this.getApplicationContext().getPackageName(), this.getApplicationContext().getPackageName() + ".Catalogo05Activity");
                } else if (listitem_subactivity.equals("CATALOG06")) {
                    intent.setClassName(this.getApplicationContext().getPackageName(), this.getApplicationContext().getPackageName() + ".Catalogo06Activity");
                } else if (listitem_subactivity.equals("CATALOG07")) {
                    intent.setClassName(this.getApplicationContext().getPackageName(), this.getApplicationContext().getPackageName() + ".Catalogo07Activity");
                } else if (listitem_subactivity.equals("CATALOG08")) {
                    intent.setClassName(this.getApplicationContext().getPackageName(), this.getApplicationContext().getPackageName() + ".Catalogo08Activity");
                }

                intent.putExtra("PARAM01", PARAM01);
                intent.putExtra("PARAM02", PARAM02);
                intent.putExtra("PARAM03", PARAM03);
            } else if ((listitem_subactivity.equals("CATALOG09"))
                    ) {
                // CATALOG09 is handled apart from the group above but passes the same PARAM01 to
                // PARAM03.
                if (listitem_subactivity.equals("CATALOG09")) {
                    intent.setClassName(this.getApplicationContext().getPackageName(), this.getApplicationContext().getPackageName() + ".Catalogo09Activity");
                }

                intent.putExtra("PARAM01", PARAM01);
                intent.putExtra("PARAM02", PARAM02);
                intent.putExtra("PARAM03", PARAM03);
            } else if ((listitem_subactivity.equals("COUPONLIST"))) {
                // From here on each branch tests its single code twice with the same condition, so
                // the component is always set once the branch is entered. Only the extras after it
                // differ.
                if (listitem_subactivity.equals("COUPONLIST")) {
                    intent.setClassName(this.getApplicationContext().getPackageName(), this.getApplicationContext().getPackageName() + ".CouponActivity");
                }

                // COUPONLIST sends PARAM02 to PARAM04. PREMIOLIST, CARDPREFLIST, NEWSLIST,
                // CONVERTIUP and TRASFERISCISALDO send only PARAM02 and PARAM03.
                intent.putExtra("PARAM02", PARAM02);
                intent.putExtra("PARAM03", PARAM03);
                intent.putExtra("PARAM04", PARAM04);
            } else if ((listitem_subactivity.equals("PREMIOLIST"))) {
                if (listitem_subactivity.equals("PREMIOLIST")) {
                    intent.setClassName(this.getApplicationContext().getPackageName(), this.getApplicationContext().getPackageName() + ".PremioActivity");
                }

                intent.putExtra("PARAM02", PARAM02);
                intent.putExtra("PARAM03", PARAM03);
            }  else if ((listitem_subactivity.equals("CARDPREFLIST"))) {
                if (listitem_subactivity.equals("CARDPREFLIST")) {
                    intent.setClassName(this.getApplicationContext().getPackageName(), this.getApplicationContext().getPackageName() + ".CardPrefListActivity");
                }

                intent.putExtra("PARAM02", PARAM02);
                intent.putExtra("PARAM03", PARAM03);
            } else if ((listitem_subactivity.equals("NEWSLIST"))) {
                if (listitem_subactivity.equals("NEWSLIST")) {
                    intent.setClassName(this.getApplicationContext().getPackageName(), this.getApplicationContext().getPackageName() + ".NewsActivity");
                }

                intent.putExtra("PARAM02", PARAM02);
                intent.putExtra("PARAM03", PARAM03);
            } else if ((listitem_subactivity.equals("CONVERTIUP"))) {
                if (listitem_subactivity.equals("CONVERTIUP")) {
                    intent.setClassName(this.getApplicationContext().getPackageName(), this.getApplicationContext().getPackageName() + ".ConvertiUpActivity");
                }

                intent.putExtra("PARAM02", PARAM02);
                intent.putExtra("PARAM03", PARAM03);
            } else if ((listitem_subactivity.equals("TRASFERISCISALDO"))) {
                if (listitem_subactivity.equals("TRASFERISCISALDO")) {
                    intent.setClassName(this.getApplicationContext().getPackageName(), this.getApplicationContext().getPackageName() + ".TrasferisciSaldoActivity");
                }

                intent.putExtra("PARAM02", PARAM02);
                intent.putExtra("PARAM03", PARAM03);
            } else if ((listitem_subactivity.equals("REFERENZELIST"))) {
                if (listitem_subactivity.equals("REFERENZELIST")) {
                    intent.setClassName(this.getApplicationContext().getPackageName(), this.getApplicationContext().getPackageName() + ".ReferenzeActivity");
                }
            } else if ((listitem_subactivity.equals("INVITEFRIEND"))) {
                if (listitem_subactivity.equals("INVITEFRIEND")) {
                    intent.setClassName(this.getApplicationContext().getPackageName(), this.getApplicationContext().getPackageName() + ".AmicoActivity");
                }

                intent.putExtra("PARAM01", PARAM01);
                intent.putExtra("PARAM02", PARAM02);
                intent.putExtra("PARAM03", PARAM03);
                intent.putExtra("PARAM04", PARAM04);
                intent.putExtra("PARAM05", PARAM05);
                intent.putExtra("PARAM06", PARAM06);
            } else if ((listitem_subactivity.equals("CREDITS"))) {
                if (listitem_subactivity.equals("CREDITS")) {
                    intent.setClassName(this.getApplicationContext().getPackageName(), this.getApplicationContext().getPackageName() + ".InfoActivity");
                }
            } else if ((listitem_subactivity.equals("SETTINGS"))) {
                if (listitem_subactivity.equals("SETTINGS")) {
                    intent.setClassName(this.getApplicationContext().getPackageName(), this.getApplicationContext().getPackageName() + ".PreferenceActivity");
                }
            } else if ((listitem_subactivity.equals("RANKLIST"))) {
                if (listitem_subactivity.equals("RANKLIST")) {
                    intent.setClassName(this.getApplicationContext().getPackageName(), this.getApplicationContext().getPackageName() + ".RankActivity");
                }


                // RANKLIST sends PARAM02 to PARAM05, the only branch that passes exactly that
                // range.
                intent.putExtra("PARAM02", PARAM02);
                intent.putExtra("PARAM03", PARAM03);
                intent.putExtra("PARAM04", PARAM04);
                intent.putExtra("PARAM05", PARAM05);
            } else if ((listitem_subactivity.equals("MOVIMENTOREG"))) {
                if (listitem_subactivity.equals("MOVIMENTOREG")) {
                    intent.setClassName(this.getApplicationContext().getPackageName(), this.getApplicationContext().getPackageName() + ".MovRegActivity");
                }


                intent.putExtra("PARAM01", PARAM01);
                intent.putExtra("PARAM02", PARAM02);
                intent.putExtra("PARAM03", PARAM03);
                intent.putExtra("PARAM04", PARAM04);
                intent.putExtra("PARAM05", PARAM05);
                intent.putExtra("PARAM06", PARAM06);
            } else if (listitem_subactivity.equals("PERS01")) {
                if (listitem_subactivity.equals("PERS01")) {
                    intent.setClassName(this.getApplicationContext().getPackageName(), this.getApplicationContext().getPackageName() + ".Pers01Activity");
                }

                intent.putExtra("PARAM01", PARAM01);
                intent.putExtra("PARAM02", PARAM02);
                intent.putExtra("PARAM03", PARAM03);
                intent.putExtra("PARAM04", PARAM04);
                intent.putExtra("PARAM05", PARAM05);
                intent.putExtra("PARAM06", PARAM06);
            } else if (listitem_subactivity.equals("RVCCARD")) {
                if (listitem_subactivity.equals("RVCCARD")) {
                    // RVCCARD targets its own activity, while loadMenuItems gives it the same
                    // built-in icon name as PERS01.
                    intent.setClassName(this.getApplicationContext().getPackageName(), this.getApplicationContext().getPackageName() + ".RVCCardActivity");
                }

                intent.putExtra("PARAM01", PARAM01);
                intent.putExtra("PARAM02", PARAM02);
                intent.putExtra("PARAM03", PARAM03);
                intent.putExtra("PARAM04", PARAM04);
                intent.putExtra("PARAM05", PARAM05);
                intent.putExtra("PARAM06", PARAM06);
            }  else if (listitem_subactivity.equals("PERS0001")) {
                if (listitem_subactivity.equals("PERS0001")) {
                    intent.setClassName(this.getApplicationContext().getPackageName(), this.getApplicationContext().getPackageName() + ".Pers0001Activity");
                }

                // PERS0001 passes none of the entry's parameters, only the DONA flag set to "S".
                intent.putExtra("DONA", "S");
            }


            // Everything below runs inside one catch-all. A failure in Uri.parse or startActivity is
            // swallowed, and the menu and this screen stay as they are.
            try {

                // Link entries open the address in the browser instead of an internal activity
                if ((listitem_subactivity.equals("RVCCREDITS"))
                        || (listitem_subactivity.equals("URL"))
                        || (listitem_subactivity.equals("URL01"))
                        || (listitem_subactivity.equals("URL02"))
                        || (listitem_subactivity.equals("URL03"))
                        || (listitem_subactivity.equals("URL04"))
                        || (listitem_subactivity.equals("URL05"))
                        || (listitem_subactivity.equals("URL06"))
                        || (listitem_subactivity.equals("URL07"))
                        || (listitem_subactivity.equals("URL08"))
                        || (listitem_subactivity.equals("URL09"))
                        ) {
                    // Link codes match none of the branches above, so the intent being replaced
                    // held only ACTION_VIEW and nothing is lost. The new intent has no component,
                    // so finish below is skipped and this screen stays behind the browser. If the
                    // address cannot be launched, the catch hides the error.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(subactivityweblocation));
                } else {

                    // For internal targets TITOLO takes its value from subactivityweblocation, the
                    // same argument that link codes use as their address.
                    intent.putExtra("TITOLO", subactivityweblocation);
                }

                // Asks for no transition animation when switching screens.
                NavigationActivity.this.overridePendingTransition(0, 0);

                startActivity(intent);

                // An internal target finishes this screen once it has started, so the screen does
                // not stay on the back stack behind the new activity.
                if (intent.getComponent() != null) {
                    finish();
                }

            } catch (Exception ex) {

            }

        }

    }

    /**
     * Sets the slide menu up as the detail's "N" back button does: pref_tad03 duration in seconds
     * (Defaults.Slide.DURATION when not a number), the pref_cc03 / pref_cbc03 colours, the
     * pref_menulogo file or the bundled logo_menu, and the menu_data entries. It does not show it.
     */
    protected void setupSlideMenu(SlideMenu slideMenu) {
        int duration;
        try {
            // pref_tad03 holds seconds as text and may be fractional. "1.5" gives 1500 ms and
            // "0.25" gives 250. The int cast truncates, so "0.0004" gives 0. An empty or
            // non-numeric value throws NumberFormatException and drops to the default.
            duration = (int) (Double.parseDouble(prefs.getString("pref_tad03", "")) * 1000);
        } catch (Exception ex) {
            // The default goes through intValue before the multiplication, so any fraction in
            // Defaults.Slide.DURATION is cut first. A value of 1.5 would give 1000 ms here, while
            // the same text in the preference gives 1500.
            duration = Defaults.Slide.DURATION.intValue() * 1000;
        }
        // Each colour string is the lbl_prefcolor resource text followed by the stored colour
        // value. The same prefix is put in front of every colour in this file, so a stored value
        // must fit after it.
        slideMenu.init(this, R.menu.activity_menu, this, duration,
                getString(R.string.lbl_prefcolor) + prefs.getString("pref_cc03", getString(R.string.lbl_cc03)),
                getString(R.string.lbl_prefcolor) + prefs.getString("pref_cbc03", getString(R.string.lbl_cbc03)));
        Bitmap logo = null;
        // openFileInput reads from the app's private files directory. A missing or unreadable file
        // leaves logo null, with the exception ignored, and try-with-resources closes the stream
        // either way.
        try (FileInputStream logoStream = openFileInput(prefs.getString("pref_menulogo", ""))) {
            logo = BitmapFactory.decodeStream(logoStream);
        } catch (Exception ex) {
        }
        // The bundled logo is used when the file could not be opened and also when it opened but
        // could not be decoded, since decodeStream returns null instead of throwing.
        if (logo == null) {
            logo = BitmapFactory.decodeResource(getResources(), R.drawable.logo_menu);
        }
        // The second argument, called logolocation in fillSlideMenu, is built from pref_c03
        // exactly as each item's background colour is, so the header gets the same colour value as
        // the items.
        fillSlideMenu(slideMenu, getString(R.string.lbl_prefcolor) + prefs.getString("pref_c03", getString(R.string.lbl_c03)), logo);
    }

    /**
     * Sets the header, calls reset, then adds one SlideMenuItem for each accepted entry of
     * menu_data and the blank filler entries. A failure outside the per-item tries ends the run
     * silently and keeps any items already added. It reloads prefs itself rather than relying on
     * the caller.
     */
    public void fillSlideMenu(SlideMenu slideMenu, String logolocation, Bitmap logoBitmap) {
        try {
            // Replaces the shared prefs field. Later reads in this class, including those in
            // onSlideMenuItemSelected, use this instance.
            prefs = PreferenceManager.getDefaultSharedPreferences(this);

            List<MenuEntry> rlst = new LinkedList<MenuEntry>();

            // The header is set before reset, and the pref_menulogo_url preference is passed on as
            // is, or as an empty string when it is unset.
            slideMenu.setHeaderLogo(logolocation, logoBitmap, prefs.getString("pref_menulogo_url", ""));

            slideMenu.reset();

            // loadMenuItems never returns null here. On a missing or bad file the list is empty,
            // or holds only the rows read before the first failing row.
            rlst = this.loadMenuItems("menu_data");
            // A blank filler entry is always appended, so the list is never empty when its first
            // element is read next, and this filler comes after every real row.
            rlst.add(new MenuEntry("00", "", "", "", "", "", "", "N", "", "", "", "", "", "", "S"));
            // Make sure the list starts with an entry without a section
            if (!rlst.get(0).getSection().trim().equals("")) {
                // When this filler is inserted, every later entry's index moves up by one, and so
                // does the position its item receives.
                rlst.add(0, new MenuEntry("00", "", "", "", "", "", "", "N", "", "", "", "", "", "", "S"));
            }

            // checkFullMenu runs before the loop, which reads the fullMenu field on every pass.
            this.checkFullMenu();

            // i indexes the whole list, including entries that get filtered out, so items keep
            // their list index rather than a running count. With five entries where the third is
            // dropped, the items get positions 0, 1, 3 and 4.
            for (int i = 0; i < rlst.size(); i++) {
                // With fullMenu true every entry passes. Otherwise only entries whose
                // always-visible value is exactly "S" pass; the comparison is case-sensitive, so
                // "s" does not count.
                if ((fullMenu) || ((!fullMenu)
                            &&
                            (rlst.get(i).getAlwaysVisible().equals("S"))
                           )
                   ) {
                    // Only codes in this list reach the menu, compared after upper-casing, and the
                    // empty code is accepted too. A code that menu_data holds but this list lacks
                    // is silently left out, even when onSlideMenuItemSelected has a branch for it.
                    if ((rlst.get(i).getCode().toUpperCase().equals("HOME"))
                            || (rlst.get(i).getCode().toUpperCase().equals("CARD"))
                            || (rlst.get(i).getCode().toUpperCase().equals("GAME"))
                            || (rlst.get(i).getCode().toUpperCase().equals("PDVLIST"))
                            || (rlst.get(i).getCode().toUpperCase().equals("PDV"))
                            || (rlst.get(i).getCode().toUpperCase().equals("PDVLISTPERS"))
                            || (rlst.get(i).getCode().toUpperCase().equals("PDVPERS"))
                            || (rlst.get(i).getCode().toUpperCase().equals("MAP"))
                            || (rlst.get(i).getCode().toUpperCase().equals("MAPPERS"))
                            || (rlst.get(i).getCode().toUpperCase().equals("MOVLIST"))
                            || (rlst.get(i).getCode().toUpperCase().equals("CONTACTS"))
                            || (rlst.get(i).getCode().toUpperCase().equals("PROFILE"))
                            || (rlst.get(i).getCode().toUpperCase().equals("CATALOG"))
                            || (rlst.get(i).getCode().toUpperCase().equals("CATALOG01"))
                            || (rlst.get(i).getCode().toUpperCase().equals("CATALOG02"))
                            || (rlst.get(i).getCode().toUpperCase().equals("CATALOG03"))
                            || (rlst.get(i).getCode().toUpperCase().equals("CATALOG04"))
                            || (rlst.get(i).getCode().toUpperCase().equals("CATALOG05"))
                            || (rlst.get(i).getCode().toUpperCase().equals("CATALOG06"))
                            || (rlst.get(i).getCode().toUpperCase().equals("CATALOG07"))
                            || (rlst.get(i).getCode().toUpperCase().equals("CATALOG08"))
                            || (rlst.get(i).getCode().toUpperCase().equals("CATALOG09"))
                            || (rlst.get(i).getCode().toUpperCase().equals("COUPONLIST"))
                            || (rlst.get(i).getCode().toUpperCase().equals("REFERENZELIST"))
                            || (rlst.get(i).getCode().toUpperCase().equals("CREDITS"))
                            || (rlst.get(i).getCode().toUpperCase().equals("INVITEFRIEND"))
                            || (rlst.get(i).getCode().toUpperCase().equals("SETTINGS"))
                            || (rlst.get(i).getCode().toUpperCase().equals("PREMIOLIST"))
                            || (rlst.get(i).getCode().toUpperCase().equals("PERS01"))
                            || (rlst.get(i).getCode().toUpperCase().equals("NEWSLIST"))
                            || (rlst.get(i).getCode().toUpperCase().equals("CONVERTIUP"))
                            || (rlst.get(i).getCode().toUpperCase().equals("TRASFERISCISALDO"))
                            || (rlst.get(i).getCode().toUpperCase().equals("CARDPREFLIST"))
                            || (rlst.get(i).getCode().toUpperCase().equals("RANKLIST"))
                            || (rlst.get(i).getCode().toUpperCase().equals("RVCCARD"))
                            || (rlst.get(i).getCode().toUpperCase().equals("RVCCREDITS"))
                            || (rlst.get(i).getCode().toUpperCase().equals("MOVIMENTOREG"))
                            || (rlst.get(i).getCode().toUpperCase().equals("URL"))
                            || (rlst.get(i).getCode().toUpperCase().equals("URL01"))
                            || (rlst.get(i).getCode().toUpperCase().equals("URL02"))
                            || (rlst.get(i).getCode().toUpperCase().equals("URL03"))
                            || (rlst.get(i).getCode().toUpperCase().equals("URL04"))
                            || (rlst.get(i).getCode().toUpperCase().equals("URL05"))
                            || (rlst.get(i).getCode().toUpperCase().equals("URL06"))
                            || (rlst.get(i).getCode().toUpperCase().equals("URL07"))
                            || (rlst.get(i).getCode().toUpperCase().equals("URL08"))
                            || (rlst.get(i).getCode().toUpperCase().equals("URL09"))
                            || (rlst.get(i).getCode().toUpperCase().equals("PERS0001"))
                            || (rlst.get(i).getCode().toUpperCase().equals(""))
                            ) {

                        // Created before the icon lookup. If that lookup throws, continue skips
                        // the entry and this item is never added.
                        SlideMenu.SlideMenuItem item = new SlideMenu.SlideMenuItem();

                        Drawable d = null;

                        // The entry's icon value is tried as a file name in private storage first.
                        // This also happens for built-in icon names set by loadMenuItems. The
                        // per-code fallback runs only when opening or decoding throws.
                        try (FileInputStream iconStream = openFileInput(rlst.get(i).getIcon())) {

                            Bitmap icon = BitmapFactory.decodeStream(iconStream);

                            d = new BitmapDrawable(getResources(), icon);
                        } catch (Exception dnf) {
                            // No stored icon file: fall back to the built-in icon for the entry type
                            try {
                                // The fallback covers fewer codes than the filter. For
                                // PDVLISTPERS, PDVPERS, MAPPERS, CONVERTIUP, TRASFERISCISALDO,
                                // CARDPREFLIST, RANKLIST, RVCCARD, RVCCREDITS, MOVIMENTOREG,
                                // PERS01, PERS0001 and the empty code, d stays null and item.icon
                                // is set to null.
                                if (rlst.get(i).getCode().toUpperCase().equals("HOME")) {

                                    d = getResources().getDrawable(R.drawable.ic_menu_home);
                                } else if (rlst.get(i).getCode().toUpperCase().equals("CARD")) {

                                    d = getResources().getDrawable(R.drawable.ic_menu_card);
                                } else if (rlst.get(i).getCode().toUpperCase().equals("GAME")) {

                                    d = getResources().getDrawable(R.drawable.ic_menu_game);
                                } else if (rlst.get(i).getCode().toUpperCase().equals("PDVLIST")) {

                                    d = getResources().getDrawable(R.drawable.ic_menu_pdvlist);
                                } else if (rlst.get(i).getCode().toUpperCase().equals("PDV")) {

                                    d = getResources().getDrawable(R.drawable.ic_menu_pdv);
                                } else if (rlst.get(i).getCode().toUpperCase().equals("MAP")) {

                                    d = getResources().getDrawable(R.drawable.ic_menu_map);
                                } else if (rlst.get(i).getCode().toUpperCase().equals("MOVLIST")) {

                                    d = getResources().getDrawable(R.drawable.ic_menu_movlist);
                                } else if (rlst.get(i).getCode().toUpperCase().equals("CONTACTS")) {

                                    d = getResources().getDrawable(R.drawable.ic_menu_contatti);
                                } else if (rlst.get(i).getCode().toUpperCase().equals("PROFILE")) {

                                    d = getResources().getDrawable(R.drawable.ic_menu_profilo);
                                } else if (rlst.get(i).getCode().toUpperCase().equals("INVITEFRIEND")) {

                                    d = getResources().getDrawable(R.drawable.ic_menu_invitaamico);
                                } else if (rlst.get(i).getCode().toUpperCase().equals("SETTINGS")) {

                                    d = getResources().getDrawable(R.drawable.ic_menu_impostazioni);
                                } else if (rlst.get(i).getCode().toUpperCase().equals("CREDITS")) {

                                    d = getResources().getDrawable(R.drawable.ic_menu_info);
                                } else if (rlst.get(i).getCode().toUpperCase().equals("CATALOG")) {

                                    // All ten catalog codes share one icon, just as the ten URL
                                    // codes share ic_menu_url.
                                    d = getResources().getDrawable(R.drawable.ic_menu_catalog);
                                } else if (rlst.get(i).getCode().toUpperCase().equals("CATALOG01")) {

                                    d = getResources().getDrawable(R.drawable.ic_menu_catalog);
                                } else if (rlst.get(i).getCode().toUpperCase().equals("CATALOG02")) {

                                    d = getResources().getDrawable(R.drawable.ic_menu_catalog);
                                } else if (rlst.get(i).getCode().toUpperCase().equals("CATALOG03")) {

                                    d = getResources().getDrawable(R.drawable.ic_menu_catalog);
                                } else if (rlst.get(i).getCode().toUpperCase().equals("CATALOG04")) {

                                    d = getResources().getDrawable(R.drawable.ic_menu_catalog);
                                } else if (rlst.get(i).getCode().toUpperCase().equals("CATALOG05")) {

                                    d = getResources().getDrawable(R.drawable.ic_menu_catalog);
                                } else if (rlst.get(i).getCode().toUpperCase().equals("CATALOG06")) {

                                    d = getResources().getDrawable(R.drawable.ic_menu_catalog);
                                } else if (rlst.get(i).getCode().toUpperCase().equals("CATALOG07")) {

                                    d = getResources().getDrawable(R.drawable.ic_menu_catalog);
                                } else if (rlst.get(i).getCode().toUpperCase().equals("CATALOG08")) {

                                    d = getResources().getDrawable(R.drawable.ic_menu_catalog);
                                } else if (rlst.get(i).getCode().toUpperCase().equals("CATALOG09")) {

                                    d = getResources().getDrawable(R.drawable.ic_menu_catalog);
                                } else if (rlst.get(i).getCode().toUpperCase().equals("COUPONLIST")) {

                                    d = getResources().getDrawable(R.drawable.ic_menu_couponlist);
                                } else if (rlst.get(i).getCode().toUpperCase().equals("REFERENZELIST")) {

                                    d = getResources().getDrawable(R.drawable.ic_menu_referenzelist);
                                } else if (rlst.get(i).getCode().toUpperCase().equals("NEWSLIST")) {

                                    d = getResources().getDrawable(R.drawable.ic_menu_newslist);
                                } else if (rlst.get(i).getCode().toUpperCase().equals("PREMIOLIST")) {

                                    d = getResources().getDrawable(R.drawable.ic_menu_premiolist);
                                } else if (rlst.get(i).getCode().toUpperCase().equals("URL")) {

                                    d = getResources().getDrawable(R.drawable.ic_menu_url);
                                } else if (rlst.get(i).getCode().toUpperCase().equals("URL01")) {

                                    d = getResources().getDrawable(R.drawable.ic_menu_url);
                                } else if (rlst.get(i).getCode().toUpperCase().equals("URL02")) {

                                    d = getResources().getDrawable(R.drawable.ic_menu_url);
                                } else if (rlst.get(i).getCode().toUpperCase().equals("URL03")) {

                                    d = getResources().getDrawable(R.drawable.ic_menu_url);
                                } else if (rlst.get(i).getCode().toUpperCase().equals("URL04")) {

                                    d = getResources().getDrawable(R.drawable.ic_menu_url);
                                } else if (rlst.get(i).getCode().toUpperCase().equals("URL05")) {

                                    d = getResources().getDrawable(R.drawable.ic_menu_url);
                                } else if (rlst.get(i).getCode().toUpperCase().equals("URL06")) {

                                    d = getResources().getDrawable(R.drawable.ic_menu_url);
                                } else if (rlst.get(i).getCode().toUpperCase().equals("URL07")) {

                                    d = getResources().getDrawable(R.drawable.ic_menu_url);
                                } else if (rlst.get(i).getCode().toUpperCase().equals("URL08")) {

                                    d = getResources().getDrawable(R.drawable.ic_menu_url);
                                } else if (rlst.get(i).getCode().toUpperCase().equals("URL09")) {

                                    d = getResources().getDrawable(R.drawable.ic_menu_url);
                                }
                            } catch (Exception ex) {
                                // If loading a built-in drawable throws, the whole entry is
                                // skipped, not just its icon. The loop moves on to the next i, so
                                // that position is absent from the menu.
                                continue;
                            }
                        }

                        try {

                            item.position = i;
                            item.icon = d;

                            // Every item gets the same four colours: pref_c03, pref_cc03 for the
                            // click colour, pref_fc03 for the font and pref_cfc03 for the click
                            // font. Each has the lbl_prefcolor prefix and falls back to its
                            // matching lbl_* resource.
                            item.color = getString(R.string.lbl_prefcolor) + prefs.getString("pref_c03", getResources().getString(R.string.lbl_c03));
                            item.clickColor = getString(R.string.lbl_prefcolor) + prefs.getString("pref_cc03", getResources().getString(R.string.lbl_cc03));
                            item.fontColor = getString(R.string.lbl_prefcolor) + prefs.getString("pref_fc03", getResources().getString(R.string.lbl_fc03));
                            item.clickFontColor = getString(R.string.lbl_prefcolor) + prefs.getString("pref_cfc03", getResources().getString(R.string.lbl_cfc03));

                            item.label = rlst.get(i).getLabel();

                            // The code is copied as stored, not upper-cased, even though the
                            // filter above compared its upper-cased form.
                            item.code = rlst.get(i).getCode();
                            item.id = rlst.get(i).getId();
                            item.section = rlst.get(i).getSection();
                            // The title is the label again, so the label and the title always
                            // match.
                            item.title = rlst.get(i).getLabel();
                            item.target = rlst.get(i).getTarget();
                            // Target, status and the six parameters come straight from the entry,
                            // so whatever menu_data held for them reaches the item unchanged.
                            item.param01 = rlst.get(i).getParam01();
                            item.param02 = rlst.get(i).getParam02();
                            item.param03 = rlst.get(i).getParam03();
                            item.param04 = rlst.get(i).getParam04();
                            item.param05 = rlst.get(i).getParam05();
                            item.param06 = rlst.get(i).getParam06();
                            item.status = rlst.get(i).getStatus();

                            try {
                                // An item that addItem rejects is dropped quietly, and the loop
                                // continues with the next entry.
                                slideMenu.addItem(item);
                            } catch (Exception ex) {
                            }
                        } catch (Exception ex) {
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Parses the named file into MenuEntry objects. Rows are separated by ";_;" and fields by
     * ";-;", and each row needs at least fifteen fields, indexes 0 to 14. These are taken in
     * order, except that the seventh field is replaced by the resolved icon name. Parsing stops at
     * the first row that fails and keeps the rows before it, and a failure reading the file yields
     * an empty list.
     */
    protected List<MenuEntry> loadMenuItems(String filename)
    {
        // Set again for every row, in both the try and the catch below, so no row's value carries
        // over into the next row.
        Boolean useBuiltInIcon = false;

        List<MenuEntry> rlst = new LinkedList<MenuEntry>();

        try
        {
            String data = readFile(filename);
            // The -1 limit keeps trailing empty pieces: "a;_;b;_;" gives three rows, the last one
            // empty.
            String[] rows = data.split(";_;", -1);
            // Checked after the split. Splitting an empty string still yields one empty row, and
            // returning here keeps that row out of the loop.
            if (data.length() <= 0) {
                return rlst;
            }
            // Rows are added in file order, and that order becomes the menu order before
            // fillSlideMenu adds its filler entries.
            for (int r = 0; r <= (rows.length - 1); r++) {
                try
                {
                    String ico = "";

                    // Fields also keep trailing empties, so a row ending in ";-;" still counts its
                    // last, empty field: "x;-;" splits into two fields.
                    String[] fields = rows[r].split(";-;", -1);

                    if (fields.length > 0)
                    {
                        // Use the stored icon file if it can be decoded, otherwise the built-in icon name
                        try (FileInputStream iconStream = openFileInput(fields[6]))
                        {
                            Bitmap icon = BitmapFactory.decodeStream(iconStream);

                            // decodeStream returns null, without throwing, for data it cannot
                            // decode. So the stored name is kept only when a bitmap was actually
                            // produced, and an empty ico then selects the built-in icon.
                            ico = ((icon != null) ? fields[6] : "");
                            useBuiltInIcon = ico.equals("");
                        } catch (Exception ex)
                        {
                            // Reached for a file that is missing or cannot be opened. It is also
                            // reached when the row has fewer than seven fields, because fields[6]
                            // is evaluated as the resource opens; such a short row then fails on a
                            // later index and ends the loop.
                            useBuiltInIcon = true;
                        }

                        // The built-in name is chosen from the upper-cased code in the third
                        // field. A code with no built-in name, such as an empty one, leaves ico
                        // empty.
                        if (useBuiltInIcon) {
                            if (fields[2].toUpperCase().equals("HOME")) {
                                ico = "ic_menu_home";
                            } else if (fields[2].toUpperCase().equals("CARD")) {
                                ico = "ic_menu_card";
                            } else if (fields[2].toUpperCase().equals("GAME")) {
                                ico = "ic_menu_game";
                            } else if (fields[2].toUpperCase().equals("PDVLIST")) {
                                ico = "ic_menu_pdvlist";
                            } else if (fields[2].toUpperCase().equals("PDV")) {
                                ico = "ic_menu_pdv";
                            } else if (fields[2].toUpperCase().equals("PDVLISTPERS")) {
                                ico = "ic_menu_pdvlistpers";
                            } else if (fields[2].toUpperCase().equals("PDVPERS")) {
                                ico = "ic_menu_pdvpers";
                            } else if (fields[2].toUpperCase().equals("MAP")) {
                                ico = "ic_menu_map";
                            } else if (fields[2].toUpperCase().equals("MAPPERS")) {
                                ico = "ic_menu_mappers";
                            } else if (fields[2].toUpperCase().equals("MOVLIST")) {
                                ico = "ic_menu_movlist";
                            } else if (fields[2].toUpperCase().equals("CONTACTS")) {
                                ico = "ic_menu_contatti";
                            } else if (fields[2].toUpperCase().equals("PROFILE")) {
                                ico = "ic_menu_profilo";
                            } else if (fields[2].toUpperCase().equals("INVITEFRIEND")) {
                                ico = "ic_menu_invitaamico";
                            } else if (fields[2].toUpperCase().equals("SETTINGS")) {
                                ico = "ic_menu_impostazioni";
                            } else if (fields[2].toUpperCase().equals("CREDITS")) {
                                ico = "ic_menu_info";
                            } else if ((fields[2].toUpperCase().equals("CATALOG"))
                                    || (fields[2].toUpperCase().equals("CATALOG01"))
                                    || (fields[2].toUpperCase().equals("CATALOG02"))
                                    || (fields[2].toUpperCase().equals("CATALOG03"))
                                    || (fields[2].toUpperCase().equals("CATALOG04"))
                                    || (fields[2].toUpperCase().equals("CATALOG05"))
                                    || (fields[2].toUpperCase().equals("CATALOG06"))
                                    || (fields[2].toUpperCase().equals("CATALOG07"))
                                    || (fields[2].toUpperCase().equals("CATALOG08"))
                                    || (fields[2].toUpperCase().equals("CATALOG09"))
                                    ) {
                                ico = "ic_menu_catalog";
                            } else if (fields[2].toUpperCase().equals("COUPONLIST")) {
                                ico = "ic_menu_couponlist";
                            } else if (fields[2].toUpperCase().equals("REFERENZELIST")) {
                                ico = "ic_menu_referenzelist";
                            } else if (fields[2].toUpperCase().equals("NEWSLIST")) {
                                ico = "ic_menu_newslist";
                            } else if (fields[2].toUpperCase().equals("PREMIOLIST")) {
                                ico = "ic_menu_premiolist";
                            } else if (fields[2].toUpperCase().equals("CONVERTIUP")) {
                                ico = "ic_menu_convertiup";
                            } else if (fields[2].toUpperCase().equals("TRASFERISCISALDO")) {
                                ico = "ic_menu_trasferiscisaldo";
                            } else if (fields[2].toUpperCase().equals("CARDPREFLIST")) {
                                ico = "ic_menu_preferiti";
                            } else if (fields[2].toUpperCase().equals("RANKLIST")) {
                                ico = "ic_menu_ranklist";
                            } else if (fields[2].toUpperCase().equals("MOVIMENTOREG")) {
                                ico = "ic_menu_movreg";
                            } else if ((fields[2].toUpperCase().equals("PERS01"))
                                    || (fields[2].toUpperCase().equals("RVCCARD"))
                                    ) {
                                // PERS01 and RVCCARD share one built-in icon name.
                                ico = "ic_menu_pers01";
                            } else if (fields[2].toUpperCase().equals("RVCCREDITS")) {
                                ico = "ic_menu_rvccredits";
                            } else if ((fields[2].toUpperCase().equals("URL"))
                                    || (fields[2].toUpperCase().equals("URL01"))
                                    || (fields[2].toUpperCase().equals("URL02"))
                                    || (fields[2].toUpperCase().equals("URL03"))
                                    || (fields[2].toUpperCase().equals("URL04"))
                                    || (fields[2].toUpperCase().equals("URL05"))
                                    || (fields[2].toUpperCase().equals("URL06"))
                                    || (fields[2].toUpperCase().equals("URL07"))
                                    || (fields[2].toUpperCase().equals("URL08"))
                                    || (fields[2].toUpperCase().equals("URL09"))
                                    ) {
                                ico = "ic_menu_url";
                            } else if (fields[2].toUpperCase().equals("PERS0001")) {
                                // PERS0001 maps to fidelityapp_group, the only name here without
                                // the ic_menu_ prefix.
                                ico = "fidelityapp_group";
                            }
                        }

                        // Fields past index 14 are ignored. A row with fewer than fifteen fields
                        // throws here, before anything is added for it.
                        rlst.add(new MenuEntry(
                                fields[0],
                                fields[1],
                                fields[2],
                                fields[3],
                                fields[4],
                                fields[5],
                                ico,
                                fields[7],
                                fields[8],
                                fields[9],
                                fields[10],
                                fields[11],
                                fields[12],
                                fields[13],
                                fields[14]
                                )
                        );
                    }
                }  catch (Exception ex)
                {
                    // The first bad row stops parsing rather than being skipped: with rows A, B
                    // (too short) and C, only A is returned. A trailing ";_;" produces an empty
                    // last row that ends the loop here after all the real rows.
                    break;
                }
            }
        }
        catch (Exception ex)
        {
        }

        return rlst;
    }

}
