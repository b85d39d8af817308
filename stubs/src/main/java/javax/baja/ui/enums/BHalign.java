package javax.baja.ui.enums;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import javax.baja.sys.BFrozenEnum;

// Horizontal alignment.
public final class BHalign
  extends BFrozenEnum
{
  /**
   * This stub has only left and center, unlike Niagara's BHalign, which also has right and fill.
   */
  public static final BHalign left = new BHalign(0);
  public static final BHalign center = new BHalign(1);

  private BHalign(int ordinal) { super(ordinal); }
}
