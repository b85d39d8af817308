package javax.baja.gx;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import java.awt.Color;

import javax.baja.sys.BValue;

// A brush is one solid colour; NULL paints nothing of its own, so a widget
// given it keeps its default colours.
public final class BBrush
  extends BValue
{
  public static final BBrush NULL = new BBrush(null);

  public static BBrush make(Color color)
  {
    if (color == null)
      return NULL;
    return new BBrush(color);
  }

  /** The colour, or null for NULL. */
  public Color getColor() { return color; }

  public boolean equals(Object o)
  {
    return o instanceof BBrush && (color == null ? ((BBrush)o).color == null : color.equals(((BBrush)o).color));
  }

  public int hashCode() { return color == null ? 0 : color.hashCode(); }

  public String toString() { return color == null ? "null" : String.format("#%08x", color.getRGB()); }

  private BBrush(Color color) { this.color = color; }

  private final Color color;
}
