/*
 * Carries one press from a SimpleDialog to its listeners; AWTEvent.getID returns the index, and
 * the source is the dialog.
 */
package hp.ov.reporting.applet;

import java.awt.AWTEvent;

/**
 * The id is the index of the pressed button (0, 1 or 2), and the object the one given to post.
 */
public class SimpleDialogEvent extends AWTEvent {
  private Object object;

  public SimpleDialogEvent(SimpleDialog source, int id, Object object) {
    super(source, id);
    this.object = object;
  }

  public Object getObject() {
    return object;
  }
}
