/*
 * Base for list screens. onCreate inflates elenco_layout, exposes the header title and list to
 * subclasses, colours header, background and Menu button from preferences with string resources as
 * fallback, and wires the button to open the side menu. loadRows turns a private data file into
 * field arrays that subclasses put into listView, after calling super.onCreate.
 */
package it.nbf.mgcashbackcliente;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import it.nbf.slidemenu.SlideMenu;

import java.util.LinkedList;
import java.util.List;

//**************************************************************************
//Base delle schermate con intestazione, pulsante "Menu" ed elenco (coupon, news).
//**************************************************************************
public abstract class ElencoActivity extends NavigationActivity {
    /**
     * Set in onCreate, so it stays null until super.onCreate has run.
     */
    protected TextView headerText;
    protected ListView listView;
    /**
     * Configured through setupSlideMenu each time the menu opens, not once in onCreate.
     */
    private SlideMenu slideMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.elenco_layout);
        headerText = (TextView)findViewById(R.id.elenco_txtTitle);
        listView = (ListView)findViewById(R.id.elenco_lista);
        slideMenu = (SlideMenu)findViewById(R.id.elenco_slideMenu);
        Button menuButton = (Button)findViewById(R.id.elenco_btnMenu);
        //Titolo: l'extra TITOLO, altrimenti il nome dell'app
        String titolo = getIntent().getStringExtra("TITOLO");
        headerText.setText((titolo != null) ? titolo : getString(R.string.app_name));
        //Colori come nel dettaglio coupon
        setHeaderColors((LinearLayout)findViewById(R.id.elenco_Header), headerText, prefs.getString("pref_c01",getString(R.string.lbl_c01)), prefs.getString("pref_fc01",getString(R.string.lbl_fc01)));
        setLayoutBackground(findViewById(R.id.elenco_Layout), prefs.getString("pref_c02",getString(R.string.lbl_c02)));
        // The button shares the header background (pref_c01) but takes its text colour from
        // pref_cb06, the same value that tints the icon below.
        applyButtonColors(menuButton, prefs.getString("pref_c01",getString(R.string.lbl_c01)), prefs.getString("pref_cb06",getString(R.string.lbl_cb06)));
        //Pulsante "Menu": testo pref_tb06 oppure l'icona standard
        if(!prefs.getString("pref_tb06","").equals("")){
            menuButton.setText(prefs.getString("pref_tb06",""));
        }else{
            // A new drawable is built from the decoded resource on each creation, and tintDrawable
            // mutates it, so the tint affects only this button.
            BitmapDrawable drawable = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.ic_menu));
            menuButton.setCompoundDrawablesWithIntrinsicBounds(tintDrawable(drawable, prefs.getString("pref_cb06",getString(R.string.lbl_cb06))), null, null, null);
        }
        menuButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                showSlideMenu();
            }
        });
    }

    //Apre il menu laterale come il pulsante "Menu" del dettaglio coupon
    private void showSlideMenu(){
        setupSlideMenu(slideMenu);
        // Stored colours have no '#', so the lbl_prefcolor resource is prepended before they reach
        // show.
        slideMenu.show(getString(R.string.lbl_prefcolor) + prefs.getString("pref_cc03",getString(R.string.lbl_cc03)),
                getString(R.string.lbl_prefcolor) + prefs.getString("pref_cbc03",getString(R.string.lbl_cbc03)));
    }

    /**
     * Righe di un file dati dell'app: righe separate da ";_;", campi da ";-;". Come loadMenuItems,
     * la prima riga con meno di fieldCount campi ferma la lettura.
     */
    protected List<String[]> loadRows(String filename, int fieldCount){
        // A missing, unreadable or empty file gives an empty list, never null.
        List<String[]> rows = new LinkedList<String[]>();
        String data = readFile(filename);
        if(data == null || data.length() <= 0){
            return rows;
        }
        // Limit -1 keeps trailing empty strings, so a trailing ";_;" yields a last row of one
        // empty field that stops the loop: "a;-;b;_;c;-;d;_;" with fieldCount 2 gives two rows.
        for(String row : data.split(";_;", -1)){
            String[] fields = row.split(";-;", -1);
            // Rows with more fields than fieldCount are kept with the extras, and once a short row
            // appears any complete rows after it are dropped.
            if(fields.length < fieldCount){
                break;
            }
            rows.add(fields);
        }
        return rows;
    }
}
