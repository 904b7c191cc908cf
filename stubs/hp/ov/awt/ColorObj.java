package hp.ov.awt;

import java.awt.Color;

/**
 * Stand-in for the console's colour parameter: "#RRGGBB" gives that colour, anything else none.
 */
public class ColorObj {
  private Color color;

  public ColorObj(String spec) {
    try {
      color = new Color(Integer.parseInt(spec.substring(1), 16));
    } catch (Exception e) {
      color = null;
    }
  }

  public Color getColor() {
    return color;
  }
}
