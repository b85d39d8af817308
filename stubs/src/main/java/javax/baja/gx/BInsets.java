package javax.baja.gx;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import java.awt.Insets;

import javax.baja.sys.BValue;

public final class BInsets
  extends BValue
{
  public static BInsets make(int top, int right, int bottom, int left) { return new BInsets(top, right, bottom, left); }

  public Insets toAwt() { return new Insets(top, left, bottom, right); }

  public String toString() { return top + "," + right + "," + bottom + "," + left; }

  private BInsets(int top, int right, int bottom, int left)
  {
    this.top = top;
    this.right = right;
    this.bottom = bottom;
    this.left = left;
  }

  private final int top;
  private final int right;
  private final int bottom;
  private final int left;
}
