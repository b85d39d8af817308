package javax.baja.util;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.
public final class TextUtil
{
  public static String[] split(String s, char sep) { return javax.baja.nre.util.TextUtil.split(s, sep); }
}
