package hp.ov.awt;

import java.awt.AWTEvent;

/**
 * Stand-in for the console's tree event: the source is the entry, the id 0 for a click on it and
 * 1 for the pointer moving onto it.
 */
public class TreeListEvent extends AWTEvent {
  public TreeListEvent(TreeList source, int id) {
    super(source, id);
  }
}
