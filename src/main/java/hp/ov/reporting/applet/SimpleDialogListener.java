/*
 * Registered with SimpleDialog.addSimpleDialogListener and called after the dialog hides.
 */
package hp.ov.reporting.applet;

import java.util.EventListener;

/**
 * Told which button of a SimpleDialog was pressed.
 */
public interface SimpleDialogListener extends EventListener {
  public void onSimpleDialogEvent(SimpleDialogEvent event);
}
