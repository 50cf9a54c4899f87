package it.nbf.mgcashbackcliente;

import android.os.Bundle;

import it.nbf.applibrary.NewsItem;

import java.util.LinkedList;
import java.util.List;

//**************************************************************************
//Elenco delle news salvate in news_data (voce NEWSLIST del menu).
//**************************************************************************
public class NewsActivity extends ElencoActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        //Campi: id, tipo, titolo, descrizione, url dell'immagine, dettagli ("S")
        List<NewsItem> items = new LinkedList<NewsItem>();
        for(String[] fields : loadRows("news_data", 6)){
            items.add(new NewsItem(fields[0], fields[1], fields[2], fields[3], fields[4], fields[5]));
        }
        listView.setAdapter(new NewsRowAdapter(this, R.layout.newsrow_layout, items, this));
    }
}
