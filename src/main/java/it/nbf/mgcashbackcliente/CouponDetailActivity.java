package it.nbf.mgcashbackcliente;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import it.nbf.applibrary.CirclePageIndicator;
import it.nbf.applibrary.CouponOption;
import it.nbf.applibrary.Defaults;
import it.nbf.applibrary.SlideImageView;
import it.nbf.slidemenu.SlideMenu;

import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

//**************************************************************************
//Activity per la visualizzazione del cuopon in modalità dettaglio. 
//**************************************************************************
@SuppressWarnings("deprecation")
public class CouponDetailActivity extends NavigationActivity {
    private CirclePageIndicator pageIndicator;
    private ViewPager imagePager;
    private LinearLayout row1Layout, row2Layout;
    private LinearLayout headerLayout;
    private LinearLayout buttonsLayout;
    private LinearLayout slideLayout;
    private RelativeLayout mainLayout;
    private TextView headerText, attributeText1, attributeText2, attributeText3, attributeText4;
    private TextView descriptionText;
    private TextView titleText, subtitleText, validityText;
    /**
     * Set only when IMMAGINI is non-empty. The auto-advance task reads its length to wrap around.
     */
    private String[] imageUrls;
    /**
     * Automatic page change of the slideshow, set only with more than one image. onDestroy
     * cancels it.
     */
    private Timer timer;
    private Bitmap iconBitmap;
    private Button backButton, optionButton;
    private SlideMenu slideMenu;
    private ImageView barcodeImage, qrCodeImage, infoImage;
    private SharedPreferences preferences;
    /**
     * Seconds between automatic slideshow page changes. It is multiplied by 1000 for the Timer.
     */
    private Integer slideDuration = Defaults.Slide.DURATION;
    /**
     * Options offered by the options dialog. Their order is also the dialog's row order.
     */
    private List<CouponOption> optionList = new LinkedList<CouponOption>();
    /**
     * "C" makes the back button return to the coupon list, and "N" makes it open the side menu.
     * The value is reassigned from the PREVACT extra; a missing extra keeps "N".
     */
    private String previousActivity = "N";
    private NumberFormat formatter = NumberFormat.getNumberInstance(Locale.ITALY);
    /**
     * Same instance as formatter, cast to DecimalFormat so that a pattern can be applied in
     * onCreate.
     */
    private DecimalFormat decimalFormatter = (DecimalFormat) formatter;
    private BitmapDrawable logoDrawable;

