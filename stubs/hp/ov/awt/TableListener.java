package hp.ov.awt;

import java.util.EventListener;

/**
 * Stand-in for the console's table listener.
 */
public interface TableListener extends EventListener {
  public void onTableEvent(TableEvent e);
}
