/*
 * Checks that both MsgHandler classes, this package's and the awt package's, take a message from
 * the bundle of the default locale and fall back to the given text.
 */
package hp.ov.reporting.applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Locale;
import org.junit.Test;

public class MsgHandlerTest {
  static {
    // The session's locale; a test bundle of each package has message 9 for it.
    Locale.setDefault(Locale.GERMAN);
  }

  @Test
  public void messagesComeFromTheSessionLocaleElseTheDefaultText() {
    assertEquals("Bericht erstellen", MsgHandler.getString(9, "Create Report"));
    assertEquals("Cancel", MsgHandler.getString(3, "Cancel"));
    assertEquals("Bericht erstellen", hp.ov.reporting.awt.MsgHandler.getString(9, "Create Report"));
    assertEquals("Cancel", hp.ov.reporting.awt.MsgHandler.getString(3, "Cancel"));
    // No bundle is expected for English, nor for French even once French is the default.
    assertNull(MsgHandler.getResourceBundle(Locale.ENGLISH));
    assertNull(hp.ov.reporting.awt.MsgHandler.getResourceBundle(Locale.ENGLISH));
    Locale.setDefault(Locale.FRENCH);
    assertNull(MsgHandler.getResourceBundle(Locale.FRENCH));
    assertNull(hp.ov.reporting.awt.MsgHandler.getResourceBundle(Locale.FRENCH));
  }
}
