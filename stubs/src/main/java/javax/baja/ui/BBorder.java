package javax.baja.ui;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import javax.baja.sys.BValue;
import javax.swing.BorderFactory;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

public final class BBorder
  extends BValue
{
  /** A line cut into the surface. */
  public static final BBorder groove = new BBorder("groove");

  /** The Swing border drawing this one. */
  public Border toSwing()
  {
    return BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
  }

  public String toString() { return name; }

  private BBorder(String name) { this.name = name; }

  private final String name;
}
