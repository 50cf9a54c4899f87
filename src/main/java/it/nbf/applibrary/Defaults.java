package it.nbf.applibrary;

/**
 * Valori predefiniti delle preferenze.
 */
public final class Defaults {
    public static final class Slide {
        /** Secondi tra un cambio di pagina e l'altro dello slideshow, e durata dello slide del menu. */
        public static final Integer DURATION = 5;
    }
}
