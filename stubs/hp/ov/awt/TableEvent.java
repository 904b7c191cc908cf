package hp.ov.awt;

import java.awt.AWTEvent;

/**
 * Stand-in for the console's table event: id 0 when a click selected the row, 1 when it
 * deselected it.
 */
public class TableEvent extends AWTEvent {
  private int row;

  public TableEvent(Table source, int id, int row) {
    super(source, id);
    this.row = row;
  }

  public int getRow() {
    return row;
  }
}
