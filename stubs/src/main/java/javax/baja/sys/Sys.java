package javax.baja.sys;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.baja.license.LicenseManager;
import javax.baja.registry.Registry;

public final class Sys
{
  public static Type loadType(Class<?> c)
  {
    Type t = TYPES.get(c);
    if (t == null)
      TYPES.put(c, t = new Type(c));
    return t;
  }

  public static Registry getRegistry() { return REGISTRY; }

  /**
   * This stub's licence manager refuses every feature; Niagara's grants those its installed
   * licence lists.
   */
  public static LicenseManager getLicenseManager() { return LICENSES; }

  private static final Map<Class<?>, Type> TYPES = new ConcurrentHashMap<Class<?>, Type>();
  private static final Registry REGISTRY = new Registry();
  private static final LicenseManager LICENSES = new LicenseManager();
}
