package javax.baja.sys;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.
public final class Flags
{
  public static final int USER_DEFINED_2 = 0x20000000;

  public static boolean isUserDefined2(BComplex c, Slot slot)
  {
    return slot != null && (slot.getFlags() & USER_DEFINED_2) != 0;
  }
}
