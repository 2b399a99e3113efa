package app.common.constant;

import java.util.Locale;

/**
 * The app's selectable languages, named by their upper-cased language codes.
 */
public enum LanguageType {
    EN, DE, FR, JA, KO, TH, ZH, ES, AR, RU, ID, IT, MS, PT, VI, PL, BG, UK, TR, SV, DA, NL;

    public final Locale locale = new Locale(name().toLowerCase(Locale.ROOT));
}
