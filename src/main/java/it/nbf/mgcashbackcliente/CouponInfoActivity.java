/*
 * Shows the coupon title and code from the TITOLO and CODICE extras in codice_layout. Subclasses
 * call super.onCreate first so these views exist before they add their own content.
 */
package it.nbf.mgcashbackcliente;

import android.os.Bundle;
import android.widget.TextView;

import it.nbf.applibrary.HostActivity;

//**************************************************************************
//Informazioni del coupon: titolo (TITOLO) e codice (CODICE).
//**************************************************************************
public class CouponInfoActivity extends HostActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookups below, or they find no views.
        setContentView(R.layout.codice_layout);
        ((TextView)findViewById(R.id.codice_txtTitolo)).setText(getIntent().getStringExtra("TITOLO"));
        ((TextView)findViewById(R.id.codice_txtCodice)).setText(getIntent().getStringExtra("CODICE"));
    }
}
