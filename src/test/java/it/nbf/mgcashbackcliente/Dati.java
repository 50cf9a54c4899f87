package it.nbf.mgcashbackcliente;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** Test helpers: the app's stored files and preferences, and views found by their text. */
final class Dati {
    private Dati() {
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    /** One stored row: fields joined by ";-;". */
    static String row(String... fields) {
        return String.join(";-;", fields);
    }

    /** A menu_data row with the given id, section, code, label, target, PARAM01..06 and always-visible flag. */
    static String menuRow(String code, String label, String target, String alwaysVisible, String... params) {
        String[] p = {"", "", "", "", "", ""};
        System.arraycopy(params, 0, p, 0, params.length);
        return row("01", "", code, label, target, "", "", "A", p[0], p[1], p[2], p[3], p[4], p[5], alwaysVisible);
    }

    /** Writes a private file of the app, rows joined by ";_;". */
    static void store(String name, String... rows) throws Exception {
        try (FileOutputStream out = app().openFileOutput(name, Context.MODE_PRIVATE)) {
            out.write(String.join(";_;", rows).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Copies one of the app's drawable PNGs into the app's files under name; returns that file. */
    static File storeImage(String drawable, String name) throws Exception {
        File file = new File(app().getFilesDir(), name);
        Files.copy(Paths.get("res/drawable/" + drawable + ".png"), file.toPath());
        return file;
    }

    /** Runs the main looper until condition holds (image loads cross other threads). */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        return condition.getAsBoolean();
    }

    /** The visible texts below root, in order. */
    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (TextView view : textViews(root, new ArrayList<>())) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    /** The first visible TextView below root that shows text. */
    static TextView find(View root, String text) {
        for (TextView view : textViews(root, new ArrayList<>())) {
            if (view.getText().toString().equals(text)) {
                return view;
            }
        }
        throw new AssertionError("no view shows \"" + text + "\"");
    }

    /** Adds the visible TextViews below view to found, in order; returns found. */
    private static List<TextView> textViews(View view, List<TextView> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (view instanceof TextView) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                textViews(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
