package hp.ov.awt;

import java.util.EventListener;

/**
 * Stand-in for the console's tree listener.
 */
public interface TreeListListener extends EventListener {
  public void onTreeListEvent(TreeListEvent e);
}
