package javax.baja.util;

import java.util.Arrays;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.
public final class SortUtil
{
  public static void sort(String[] a) { Arrays.sort(a); }
}
