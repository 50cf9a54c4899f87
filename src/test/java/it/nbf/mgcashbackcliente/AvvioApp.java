/*
 * Drives the app the way a user would under Robolectric, printing each screen's texts. avvia seeds
 * the files directory, opens the launcher activity through start, then for each tap resolves a
 * view by id or text, clicks it, runs the main looper for six seconds and follows any explicit
 * intent into a new activity. Dati.texts and Dati.find supply the text listing and lookup, and the
 * last activity's decor view is drawn into a PNG.
 */
package it.nbf.mgcashbackcliente;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Avvio dell'app sotto Robolectric (vedi README): copia i file della cartella dati (-Ddati,
 * default example) tra i file privati dell'app, avvia l'activity LAUNCHER del manifest e ne stampa
 * i testi; -Dtocca="a,b" tocca in ordine le view che mostrano quei testi (o con quegli id),
 * seguendo le schermate che si aprono. Salva lo screenshot dell'ultima (-Dscreenshot, default
 * target/avvio.png).
 */
@RunWith(RobolectricTestRunner.class)
public class AvvioApp {
    @Test
    public void avvia() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // When the data folder does not exist, listFiles returns null and this loop throws a
        // NullPointerException before the app starts.
        for (File file : new File(System.getProperty("dati", "example")).listFiles()) {
            Files.copy(file.toPath(), new File(app.getFilesDir(), file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        Activity activity = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // An empty property splits into one empty string, which is skipped, and so is the middle
        // item of "a,,b".
        for (String tap : System.getProperty("tocca", "").split(",")) {
            if (tap.isEmpty()) {
                continue;
            }
            System.out.println("Tocco: " + tap);
            tap(activity, tap);
            // Idling for six seconds lets work that the main looper has delayed by up to that long
            // run before the next intent is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            // getNextStartedActivity removes the intent it returns, so each is handled once. One
            // with a component opens that screen, one without (a view action, for example) is only
            // printed, and with none the same screen is reprinted because the tap may have changed
            // it.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                activity = start(next);
            } else if (next != null) {
                System.out.println("Avviato: " + next.getAction() + " " + next.getData());
            } else {
                print(activity);
            }
        }
        View root = activity.getWindow().getDecorView();
        // The decor view must already have a nonzero size, since createBitmap throws for a zero
        // width or height.
        Bitmap screenshot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screenshot));
        File file = new File(System.getProperty("screenshot", "target/avvio.png"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    private static Activity start(Intent intent) throws Exception {
        // The class is loaded by name from the intent's component, so only explicit intents can be
        // started, and asSubclass throws if the class is not an Activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, resume and visible; the looper is then
        // idled so posted work runs before the texts are printed.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Schermata: " + screen.getSimpleName());
        print(activity);
        return activity;
    }

    private static void print(Activity activity) {
        for (String text : Dati.texts(activity.getWindow().getDecorView())) {
            if (!text.isEmpty()) {
                System.out.println("  " + text);
            }
        }
    }

    /** Tocca la view con quell'id, altrimenti quella che mostra il testo (una riga, se è in un elenco). */
    private static void tap(Activity activity, String tap) {
        // getIdentifier returns 0 when no id resource has that name, and the text lookup is used
        // instead.
        int id = activity.getResources().getIdentifier(tap, "id", activity.getPackageName());
        View view = (id != 0) ? activity.findViewById(id) : Dati.find(activity.getWindow().getDecorView(), tap);
        // Walks up from the view, and the first ancestor whose parent is an AdapterView is clicked
        // as a list row through performItemClick, so item listeners such as the coupon list's
        // fire; with no such ancestor the view's own click runs.
        for (View row = view; row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                list.performItemClick(row, list.getPositionForView(row), 0);
                return;
            }
        }
        view.performClick();
    }
}
