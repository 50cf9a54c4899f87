/*
 * Robolectric tests for the code screens. open builds a screen with a fixed title and the given
 * code, and decoded reads the displayed bitmap back through ZXing and checks the detected format.
 * The class runs in native graphics mode, where bitmaps hold real pixel data for the decoder to
 * read.
 */
package it.nbf.mgcashbackcliente;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The code screens: the barcode, the QR code and the coupon info. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CodeScreensTest {
    private static Activity open(Class<? extends Activity> screen, String code) {
        // The title is always "Pizza"; only the code varies between tests.
        Intent intent = new Intent(Dati.app(), screen).putExtra("TITOLO", "Pizza").putExtra("CODICE", code);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String decoded(Activity screen, String format) throws Exception {
        // A screen that set no image fails here with a NullPointerException instead of returning a
        // result.
        Bitmap image = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.codice_imgCodice)).getDrawable()).getBitmap();
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        // HybridBinarizer thresholds the ARGB pixels into black and white before decoding; an
        // unreadable image makes decode throw a NotFoundException.
        com.google.zxing.Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels))));
        // The format name must match as well as the text, so a QR screen that drew a CODE_128
        // would fail.
        assertEquals(format, result.getBarcodeFormat().name());
        return result.getText();
    }

    @Test
    public void codeScreensDrawTheCodeUnderTheTitle() throws Exception {
        Activity barcode = open(BarcodeActivity.class, "8012345678901");
        assertEquals("Pizza", ((TextView) barcode.findViewById(R.id.codice_txtTitolo)).getText().toString());
        // A 13-digit code round-trips through CODE_128 encoding, the 600x240 bitmap and decoding
        // unchanged.
        assertEquals("8012345678901", decoded(barcode, "CODE_128"));
        // The QR screen differs only in format(), so the same decoding path must report QR_CODE
        // here.
        assertEquals("C-42", decoded(open(QRCodeActivity.class, "C-42"), "QR_CODE"));
        Activity info = open(CouponInfoActivity.class, "C001");
        // The info screen draws no code, so only the text views are checked.
        assertEquals("C001", ((TextView) info.findViewById(R.id.codice_txtCodice)).getText().toString());
    }

    @Test
    public void missingCodeLeavesNoImage() {
        // A null CODICE makes the encoder throw inside BarcodeActivity's try block, so no bitmap
        // is set and getDrawable stays null.
        assertNull(((ImageView) open(BarcodeActivity.class, null).findViewById(R.id.codice_imgCodice)).getDrawable());
    }
}
