package it.nbf.mgcashbackcliente;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.LinkedList;
import java.util.List;

//**************************************************************************
//Elenco dei coupon salvati in coupon_data: la schermata di avvio dell'app.
//**************************************************************************
public class CouponActivity extends ElencoActivity {
    /**
     * Campi di una riga di coupon_data, nell'ordine del file: sono anche i nomi degli extra che
     * legge CouponDetailActivity.
     */
    private static final String[] FIELDS = {"CODICE", "BARCODE", "TITOLO", "SOTTOTITOLO", "DESCR", "IMMAGINI",
            "TIPO", "PREZZOINTERO", "PREZZOSCONTATO", "PERCSCONTO", "PUBBLICITA", "VALIDITA"};

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        final List<String[]> coupons = loadRows("coupon_data", FIELDS.length);
        List<String> titles = new LinkedList<String>();
        for(String[] coupon : coupons){
            titles.add(coupon[2]);
        }
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        //Al click apre il dettaglio del coupon; il suo pulsante "Indietro" riapre questo elenco
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                Intent intent = new Intent(CouponActivity.this, CouponDetailActivity.class);
                for(int i = 0; i < FIELDS.length; i++){
                    intent.putExtra(FIELDS[i], coupons.get(position)[i]);
                }
                intent.putExtra("PREVACT", "C");
                intent.putExtra("TITLE", headerText.getText().toString());
                intent.putExtra("PARAM02", getIntent().getStringExtra("PARAM02"));
                intent.putExtra("PARAM03", getIntent().getStringExtra("PARAM03"));
                intent.putExtra("PARAM04", getIntent().getStringExtra("PARAM04"));
                finish();
                startActivity(intent);
            }
        });
    }
}
