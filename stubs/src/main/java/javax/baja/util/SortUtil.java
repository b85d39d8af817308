package javax.baja.util;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import java.util.Arrays;

public final class SortUtil
{
  public static void sort(String[] a) { Arrays.sort(a); }
}
