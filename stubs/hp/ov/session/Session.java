package hp.ov.session;

import java.applet.Applet;
import java.util.Locale;

/**
 * Stand-in for the web console's session manager, which can't be had here. It joins every applet
 * and answers the JVM's default locale as the session's locale.
 */
public class Session {
  public Session(Applet applet) throws NoSessionException {
  }

  public static Locale getLocale() {
    return Locale.getDefault();
  }
}
