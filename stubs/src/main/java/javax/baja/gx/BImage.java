package javax.baja.gx;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import javax.baja.sys.BIcon;
import javax.baja.sys.BValue;

// An image by its name (an ord or an icon's name). No image files ship
// here: the Swing peers show the name as text instead.
public final class BImage
  extends BValue
{
  public static BImage make(String ord) { return new BImage(ord); }

  public static BImage make(BIcon icon) { return new BImage(icon.getName()); }

  public String getName() { return name; }

  /** The last part of the name without its extension: "module://icons/x16/home.png" gives "home". */
  public String getShortName()
  {
    String s = name.substring(name.lastIndexOf('/') + 1);
    int dot = s.lastIndexOf('.');
    return dot > 0 ? s.substring(0, dot) : s;
  }

  public boolean equals(Object o) { return o instanceof BImage && ((BImage)o).name.equals(name); }
  public int hashCode() { return name.hashCode(); }
  public String toString() { return name; }

  private BImage(String name)
  {
    if (name == null)
      throw new NullPointerException("image name");
    this.name = name;
  }

  private final String name;
}
