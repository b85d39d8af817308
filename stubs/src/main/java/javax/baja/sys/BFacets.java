package javax.baja.sys;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import java.util.LinkedHashMap;
import java.util.Map;

public final class BFacets
  extends BValue
{
  public static final BFacets NULL = new BFacets();

  public static BFacets make(String key, BObject value)
  {
    BFacets f = new BFacets();
    f.map.put(key, value);
    return f;
  }

  public static BFacets makeInt(int min, int max)
  {
    BFacets f = new BFacets();
    f.map.put("min", BInteger.make(min));
    f.map.put("max", BInteger.make(max));
    return f;
  }

  public String toString() { return map.toString(); }

  private final Map<String, BObject> map = new LinkedHashMap<String, BObject>();
}
