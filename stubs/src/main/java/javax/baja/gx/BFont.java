package javax.baja.gx;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import java.awt.Font;

import javax.baja.sys.BValue;

// A font written as "<size>pt <family>", e.g. "11pt Courier New".
public final class BFont
  extends BValue
{
  public static BFont make(String spec)
  {
    int space = spec.indexOf("pt ");
    if (space < 0)
      throw new IllegalArgumentException("Not a font: " + spec);
    float size = Float.parseFloat(spec.substring(0, space));
    return new BFont(spec, new Font(spec.substring(space + 3), Font.PLAIN, 1).deriveFont(size));
  }

  /** The AWT font (the family falls back to AWT's default where it is not installed). */
  public Font toAwt() { return font; }

  public String toString() { return spec; }

  private BFont(String spec, Font font)
  {
    this.spec = spec;
    this.font = font;
  }

  private final String spec;
  private final Font font;
}
