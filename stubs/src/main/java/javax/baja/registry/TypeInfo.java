package javax.baja.registry;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import javax.baja.sys.BObject;
import javax.baja.sys.BajaRuntimeException;

public final class TypeInfo
{
  TypeInfo(String className) { this.className = className; }

  public BObject getInstance()
  {
    try
    {
      return (BObject)Class.forName(className).getDeclaredConstructor().newInstance();
    }
    catch (ReflectiveOperationException e)
    {
      throw new BajaRuntimeException("Cannot make " + className, e);
    }
  }

  public String toString() { return className; }

  final String className;
}
