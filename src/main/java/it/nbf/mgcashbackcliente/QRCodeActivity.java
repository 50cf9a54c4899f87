package it.nbf.mgcashbackcliente;

import com.google.zxing.BarcodeFormat;

//**************************************************************************
//QR code del coupon: il CODICE disegnato come QR code, con il titolo (TITOLO).
//**************************************************************************
public class QRCodeActivity extends BarcodeActivity {
    @Override
    protected BarcodeFormat format(){
        return BarcodeFormat.QR_CODE;
    }
}
