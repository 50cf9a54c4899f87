package it.nbf.slidemenu;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

/**
 * Menu laterale: una view del layout della schermata, nascosta finché non si chiama show(). Il
 * pannello entra da sinistra nel tempo dato a init() e mostra il logo e una riga per voce; il tocco
 * su una riga chiude il menu e passa la voce al listener, il tocco fuori dal pannello lo chiude.
 */
public class SlideMenu extends FrameLayout {

    public interface SlideMenuListener {
        void onSlideMenuItemSelected(int listitem_idx, String listitem_subactivity, String subactivitysmalltitle, String subactivitylargetitle, String subactivitytitle, String subactivityweblocation, String PARAM01, String PARAM02, String PARAM03, String PARAM04, String PARAM05, String PARAM06, String dsslidemenufooterlabel);
    }

    /** Voce del menu; i colori sono stringhe "#RRGGBB" (normale e al tocco). */
    public static class SlideMenuItem {
        public int position;
        public Drawable icon;
        public String id, section, code, label, title, target, status;
        public String param01, param02, param03, param04, param05, param06;
        public String color, clickColor, fontColor, clickFontColor;
    }

    private final LinearLayout panel;
    private final ImageView logo;
    private final LinearLayout rows;
    private final int panelWidth;
    private SlideMenuListener listener;
    private int duration;
    private String lastSection = "";
    /** Etichetta del piede del menu: la voce con questo codice non fa nulla. */
    private String footerLabel = "";

    public SlideMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        panelWidth = (int) (280 * getResources().getDisplayMetrics().density);
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setClickable(true);
        logo = new ImageView(context);
        logo.setAdjustViewBounds(true);
        logo.setPadding(24, 24, 24, 24);
        panel.addView(logo, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ScrollView scroll = new ScrollView(context);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(rows);
        panel.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(panel, new FrameLayout.LayoutParams(panelWidth, FrameLayout.LayoutParams.MATCH_PARENT));
        //Il tocco fuori dal pannello chiude il menu
        setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                setVisibility(View.GONE);
            }
        });
    }

    /**
     * panelColor è lo sfondo del pannello, shadeColor quello del resto dello schermo. Le voci
     * arrivano da addItem: activity e menuResource non servono a costruirle.
     */
    public void init(Activity activity, int menuResource, SlideMenuListener listener, int duration, String panelColor, String shadeColor) {
        this.listener = listener;
        this.duration = Math.max(0, duration);
        setColors(panelColor, shadeColor);
    }

    /** Logo in testa al menu, su sfondo color; senza bitmap si carica l'immagine all'url. */
    public void setHeaderLogo(String color, Bitmap bitmap, String url) {
        logo.setBackgroundColor(parseColor(color, Color.TRANSPARENT));
        logo.setImageBitmap(bitmap);
        if (bitmap == null && !url.equals("")) {
            Picasso.with(getContext()).load(url).into(logo);
        }
    }

    public void reset() {
        rows.removeAllViews();
        lastSection = "";
    }

    public void addItem(final SlideMenuItem item) {
        //Intestazione della sezione, quando cambia
        if (item.section != null && !item.section.equals("") && !item.section.equals(lastSection)) {
            TextView section = new TextView(getContext());
            section.setText(item.section);
            section.setPadding(24, 16, 24, 8);
            section.setTextColor(parseColor(item.fontColor, Color.WHITE));
            section.setBackgroundColor(parseColor(item.color, Color.TRANSPARENT));
            rows.addView(section);
        }
        lastSection = item.section;
        TextView row = new TextView(getContext());
        row.setText(item.label);
        row.setTextSize(16f);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(24, 20, 24, 20);
        row.setCompoundDrawablePadding(24);
        row.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(parseColor(item.clickColor, Color.GRAY)));
        background.addState(new int[0], new ColorDrawable(parseColor(item.color, Color.TRANSPARENT)));
        row.setBackground(background);
        row.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}},
                new int[]{parseColor(item.clickFontColor, Color.WHITE), parseColor(item.fontColor, Color.WHITE)}));
        row.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                setVisibility(View.GONE);
                listener.onSlideMenuItemSelected(item.position, item.code, item.label, item.title, item.title, item.target,
                        item.param01, item.param02, item.param03, item.param04, item.param05, item.param06, footerLabel);
            }
        });
        rows.addView(row, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /** Apre il menu facendo scorrere il pannello da sinistra. */
    public void show(String panelColor, String shadeColor) {
        setColors(panelColor, shadeColor);
        setVisibility(View.VISIBLE);
        bringToFront();
        panel.setTranslationX(-panelWidth);
        panel.animate().translationX(0).setDuration(duration).start();
    }

    private void setColors(String panelColor, String shadeColor) {
        panel.setBackgroundColor(parseColor(panelColor, Color.DKGRAY));
        setBackgroundColor(parseColor(shadeColor, Color.TRANSPARENT));
    }

    private static int parseColor(String color, int defaultColor) {
        try {
            return Color.parseColor(color);
        } catch (Exception ex) {
            return defaultColor;
        }
    }
}
