package it.nbf.applibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import it.nbf.slidemenu.SlideMenu;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Base delle schermate con il menu laterale: preferenze, stato della connessione, menu completo o
 * ridotto, lettura dei file privati e colori. I colori arrivano come valori esadecimali senza '#'
 * (lbl_prefcolor fa da prefisso); un valore non valido lascia il colore che l'elemento ha già.
 */
@SuppressWarnings("deprecation")
public abstract class MenuBaseActivity extends HostActivity implements SlideMenu.SlideMenuListener {
    protected SharedPreferences prefs;
    /** Menu completo; se false il menu mostra solo le voci sempre visibili. */
    protected boolean fullMenu = true;
    protected boolean online = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
    }

    /** pref_fullmenu "N" riduce il menu alle voci sempre visibili. */
    protected void checkFullMenu() {
        fullMenu = !prefs.getString("pref_fullmenu", "S").equals("N");
    }

    protected void checkOnline() {
        NetworkInfo network = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        online = (network != null) && network.isConnected();
    }

    /** Testo di un file privato dell'app, null se non si può leggere. */
    protected String readFile(String filename) {
        try (InputStream in = openFileInput(filename)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            return null;
        }
    }

    protected void goBack() {
        finish();
    }

    public float dpToPx(int dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    public void setHeaderColors(View header, TextView title, String color, String fontColor) {
        setLayoutBackground(header, color);
        applyTextColor(title, fontColor);
    }

    public void setLayoutBackground(View view, String color) {
        Integer c = parseColor(color);
        if (c != null) {
            view.setBackgroundColor(c);
        }
    }

    public void applyTextColor(TextView view, String color) {
        Integer c = parseColor(color);
        if (c != null) {
            view.setTextColor(c);
        }
    }

    public void applyButtonColors(Button button, String color, String fontColor) {
        setLayoutBackground(button, color);
        applyTextColor(button, fontColor);
    }

    public Drawable tintDrawable(Drawable drawable, String color) {
        Integer c = parseColor(color);
        if (c != null) {
            drawable.mutate().setColorFilter(c, PorterDuff.Mode.SRC_ATOP);
        }
        return drawable;
    }

    private Integer parseColor(String color) {
        try {
            return Color.parseColor(getString(R.string.lbl_prefcolor) + color);
        } catch (Exception ex) {
            return null;
        }
    }
}