    /**
     * Reads colours, texts and icons from the default shared preferences and the coupon data from
     * the intent extras. Most optional steps sit in their own try, so a bad value defaults or
     * hides just that element.
     */
    @Override
    @SuppressLint("InlinedApi")
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupondettaglio_layout);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        // formatter and decimalFormatter are the same object, so this pattern applies to both. It
        // always gives two decimals and no grouping, with the Italian comma: 1234.5 formats as
        // "1234,50".
        decimalFormatter.applyPattern("0.00");
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The stored value must be a whole number of seconds. A non-integer string throws here,
        // outside any try, and onCreate does not complete.
        slideDuration = Integer.parseInt(preferences.getString("pref_durationslide",Defaults.Slide.DURATION.toString()));
        backButton = (Button)findViewById(R.id.coupondettaglio_btnIndietro);
        optionButton = (Button)findViewById(R.id.coupondettaglio_btnOption);
        pageIndicator = (CirclePageIndicator)findViewById(R.id.coupondettaglio_indicator);
        barcodeImage = (ImageView)findViewById(R.id.coupondettaglio_imgBarcode);
        infoImage = (ImageView)findViewById(R.id.coupondettaglio_imgInfo);
        qrCodeImage = (ImageView)findViewById(R.id.coupondettaglio_imgQRCode);
        buttonsLayout = (LinearLayout)findViewById(R.id.coupondettaglio_buttonsLyt);
        headerLayout = (LinearLayout)findViewById(R.id.coupondettaglio_Header);
        mainLayout = (RelativeLayout)findViewById(R.id.coupondettaglio_Layout);
        row1Layout = (LinearLayout)findViewById(R.id.coupondettaglio_layoutRiga1);
        row2Layout = (LinearLayout)findViewById(R.id.coupondettaglio_layoutRiga2);
        slideLayout = (LinearLayout)findViewById(R.id.coupondettaglio_lytSlideMain);
        slideMenu = (SlideMenu)findViewById(R.id.coupondettaglio_slideMenu);
        attributeText1 = (TextView)findViewById(R.id.coupondettaglio_txtCaratt1);
        attributeText2 = (TextView)findViewById(R.id.coupondettaglio_txtCaratt2);
        attributeText3 = (TextView)findViewById(R.id.coupondettaglio_txtCaratt3);
        attributeText4 = (TextView)findViewById(R.id.coupondettaglio_txtCaratt4);
        descriptionText = (TextView)findViewById(R.id.coupondettaglio_txtDescr);
        subtitleText = (TextView)findViewById(R.id.coupondettaglio_txtSottotitolo);
        headerText = (TextView)findViewById(R.id.coupondettaglio_txtTitle);
        titleText = (TextView)findViewById(R.id.coupondettaglio_txtTitolo);
        validityText = (TextView)findViewById(R.id.coupondettaglio_txtValidita);
        //Default
        barcodeImage.setVisibility(View.GONE);
        // Both code icons start hidden, and the option parsing below decides which ones to show.
        qrCodeImage.setVisibility(View.GONE);
        //Slideshow
        imagePager = (ViewPager)findViewById(R.id.coupondettaglio_viewPager);
        // getStringExtra returns null for a missing TITLE rather than throwing, so the default
        // title is used only when an exception is raised.
        try{
            //Titolo
            headerText.setText(getIntent().getStringExtra("TITLE"));
        }catch(Exception ex){
            headerText.setText(getString(R.string.title_def_coupon));
        }
        //Imposta i colori oer i vari elementi del layout
        setHeaderColors(headerLayout, headerText, preferences.getString("pref_c01",getResources().getString(R.string.lbl_c01)), preferences.getString("pref_fc01",getResources().getString(R.string.lbl_fc01)));
        setLayoutBackground(mainLayout, preferences.getString("pref_c02",getResources().getString(R.string.lbl_c02)));
        applyTextColor(subtitleText, preferences.getString("pref_fc02",getResources().getString(R.string.lbl_fc02)));
        applyTextColor(titleText, preferences.getString("pref_fc02",getResources().getString(R.string.lbl_fc02)));
        applyTextColor(attributeText1, preferences.getString("pref_fc02",getResources().getString(R.string.lbl_fc02)));
        applyTextColor(attributeText2, preferences.getString("pref_fc02",getResources().getString(R.string.lbl_fc02)));
        // Attributes 3 and 4 take their text colour from pref_bc02, and the other texts take it
        // from pref_fc02.
        applyTextColor(attributeText3, preferences.getString("pref_bc02",getResources().getString(R.string.lbl_bc02)));
        applyTextColor(attributeText4, preferences.getString("pref_bc02",getResources().getString(R.string.lbl_bc02)));
        applyTextColor(descriptionText, preferences.getString("pref_fc02",getResources().getString(R.string.lbl_fc02)));
        applyTextColor(validityText, preferences.getString("pref_fc02",getResources().getString(R.string.lbl_fc02)));
        applyButtonColors(backButton, preferences.getString("pref_c01",getResources().getString(R.string.lbl_c01)), preferences.getString("pref_cb07",getResources().getString(R.string.lbl_cb07)));
        applyButtonColors(optionButton, preferences.getString("pref_c01",getResources().getString(R.string.lbl_c01)), preferences.getString("pref_cb08",getResources().getString(R.string.lbl_cb08)));
        // Each icon colour is lbl_prefcolor followed by the stored pref_bc02 value. If
        // Color.parseColor rejects the result, the icon is tinted black instead.
        try{
            //Colore per l'icona "Barcode"
            Drawable imgBarcode=getResources().getDrawable(R.drawable.ic_barcodecoupon);
            imgBarcode.setColorFilter(Color.parseColor(getString(R.string.lbl_prefcolor) + preferences.getString("pref_bc02", 
                    getResources().getString(R.string.lbl_bc02))), PorterDuff.Mode.SRC_ATOP);
        }catch(Exception ex){
            //Colore nero
            Drawable imgBarcode=getResources().getDrawable(R.drawable.ic_barcodecoupon);
            imgBarcode.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
        }
        try{
            //Colore per l'icona "QRCode"
            Drawable qrCode=getResources().getDrawable(R.drawable.ic_qrcodecoupon);
            qrCode.setColorFilter(Color.parseColor(getString(R.string.lbl_prefcolor) + preferences.getString("pref_bc02", 
                    getResources().getString(R.string.lbl_bc02))), PorterDuff.Mode.SRC_ATOP);
        }catch(Exception ex){
            //Colore nero
            Drawable qrCode=getResources().getDrawable(R.drawable.ic_qrcodecoupon);
            qrCode.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
        }
        try{
            //Colore per l'icona "Info"
            Drawable info=getResources().getDrawable(R.drawable.ic_infocoupon);
            info.setColorFilter(Color.parseColor(getString(R.string.lbl_prefcolor) + preferences.getString("pref_bc02", 
                    getResources().getString(R.string.lbl_bc02))), PorterDuff.Mode.SRC_ATOP);
        }catch(Exception ex){
            //Colore nero
            Drawable info=getResources().getDrawable(R.drawable.ic_infocoupon);
            info.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
        }
        //Evento al click sull'icona di informazioni
        infoImage.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                Intent intent = new Intent(CouponDetailActivity.this,CouponInfoActivity.class);
                // The info screen receives this activity's CODICE extra. The barcode and QR code
                // screens receive BARCODE under the same key.
                intent.putExtra("CODICE",getIntent().getStringExtra("CODICE"));
                try{
                    //Titolo del cupon
                    intent.putExtra("TITOLO",getIntent().getStringExtra("TITLE"));
                }catch(Exception ex){
                    intent.putExtra("TITOLO","");
                }
                //Avvia l'activity
                startActivity(intent);
            } 
        });
        //Evento al click sull'icona "Barcode". Lancia l'activity del barcode
        barcodeImage.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                Intent intent = new Intent(CouponDetailActivity.this,BarcodeActivity.class);
                intent.putExtra("CODICE",getIntent().getStringExtra("BARCODE"));
                try{
                    //Titolo del cupon
                    intent.putExtra("TITOLO",getIntent().getStringExtra("TITLE"));
                }catch(Exception ex){
                    intent.putExtra("TITOLO","");
                }
                //Avvia l'activity
                startActivity(intent);
            } 
        });
        //Evento al click sull'icona "QRCode". Lancia l'activity del qrcode
        qrCodeImage.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                Intent intent = new Intent(CouponDetailActivity.this,QRCodeActivity.class);
                intent.putExtra("CODICE",getIntent().getStringExtra("BARCODE"));
                try{
                    //Titolo del cupon
                    intent.putExtra("TITOLO",getIntent().getStringExtra("TITLE"));
                }catch(Exception ex){
                    intent.putExtra("TITOLO","");
                }
                //Avvia l'activity
                startActivity(intent);
            } 
        });

        try{
            //Recupera le eventuali informazioni passate dall'activity invocante
            previousActivity = getIntent().getStringExtra("PREVACT");
            if(previousActivity==null){
                previousActivity = "N";
            }
        }catch(Exception ex){
            previousActivity = "N";
        }
        //Imposta il testo del pulsante "Indietro" e l'icona
        try{
            // A missing PREVACT was turned into "N" above, so it gets the menu button too.
            if(previousActivity.equals("N")){
                //Visualizza il pulsante con l'icona "menu" 
                applyButtonColors(backButton, preferences.getString("pref_c01",getResources().getString(R.string.lbl_c01)), preferences.getString("pref_cb06",getResources().getString(R.string.lbl_cb06)));
                applyButtonColors(optionButton, preferences.getString("pref_c01",getResources().getString(R.string.lbl_c01)), preferences.getString("pref_cb08",getResources().getString(R.string.lbl_cb08)));
                //Imposta il testo del pulsante
                if(!preferences.getString("pref_tb06","").equals("")){
                    backButton.setText(preferences.getString("pref_tb06",""));
                }else{
                    // A user icon is read from the app's private file named by pref_menuicon. It
                    // is scaled to the bundled ic_menu's width and height, so it takes the same
                    // space as the standard icon. A missing file or an image that cannot be
                    // decoded throws, and the catch uses ic_menu itself. Both paths tint the icon
                    // with pref_cb06.
                    try(FileInputStream iconStream = openFileInput(preferences.getString("pref_menuicon", "ic_menu"))){
                        //Attiva l'icona personalizzata, ridimensionata come quella standard
                        iconBitmap = BitmapFactory.decodeStream(iconStream);
                        BitmapDrawable drawable = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(iconBitmap,
                                BitmapFactory.decodeResource(getResources(), R.drawable.ic_menu).getWidth(),
                                BitmapFactory.decodeResource(getResources(), R.drawable.ic_menu).getHeight(),
                                true));
                        backButton.setCompoundDrawablesWithIntrinsicBounds(tintDrawable(drawable, preferences.getString("pref_cb06",getString(R.string.lbl_cb06))), null, null, null);
                    }catch(Exception ex){
                        //Attiva l'icona standard "menu"
                        iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_menu);
                        backButton.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(getResources(),iconBitmap), null, null, null);
                        BitmapDrawable drawable = new BitmapDrawable(getResources(), iconBitmap);
                        backButton.setCompoundDrawablesWithIntrinsicBounds(tintDrawable(drawable, preferences.getString("pref_cb06",getString(R.string.lbl_cb06))), null, null, null);
                    }
                }
            }else{
                applyButtonColors(backButton, preferences.getString("pref_c01",getResources().getString(R.string.lbl_c01)), preferences.getString("pref_cb07",getResources().getString(R.string.lbl_cb07)));
                applyButtonColors(optionButton, preferences.getString("pref_c01",getResources().getString(R.string.lbl_c01)), preferences.getString("pref_cb08",getResources().getString(R.string.lbl_cb08)));
                //Imposta il testo del pulsante
                if(!preferences.getString("pref_tb07","").equals("")){
                    backButton.setText(preferences.getString("pref_tb07",""));
                }else{
                    // Same steps as the menu branch, but with pref_backicon, ic_back and
                    // pref_cb07. Only this path clears the button text after the custom icon is
                    // set.
                    try(FileInputStream iconStream = openFileInput(preferences.getString("pref_backicon", "ic_back"))){
                        //Attiva l'icona personalizzata, ridimensionata come quella standard
                        iconBitmap = BitmapFactory.decodeStream(iconStream);
                        BitmapDrawable drawable = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(iconBitmap,
                                BitmapFactory.decodeResource(getResources(), R.drawable.ic_back).getWidth(),
                                BitmapFactory.decodeResource(getResources(), R.drawable.ic_back).getHeight(),
                                true));
                        backButton.setCompoundDrawablesWithIntrinsicBounds(tintDrawable(drawable, preferences.getString("pref_cb07",getString(R.string.lbl_cb07))), null, null, null);
                        //Azzera il testo del pulsante
                        backButton.setText("");
                    }catch(Exception ex){
                        //Attiva l'icona standard "back"
                        iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_back);
                        backButton.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(getResources(),iconBitmap), null, null, null);
                        BitmapDrawable drawable = new BitmapDrawable(getResources(), iconBitmap);
                        backButton.setCompoundDrawablesWithIntrinsicBounds(tintDrawable(drawable, preferences.getString("pref_cb07",getString(R.string.lbl_cb07))), null, null, null);
                    }
                }
            }
        }catch(Exception ex){
            //Se ha problemi attiva l'icona standard "menu"
            if(!preferences.getString("pref_tb06","").equals("")){
                backButton.setText(preferences.getString("pref_tb06",""));
            }else{
                // Fallback when the PREVACT check throws: the same menu-style text or icon as the
                // "N" branch.
                try(FileInputStream iconStream = openFileInput(preferences.getString("pref_menuicon", "ic_menu"))){
                    //Attiva l'icona personalizzata, ridimensionata come quella standard
                    iconBitmap = BitmapFactory.decodeStream(iconStream);
                    BitmapDrawable drawable = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(iconBitmap,
                            BitmapFactory.decodeResource(getResources(), R.drawable.ic_menu).getWidth(),
                            BitmapFactory.decodeResource(getResources(), R.drawable.ic_menu).getHeight(),
                            true));
                    backButton.setCompoundDrawablesWithIntrinsicBounds(tintDrawable(drawable, preferences.getString("pref_cb06",getString(R.string.lbl_cb06))), null, null, null);
                }catch(Exception ex1){
                    //Attiva l'icona standard "menu"
                    iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_menu);
                    backButton.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(getResources(),iconBitmap), null, null, null);
                    BitmapDrawable drawable = new BitmapDrawable(getResources(), iconBitmap);
                    backButton.setCompoundDrawablesWithIntrinsicBounds(tintDrawable(drawable, preferences.getString("pref_cb06",getString(R.string.lbl_cb06))), null, null, null);
                }
            }
        }
        //Controllo se l'applicazione è in linea
        checkOnline();
        // The back button's click handler, the options, the texts, the slideshow and the coupon
        // type rows are set up only when online. Offline, only the alert below is shown and the
        // back button gets no click handler here.
        if(online){
            //Applicazione in linea. Imposta la grandezza dello slideshow
            // The pager height is 100/160 of the screen width: a 1080 px wide screen gives 675 px,
            // and 720 px gives 450 px. Integer division drops any remainder.
            int height = getResources().getDisplayMetrics().widthPixels*100/160;
            //Imposta il layout che contiene lo slideshow
            slideLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, //Width 
                    LinearLayout.LayoutParams.WRAP_CONTENT)); //Height
            //Imposta la grandezza del viewpager
            imagePager.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,	//Width
                    height)); //Height
            //Imposta l'evento al click sul pulsante "Indietro" (o "Menu" a seconda del tipo di homepage)
            backButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    try{
                        // Only "C" and "N" do anything; any other value leaves the click
                        // without effect. For "N", the side menu
                        // duration is pref_tad03 in seconds, so "1.5" gives 1500 ms. An empty or
                        // non-numeric value throws, and Defaults.Slide.DURATION seconds is used
                        // instead.
                        if(previousActivity.equals("C")){
                            slideMenu.setVisibility(View.GONE);
                            //Se previousActivity contiene "C" allora richiama l'activity che contiene l'elenco dei cuopons
                            Intent intent = new Intent(CouponDetailActivity.this,CouponActivity.class);
                            // PARAM02 to PARAM04 are passed back to the coupon list unchanged.
                            // finish() does not stop the rest of this method, so startActivity
                            // still runs after it.
                            intent.putExtra("PARAM02", getIntent().getStringExtra("PARAM02"));
                            intent.putExtra("PARAM03", getIntent().getStringExtra("PARAM03"));
                            intent.putExtra("PARAM04", getIntent().getStringExtra("PARAM04"));
                            try{
                                //Titolo del coupon
                                intent.putExtra("TITOLO",getIntent().getStringExtra("TITLE"));
                            }catch(Exception ex){
                                intent.putExtra("TITOLO","");
                            }
                            //Distrugge l'activity corrente
                            finish();
                            //Avvia l'activity
                            startActivity(intent);
                        }else if(previousActivity.equals("N")){
                            //Visualizza il menu laterale
                            try{
                                //Imposta il menulaterale leggendo tutte le preferenze
                                slideMenu.init(CouponDetailActivity.this,R.menu.activity_menu,CouponDetailActivity.this, 
                                        (int)(Double.parseDouble(preferences.getString("pref_tad03", "")) * 1000),
                                        getString(R.string.lbl_prefcolor) + preferences.getString("pref_cc03",getResources().getString(R.string.lbl_cc03)), 
                                        getString(R.string.lbl_prefcolor) + preferences.getString("pref_cbc03",getResources().getString(R.string.lbl_cbc03))); 

                            }catch(Exception ex){
                                //Imposta il menu laterale con la durata standard dello slide
                                slideMenu.init(CouponDetailActivity.this,R.menu.activity_menu,CouponDetailActivity.this, 
                                        Defaults.Slide.DURATION.intValue() * 1000,
                                        getString(R.string.lbl_prefcolor) + preferences.getString("pref_cc03",getResources().getString(R.string.lbl_cc03)), 
                                        getString(R.string.lbl_prefcolor) + preferences.getString("pref_cbc03",getResources().getString(R.string.lbl_cbc03))); 
                            }
                            try(FileInputStream logoStream = openFileInput(preferences.getString("pref_menulogo", ""))){
                                // pref_menulogo names a private file. If it cannot be opened or
                                // decoded (decodeStream gives null), the bundled logo_menu is used.
                                Bitmap iconBitmap = Objects.requireNonNull(BitmapFactory.decodeStream(logoStream));
                                //Logo del menu laterale
                                logoDrawable = new BitmapDrawable(getResources(), iconBitmap);
                            }catch(Exception ex){
                                //Logo del menu laterale
                                logoDrawable = new BitmapDrawable(BitmapFactory.decodeResource(getResources(),R.drawable.logo_menu));
                            }
                            // fillSlideMenu receives the logo as a Bitmap taken from whichever
                            // drawable was chosen above.
                            fillSlideMenu(slideMenu,getString(R.string.lbl_prefcolor) + preferences.getString("pref_c03", 
                                    getResources().getString(R.string.lbl_c03)),
                                    logoDrawable.getBitmap());
                            //Imposta i colori del menu laterale e del pulsante "Menu"
                            slideMenu.show(getString(R.string.lbl_prefcolor) + 
                                    preferences.getString("pref_cc03", getResources().getString(R.string.lbl_cc03)),
                                    getString(R.string.lbl_prefcolor) + 
                                    preferences.getString("pref_cbc03", getResources().getString(R.string.lbl_cbc03)));
                        }
                    }catch(Exception ex){
                        //Non deve gestire nulla
                    }
                } 
            });
            //Definisce l'adapter per le opzioni
            try{
                // Rows can be recycled through convertView, so gravity, text size and both colours
                // are set again on every getView call. A colour that does not parse leaves that
                // property as it was on the recycled row.
                final ArrayAdapter <String> adapter=new ArrayAdapter<String>(this, R.layout.customdialog_layout){
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent){
                        View view = super.getView(position, convertView, parent);
                        TextView text = (TextView)view.findViewById(R.id.customDialog_txtDescr);
                        text.setGravity(Gravity.CENTER);
                        //Imposta la dimensione del carattere
                        text.setTextSize(18f);
                        try{
                            //Colore di fondo per le righe
                            text.setBackgroundColor(Color.parseColor(getString(R.string.lbl_prefcolor) + preferences.getString("pref_c11",getString(R.string.lbl_c11))));   
                        }catch(Exception ex){
                            //Non deve gestire nulla
                        }
                        try{
                            //Colore testo
                            text.setTextColor(Color.parseColor(getString(R.string.lbl_prefcolor) + preferences.getString("pref_fc11",getString(R.string.lbl_fc11))));   
                        }catch(Exception ex){
                            //Non deve gestire nulla
                        }
                        return view;
                    }           
                };
                // A custom option list needs both PARAM02 and PARAM03 present and non-empty.
                // PARAM02 gives the labels and PARAM03 the option codes. Otherwise the standard
                // barcode and QR code options are offered and both icons are shown.
                if(getIntent().getStringExtra("PARAM02")!=null && !getIntent().getStringExtra("PARAM02").equals("") && 
                        getIntent().getStringExtra("PARAM03")!=null && !getIntent().getStringExtra("PARAM03").equals("")){
                    //Elenco di opzioni da visualizzare
                    adapter.clear();
                    optionList.clear();
                    barcodeImage.setVisibility(View.GONE);
                    qrCodeImage.setVisibility(View.GONE);
                    //Vettore delle visualiazzazioni
                    String[] labels=getIntent().getStringExtra("PARAM02").split("\\|", -1);
                    //Vettore delle opzioni con la lunghezza uguale a labels
                    String[] codes=getIntent().getStringExtra("PARAM03").split("\\|", -1);
                    // The loop bound is the length of labels. When codes has fewer entries, the
                    // index error for each missing entry is caught and that entry is left out of
                    // optionList.
                    for (int i=0; i<labels.length;i++){
                        try{
                            optionList.add(new CouponOption(codes[i],labels[i]));
                            // Only the codes "01" and "02" turn an icon on. Both icons were hidden
                            // just above, so a list without these codes leaves both hidden.
                            if(codes[i].equals("01")){
                                //Visualizza l'icona "Barcode"
                                barcodeImage.setVisibility(View.VISIBLE); 
                            }
                            if(codes[i].equals("02")){
                                //Visualizza l'icona "QRCode"
                                qrCodeImage.setVisibility(View.VISIBLE); 
                            }
                        }catch(Exception ex){
                            //Non deve gestire l'errore
                        }
                    }
                    //Ordina le opzioni per codice, ognuna con la sua etichetta
                    Collections.sort(optionList, (a, b) -> a.getCode().compareTo(b.getCode()));
                }else{
                    //Elenco di opzioni standard da visualizzare
                    optionList.add(new CouponOption("01",getString(R.string.lbl_mostrabarcode)));
                    optionList.add(new CouponOption("02",getString(R.string.lbl_mostraqrcode)));
                    //Visualizza le icone "Barcode" e "QRCode"
                    barcodeImage.setVisibility(View.VISIBLE);
                    qrCodeImage.setVisibility(View.VISIBLE);
                }
                // In the standard branch the list always has two entries. In the PARAM branch it
                // is empty only if every entry failed. An empty list hides the options button.
                if(optionList.size()>0){
                    //Visualizza i pulsanti "Opzioni"
                    if(!preferences.getString("pref_tb08","").equals("")){
                        //Imposta il testo del pulsante
                        applyButtonColors(optionButton, preferences.getString("pref_cb08",getResources().getString(R.string.lbl_cb08)), preferences.getString("pref_fc01",getResources().getString(R.string.lbl_fc01)));
                        optionButton.setText(preferences.getString("pref_tb08",""));
                    }else{
                        try(FileInputStream iconStream = openFileInput(preferences.getString("pref_actionicon", "ic_action"))){
                            //Attiva l'icona personalizzata, ridimensionata come quella standard
                            iconBitmap = BitmapFactory.decodeStream(iconStream);
                            optionButton.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(getResources(), iconBitmap), null, null, null);
                            BitmapDrawable drawable = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(iconBitmap,
                                    BitmapFactory.decodeResource(getResources(), R.drawable.ic_action).getWidth(),
                                    BitmapFactory.decodeResource(getResources(), R.drawable.ic_action).getHeight(),
                                    true));
                            optionButton.setCompoundDrawablesWithIntrinsicBounds(tintDrawable(drawable, preferences.getString("pref_cb08",getString(R.string.lbl_cb08))), null, null, null);
                        }catch(Exception ex){
                            //Attiva l'icona standard "action"
                            iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_action);
                            optionButton.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(getResources(),iconBitmap), null, null, null);
                            BitmapDrawable drawable = new BitmapDrawable(getResources(), iconBitmap);
                            optionButton.setCompoundDrawablesWithIntrinsicBounds(tintDrawable(drawable, preferences.getString("pref_cb08",getString(R.string.lbl_cb08))), null, null, null);
                        }
                    }
                    //Evento a click sul pulsante con le opzioni
                    optionButton.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v){
                            try{
                                // The adapter is refilled from optionList on every click, so rows
                                // do not pile up across clicks. It is filled in list order, so the
                                // dialog's which index is also the optionList index read below.
                                adapter.clear();
                                for(int i=0;i<optionList.size();i++){
                                    adapter.add(optionList.get(i).getLabel());
                                }
                                if(optionList.size()>0){
                                    //Imposta il dialog per la scelta delle opzioni
                                    AlertDialog.Builder alert = new AlertDialog.Builder(CouponDetailActivity.this);
                                    alert.setAdapter(adapter, new DialogInterface.OnClickListener(){
                                        public void onClick(DialogInterface dialog,int which){
                                            Intent intent; 
                                            //Seleziona una diversa action a seconda del tipo di opzione selezionato
                                            String opt=optionList.get(which).getCode();
                                            if(opt.equals("01")){
                                                //Apre l'activity del barcode
                                                intent = new Intent(CouponDetailActivity.this,BarcodeActivity.class);
                                                intent.putExtra("CODICE",getIntent().getStringExtra("BARCODE"));
                                                try{
                                                    //Titolo del cupon
                                                    intent.putExtra("TITOLO",getIntent().getStringExtra("TITLE"));
                                                }catch(Exception ex){
                                                    intent.putExtra("TITOLO","");
                                                }
                                                startActivity(intent);
                                            }else if(opt.equals("02")){
                                                //Apre l'activity del qrcode
                                                intent = new Intent(CouponDetailActivity.this,QRCodeActivity.class);
                                                intent.putExtra("CODICE",getIntent().getStringExtra("BARCODE"));
                                                try{
                                                    //Titolo del cupon
                                                    intent.putExtra("TITOLO",getIntent().getStringExtra("TITLE"));
                                                }catch(Exception ex){
                                                    intent.putExtra("TITOLO","");
                                                }
                                                //Avvia l'activity
                                                startActivity(intent);
                                            }
                                        }
                                    });
                                    // The cancel label is wrapped in <b> and passed through
                                    // Html.fromHtml so it shows in bold.
                                    alert.setNegativeButton(Html.fromHtml("<b>"+ getString(R.string.btn_annulla)+"</b>"), new DialogInterface.OnClickListener(){
                                        public void onClick(DialogInterface dialog, int whichButton){
                                            //Chiude il dialog
                                            dialog.dismiss();
                                        }
                                    });
                                    alert.create().show();
                                }
                            }catch(Exception ex){
                                //Non deve fare nulla
                            }
                        }
                    });
                }else{
                    //Nasconde il pulsante "Opzioni"
                    optionButton.setVisibility(View.INVISIBLE);
                }
            }catch(Exception ex){
                //Nasconde il pulsante "Opzioni"
                optionButton.setVisibility(View.INVISIBLE);
            }
            //Visualizza i pulsantis "Opzioni"
            if(!preferences.getString("pref_tb08","").equals("")){
                //Imposta il testo del pulsante
                applyButtonColors(optionButton, preferences.getString("pref_cb08",getResources().getString(R.string.lbl_cb08)), preferences.getString("pref_fc01",getResources().getString(R.string.lbl_fc01)));
                optionButton.setText(preferences.getString("pref_tb08",""));
            }else{
                try(FileInputStream iconStream = openFileInput(preferences.getString("pref_actionicon", "ic_action"))){
                    //Attiva l'icona personalizzata, ridimensionata come quella standard
                    iconBitmap = BitmapFactory.decodeStream(iconStream);
                    optionButton.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(getResources(), iconBitmap), null, null, null);
                    BitmapDrawable drawable = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(iconBitmap,
                            BitmapFactory.decodeResource(getResources(), R.drawable.ic_action).getWidth(),
                            BitmapFactory.decodeResource(getResources(), R.drawable.ic_action).getHeight(),
                            true));
                    optionButton.setCompoundDrawablesWithIntrinsicBounds(tintDrawable(drawable, preferences.getString("pref_cb08",getString(R.string.lbl_cb08))), null, null, null);
                }catch(Exception ex){
                    //Attiva l'icona standard "action"
                    iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_action);
                    optionButton.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(getResources(),iconBitmap), null, null, null);
                    BitmapDrawable drawable = new BitmapDrawable(getResources(), iconBitmap);
                    optionButton.setCompoundDrawablesWithIntrinsicBounds(tintDrawable(drawable, preferences.getString("pref_cb08",getString(R.string.lbl_cb08))), null, null, null);
                }
            }
            //Imposta il titolo del coupon
            try{
                // The body title comes from the TITOLO extra, while the header above uses TITLE. A
                // missing TITOLO leaves this view empty without changing its visibility.
                if(getIntent().getStringExtra("TITOLO")!=null){
                    //Titolo del coupon
                    titleText.setVisibility(View.VISIBLE);
                    titleText.setText(getIntent().getStringExtra("TITOLO"));
                }else{
                    titleText.setText("");
                }
            }catch(Exception ex){
                //Nasconde la componente grafica
                titleText.setVisibility(View.GONE);
            }
            //Imposta il sottotitolo del coupon
            try{
                if(getIntent().getStringExtra("SOTTOTITOLO")!=null){
                    //Descrizione del cupon
                    subtitleText.setVisibility(View.VISIBLE);
                    subtitleText.setText(getIntent().getStringExtra("SOTTOTITOLO"));
                }else{
                    subtitleText.setText("");
                }
            }catch(Exception ex){
                //Nasconde la componente grafica
                subtitleText.setVisibility(View.GONE);
            }
            //Imposta la descrizione del coupon
            try{
                if(getIntent().getStringExtra("DESCR")!=null){
                    //Descrizione del coupon
                    descriptionText.setVisibility(View.VISIBLE);
                    descriptionText.setText(getIntent().getStringExtra("DESCR"));
                }else{
                    descriptionText.setText("");
                }
            }catch(Exception ex){
                //Nasconde la componente grafica
                descriptionText.setVisibility(View.GONE);
            }
            //Torna l'elenco delle immagini da visualizzare
            try{
                // A missing IMMAGINI extra makes equals throw, and the catch hides the slideshow
                // just as an empty string does. Entries are split on '|' with empty ones kept, and
                // an empty entry gets a page with no image loaded.
                if (!getIntent().getStringExtra("IMMAGINI").equals("")){
                    imageUrls = getIntent().getStringExtra("IMMAGINI").split("\\|", -1);
                    //Inizializza l'adapter per il viewpager
                    imagePager.setAdapter(new ImagePagerAdapter(imageUrls));
                    // The page indicator and the automatic page change are used only when there is
                    // more than one image.
                    if(imageUrls.length>1){
                        //Imposta l'indicatore di pagina per il viewPager
                        pageIndicator.setVisibility(View.VISIBLE);
                        try{
                            // If the fill colour does not parse, setViewPager is skipped too, and
                            // the indicator is not tied to the pager.
                            pageIndicator.setFillColor(Color.parseColor(getString(R.string.lbl_prefcolor) + preferences.getString("pref_bc02",getResources().getString(R.string.lbl_bc02))));
                            pageIndicator.setViewPager(imagePager);
                        }catch(Exception ex){
                            //Non deve fare nulla
                        }

                        //Imposta un timer per visualizzare automaticamente la nuova pagina a seconda del timer
                        final Runnable runnable = new Runnable(){
                            public void run(){
                                //Imposta l'intera in corrispondena dell'immagine visualizzata
                                int i = (imagePager.getCurrentItem() == imageUrls.length - 1) ? 0 : imagePager.getCurrentItem()+1;
                                if (i == 0){
                                    //Disattiva l'effetto grafico per il "setCurrentItem"
                                    imagePager.setCurrentItem(i,false);
                                }else{
                                    //Attiva l'effetto grafico per il "setCurrentItem"
                                    imagePager.setCurrentItem(i,true);
                                }
                            }
                        };
                        //Definisce il timer per la gestione del passaggio automatico 
                        timer = new Timer();
                        // TimerTask runs on the timer's own background thread, so the page change
                        // is posted to the UI thread through runOnUiThread. The first delay and
                        // the period are both slideDuration seconds in milliseconds: a value of 5
                        // gives a page change every 5000 ms.
                        timer.schedule(new TimerTask(){
                            public void run(){
                                runOnUiThread(runnable);
                            }
                        }, slideDuration * 1000, slideDuration * 1000);
                    }else{
                        //Nasconde l'indicatore di pagina
                        pageIndicator.setVisibility(View.GONE);
                    }
                }else{
                    //Nasconde il viewPager e la relativa slide
                    slideLayout.setVisibility(View.GONE);
                    imagePager.setVisibility(View.GONE);
                    pageIndicator.setVisibility(View.GONE);
                }
            }catch(Exception ex){
                //Nasconde il viewPager e la relativa slide
                slideLayout.setVisibility(View.GONE);
                imagePager.setVisibility(View.GONE);
                pageIndicator.setVisibility(View.GONE);
            }
            //Torna il tipo di coupon e tutti i dati accessori
            try{
                // TIPO selects the layout. "P" shows the full price in attribute 2 and the
                // discounted price in attribute 4. "S" shows a discount percentage, and "A" shows
                // the PUBBLICITA text. Any other value leaves the rows as the layout defines them.
                // A missing TIPO throws, and the catch hides attributes 1 and 2.
                if(getIntent().getStringExtra("TIPO").equals("P")){
                    //Imposta e dati per la visualizzazione di informazioni sull'importo dello sconto
                    //Prima riga
                    row1Layout.setVisibility(View.VISIBLE);
                    //Seconda riga
                    row2Layout.setVisibility(View.VISIBLE);
                    //Visualizza il primo e il secondo attributo
                    attributeText1.setVisibility(View.VISIBLE);
                    attributeText2.setVisibility(View.VISIBLE);
                    //Nasconde il primo attributo
                    attributeText1.setVisibility(View.GONE);
                    // Prices arrive in hundredths. A PREZZOINTERO of "1250" becomes 12.5 and is
                    // shown as "12,50". The replace turns every '.' in the parenthesised text into
                    // ','. That text includes the currency label. A missing or non-numeric price
                    // throws here, and the catch hides attributes 1 and 2.
                    try{
                        //Imposta il testo del prezzo intero, con la virgola come separatore decimale
                        attributeText2.setText(getString(R.string.lbl_prezzointero) + (" " + preferences.getString("pref_servimportovaluta", getString(R.string.lbl_euro)) + " " 
                                + decimalFormatter.format(Float.parseFloat(getIntent().getStringExtra("PREZZOINTERO"))/100.0)).replace('.',','));
                        //Nasconde il terzo attributo
                        attributeText3.setVisibility(View.GONE);
                        //Imposta il testo del prezzo scontato    
                        attributeText4.setText(getString(R.string.lbl_prezzocouponiamo) + (" " + preferences.getString("pref_servimportovaluta", getString(R.string.lbl_euro)) + " " 
                                + decimalFormatter.format(Float.parseFloat(getIntent().getStringExtra("PREZZOSCONTATO"))/100.0)).replace('.',','));
                        //Imposta il peso e i margini laterali del primo attributo
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, //Width
                                LinearLayout.LayoutParams.WRAP_CONTENT,0.6f); //Height
                        // Width 0 with a weight lets the row share its spare width between
                        // attributes by weight, here 0.6 and 0.4, with dpToPx(15) margins on both
                        // sides.
                        params.setMargins((int)dpToPx(15),0,(int)dpToPx(15),0);
                        attributeText1.setLayoutParams(params);
                        //Imposta il peso e i margini laterali del secondo attributo
                        params = new LinearLayout.LayoutParams(0, //Width
                                LinearLayout.LayoutParams.WRAP_CONTENT,0.4f); //Height
                        params.setMargins((int)dpToPx(15),0,(int)dpToPx(15),0);
                        attributeText2.setLayoutParams(params);
                    }catch(Exception ex){
                        //Nasconde il primo e il secondo attributo
                        attributeText1.setVisibility(View.GONE);
                        attributeText2.setVisibility(View.GONE);
                    } 
                }else if(getIntent().getStringExtra("TIPO").equals("S")){
                    //Imposta e dati per la visualizzazione di informazioni sullo sconto
                    //Prima riga
                    row1Layout.setVisibility(View.VISIBLE);
                    //Seconda riga
                    row2Layout.setVisibility(View.GONE);
                    //Visualizza il secondo attributo
                    attributeText2.setVisibility(View.VISIBLE);
                    //Imposta il testo con la percentuale dello sconto    
                    attributeText2.setText(getString(R.string.lbl_sconto) + " " + getIntent().getStringExtra("PERCSCONTO") + " " + getString(R.string.lbl_perc));
                    //Per rendere centrato con grassetto
                    attributeText2.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
                    // Full width, so the centre gravity set above centres the percentage across
                    // the whole row.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, //Width
                            LinearLayout.LayoutParams.WRAP_CONTENT); //Height
                    params.setMargins((int)dpToPx(15),0,(int)dpToPx(15),0);
                    attributeText2.setLayoutParams(params);
                    try{
                        attributeText2.setTypeface(null, Typeface.BOLD);
                    }catch(Exception ex){
                        //Non deve fare nulla
                    }
                    // If the preferred colour does not parse, the resource default is used. If
                    // that also fails, the exception reaches the outer catch, which hides
                    // attributes 1 and 2.
                    try{
                        //Imposta il colore del secondo attributo
                        attributeText2.setTextColor(Color.parseColor(getResources().getString(R.string.lbl_prefcolor) + 
                                preferences.getString("pref_bc02",getResources().getString(R.string.lbl_bc02))));
                    }catch(Exception ex){
                        //Imposta il colore con il valore di default
                        attributeText2.setTextColor(Color.parseColor(getResources().getString(R.string.lbl_prefcolor) + 
                                getResources().getString(R.string.lbl_bc02)));
                    }
                    //Nasconde il primo, il terzo e il quarto attributo
                    attributeText1.setVisibility(View.GONE);
                    attributeText3.setVisibility(View.GONE);
                    attributeText4.setVisibility(View.GONE);
                }else if(getIntent().getStringExtra("TIPO").equals("A")){
                    //Imposta e dati per la visualizzazione di informazioni sulla pubblicità
                    //Prima riga
                    row1Layout.setVisibility(View.VISIBLE);
                    //Seconda riga
                    row2Layout.setVisibility(View.GONE);
                    //Testo del primo attributo    
                    attributeText1.setVisibility(View.VISIBLE);
                    //Imposta il testo del primo attributo
                    attributeText1.setText(getIntent().getStringExtra("PUBBLICITA"));
                    //Per rendere centrato con grassetto
                    attributeText1.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
                    try{
                        attributeText1.setTypeface(null, Typeface.BOLD);
                    }catch(Exception ex){
                        //Non deve fare nulla
                    }
                    try{
                        //Imposta il colore del primo attributo
                        attributeText1.setTextColor(Color.parseColor(getResources().getString(R.string.lbl_prefcolor) + 
                                preferences.getString("pref_bc02",getResources().getString(R.string.lbl_bc02))));
                    }catch(Exception ex){
                        //Imposta il colore con il valore di default
                        attributeText1.setTextColor(Color.parseColor(getResources().getString(R.string.lbl_prefcolor) + 
                                getResources().getString(R.string.lbl_bc02)));
                    }
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, //Width
                            LinearLayout.LayoutParams.WRAP_CONTENT); //Height
                    params.setMargins((int)dpToPx(15),0,(int)dpToPx(15),0);
                    attributeText1.setLayoutParams(params);
                    //Nasconde il secondo, il terzo e il quarto attributo
                    attributeText2.setVisibility(View.GONE);
                    attributeText3.setVisibility(View.GONE);
                    attributeText4.setVisibility(View.GONE);
                }              
            }catch(Exception ex){
                attributeText1.setVisibility(View.GONE);
                attributeText2.setVisibility(View.GONE);
            }
            //Torna la validità del coupon
            try{
                // VALIDITA is shown after the lbl_validofino label exactly as received.
                if(getIntent().getStringExtra("VALIDITA")!=null){
                    //Scadenza del coupon
                    validityText.setText(getString(R.string.lbl_validofino) + " " + getIntent().getStringExtra("VALIDITA"));
                }else{
                    validityText.setText("");
                }
            }catch(Exception ex){
                //Nasconde la componente grafica
                validityText.setVisibility(View.GONE);
            }
        }else{
            //Visualizza il messaggio di applicazione non in linea
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            // Shown instead of the coupon when offline. OK only cancels the dialog, and the
            // activity stays open.
            dialog.setMessage(getString(R.string.msg_alert_offline_ko));
            dialog.setButton(getString(R.string.btn_ok), new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onBackPressed(){ 
        //Torna all'activity precedente
        goBack();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // The home item sets the side menu up from menu_data, opens it with the configured colours
        // and is still passed on to the superclass.
        if(item.getItemId() == android.R.id.home){
            //Prepara il menu laterale con le voci di menu_data, come il pulsante "Menu"
            setupSlideMenu(slideMenu);
			//Imposta i colori del menu laterale e del pulsante "Menu"
			slideMenu.show(getString(R.string.lbl_prefcolor) + preferences.getString("pref_cc03",getResources().getString(R.string.lbl_cc03)), 
				getString(R.string.lbl_prefcolor) + preferences.getString("pref_cbc03",getResources().getString(R.string.lbl_cbc03)));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy(){
        //Ferma il passaggio automatico delle immagini
        if(timer!=null){
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override 
    public void onResume(){
        super.onResume(); 
        
        checkOnline();
    }

    //**************************************************************************
    //Adapter per la gestione custom dell'image slider
    //**************************************************************************
    private class ImagePagerAdapter extends PagerAdapter{
        /**
         * One page per entry of the array given by the activity, empty entries included.
         */
        private String[] imageUrls;
        //Costruttore. L'imageUrls è l'elenco degli urls delle immagini
        public ImagePagerAdapter(String[] imageUrls){
            this.imageUrls = imageUrls;
        }
        //Conta le pagine
        @Override
        public int getCount(){
            return imageUrls.length;
        }
        //Determina se la view corrente è collegata al view object
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the view itself, so an identity comparison is enough.
            return view == object;
        }
        //Instanzia l'immagine da mostrare nella posizione richiesta
        @Override
        @SuppressLint("InlinedApi")
        public Object instantiateItem(ViewGroup container, int position){
            // The returned view is the page key that the pager later passes to destroyItem and
            // isViewFromObject.
            return createImageView(container, position);
        }
        //Rimuove l'immagine
        @Override
        public void destroyItem(ViewGroup container, int position, Object object){
            // object is the view returned by instantiateItem. Removing a view that was never added
            // to the container does nothing.
            container.removeView((View)object);
        }
        //Crea un nuovo ImageView per l'immagini
        @SuppressLint("InlinedApi")
        public View createImageView(final ViewGroup container, int imageIndex){
            final SlideImageView imageView = new SlideImageView(container.getContext(), false);
            try{
                // An empty URL skips loading. The view is still returned but is never added to the
                // container.
                if(!imageUrls[imageIndex].equals("")){
                    //Carica l'immagine dall'url e, a caricamento completato, la aggiunge al container
                    Picasso.with(CouponDetailActivity.this).load(imageUrls[imageIndex]).into(imageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            //Applica l'effetto di "fill scale" sulla componente grafica e aggiunge al container l'image view 
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            container.addView(imageView);
                        }

                        @Override
                        public void onError() {
                        //Non deve fare nulla
                        }
                    });
                }
            }catch(Exception ex){
                //Non deve fare nulla
            }
            // Returned in every case, including after an exception, so the pager always gets a
            // non-null key.
            return imageView;
        }
    }
}
