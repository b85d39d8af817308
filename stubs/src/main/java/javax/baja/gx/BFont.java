package javax.baja.gx;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import java.awt.Font;

import javax.baja.sys.BValue;

// A font written as "[bold] [italic] <size>pt <family>", e.g. "11pt Courier New".
public final class BFont
  extends BValue
{
  public static BFont make(String spec)
  {
    String[] words = spec.trim().split("\\s+");
    int style = Font.PLAIN;
    int i = 0;
    for (; i < words.length; i++)
    {
      if (words[i].equalsIgnoreCase("bold"))
        style |= Font.BOLD;
      else if (words[i].equalsIgnoreCase("italic"))
        style |= Font.ITALIC;
      else
        break;
    }
    if (i >= words.length - 1 || !words[i].matches("\\d+(\\.\\d+)?pt"))
      throw new IllegalArgumentException("Not a font: " + spec);
    float size = Float.parseFloat(words[i].substring(0, words[i].length() - 2));
    StringBuilder family = new StringBuilder(words[i + 1]);
    for (int j = i + 2; j < words.length; j++)
      family.append(' ').append(words[j]);
    return new BFont(spec, new Font(family.toString(), style, 1).deriveFont(size));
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
