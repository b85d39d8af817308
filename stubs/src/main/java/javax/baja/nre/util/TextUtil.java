package javax.baja.nre.util;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import java.util.ArrayList;
import java.util.List;

public final class TextUtil
{
  /** Splits on the separator keeping every token, empty ones and a trailing one too; "" gives none. */
  public static String[] split(String s, char sep)
  {
    List<String> list = new ArrayList<String>();
    if (s.length() == 0)
      return new String[0];
    int from = 0;
    for (int i = s.indexOf(sep); i >= 0; i = s.indexOf(sep, from))
    {
      list.add(s.substring(from, i));
      from = i + 1;
    }
    list.add(s.substring(from));
    return list.toArray(new String[list.size()]);
  }

  public static String replace(String s, String from, String to) { return s.replace(from, to); }

  public static String join(String[] parts, char sep)
  {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < parts.length; i++)
      b.append(i == 0 ? "" : String.valueOf(sep)).append(parts[i]);
    return b.toString();
  }

  /** Pads with spaces on the right to the width. */
  public static String pad(String s, int width)
  {
    StringBuilder b = new StringBuilder(s);
    while (b.length() < width)
      b.append(' ');
    return b.toString();
  }
}
