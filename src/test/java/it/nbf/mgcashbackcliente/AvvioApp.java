package it.nbf.mgcashbackcliente;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Avvio dell'app sotto Robolectric (vedi README): copia i file della cartella dati (-Ddati,
 * default example) tra i file privati dell'app, avvia l'activity LAUNCHER del manifest, stampa i
 * testi che mostra e ne salva lo screenshot (-Dscreenshot, default target/avvio.png).
 */
@RunWith(RobolectricTestRunner.class)
public class AvvioApp {
    @Test
    public void avvia() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        for (File file : new File(System.getProperty("dati", "example")).listFiles()) {
            Files.copy(file.toPath(), new File(app.getFilesDir(), file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("Schermata: " + launcher.getSimpleName());
        print(root);
        Bitmap screenshot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screenshot));
        File file = new File(System.getProperty("screenshot", "target/avvio.png"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
