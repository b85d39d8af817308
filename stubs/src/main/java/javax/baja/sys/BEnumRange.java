package javax.baja.sys;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public final class BEnumRange
{
  static BEnumRange of(Class<?> c)
  {
    BEnumRange r = RANGES.get(c);
    if (r == null)
    {
      r = new BEnumRange();
      for (Field f : c.getDeclaredFields())
      {
        int m = f.getModifiers();
        if (f.getType() != c || !Modifier.isPublic(m) || !Modifier.isStatic(m) || !Modifier.isFinal(m))
          continue;
        try
        {
          BFrozenEnum e = (BFrozenEnum)f.get(null);
          if (e != null && !r.byOrdinal.containsKey(e.getOrdinal()))
          {
            r.byOrdinal.put(e.getOrdinal(), e);
            r.tags.put(e.getOrdinal(), f.getName());
          }
        }
        catch (IllegalAccessException e)
        {
          throw new BajaRuntimeException(f.toString(), e);
        }
      }
      RANGES.put(c, r);
    }
    return r;
  }

  public BFrozenEnum get(int ordinal, boolean dynamic)
  {
    BFrozenEnum e = byOrdinal.get(ordinal);
    if (e == null)
      throw new IllegalArgumentException("Invalid ordinal " + ordinal);
    return e;
  }

  public BFrozenEnum get(String tag)
  {
    for (Map.Entry<Integer, String> t : tags.entrySet())
      if (t.getValue().equals(tag))
        return byOrdinal.get(t.getKey());
    throw new IllegalArgumentException("Invalid tag " + tag);
  }

  String tagOf(int ordinal) { return tags.get(ordinal); }

  private static final Map<Class<?>, BEnumRange> RANGES = new ConcurrentHashMap<Class<?>, BEnumRange>();

  private final Map<Integer, BFrozenEnum> byOrdinal = new TreeMap<Integer, BFrozenEnum>();
  private final Map<Integer, String> tags = new TreeMap<Integer, String>();
}
