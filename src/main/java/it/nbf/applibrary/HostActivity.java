package it.nbf.applibrary;

import android.app.Activity;

/**
 * Activity di base dell'app: ogni schermata ne deriva, direttamente o attraverso MenuBaseActivity.
 */
public class HostActivity extends Activity {
}
