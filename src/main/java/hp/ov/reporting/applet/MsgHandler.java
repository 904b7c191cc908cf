/*
 * Looks up display strings by numeric id and falls back to the caller's default text when no
 * bundle or key is found. On the first getString call, the bundle is resolved once from the
 * session locale and cached in static fields for all later calls.
 */
package hp.ov.reporting.applet;

import hp.ov.session.Session;

import java.util.Locale;
import java.util.ResourceBundle;

public final class MsgHandler {
  public static String getString(int id, String defaultMsg) {
    // The flag is set even when no bundle was found, so a null bundle is never looked up again.
    if (!initialized) {
      Locale locale = getOvSessionLocale();
      resourceBundle = getResourceBundle(locale);
      initialized = true;
    }
    if (resourceBundle == null)
      return defaultMsg;
    String s = "";
    try {
      s = resourceBundle.getString("" + id);
    } catch (Exception exception) {
      s = defaultMsg;
    }
    return s;
  }

  public static ResourceBundle getResourceBundle(Locale locale) {
    if (locale == null)
      locale = Locale.getDefault();
    // English locales get no bundle, so the callers' default strings serve as the English text.
    if (locale.getLanguage().equals("en")) 
      return null;
    ResourceBundle bundle;
    try { 
      bundle = ResourceBundle.getBundle("hp.ov.reporting.applet.nnmRptAppRes", locale);
    } catch (Exception e) {
      bundle = null;
    }
    return bundle;
  }

  private static Locale getOvSessionLocale() {
    Locale locale = null;
    try {
      locale = Session.getLocale();
    } catch (Exception e) {
      locale = null;
    }
    return locale;
  }

  private static ResourceBundle resourceBundle = null;
  private static boolean initialized = false;
}
