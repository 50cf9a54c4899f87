/*
 * Encodes the CODICE extra into a black-and-white bitmap and shows it beneath the title and code
 * that the parent screen fills in. format() picks the symbology, and overriding it changes both
 * the encoder and the image height.
 */
package it.nbf.mgcashbackcliente;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

//**************************************************************************
//Barcode del coupon: il CODICE disegnato come CODE_128, con il titolo (TITOLO).
//**************************************************************************
public class BarcodeActivity extends CouponInfoActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        try{
            int width = 600;
            // QR codes get a square 600x600 image, any other format a 600x240 strip.
            int height = (format() == BarcodeFormat.QR_CODE) ? 600 : 240;
            BitMatrix matrix = new MultiFormatWriter().encode(getIntent().getStringExtra("CODICE"), format(), width, height);
            int[] pixels = new int[width * height];
            for(int y = 0; y < height; y++){
                for(int x = 0; x < width; x++){
                    // Row-major fill: pixel (x, y) goes to index y*width+x, so (5, 2) lands at
                    // 1205.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            ((ImageView)findViewById(R.id.codice_imgCodice)).setImageBitmap(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888));
        }catch(Exception ex){
            //Codice mancante o non codificabile: nessuna immagine
        }
    }

    /**
     * Subclass hook; its value drives both the encoder call and the 240-pixel height choice.
     */
    protected BarcodeFormat format(){
        return BarcodeFormat.CODE_128;
    }
}
