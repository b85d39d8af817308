package javax.baja.sys;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.
public final class Type
{
  Type(Class<?> c) { this.c = c; }

  public BObject getInstance()
  {
    try
    {
      return (BObject)c.getDeclaredConstructor().newInstance();
    }
    catch (ReflectiveOperationException e)
    {
      throw new BajaRuntimeException("Cannot make " + this, e);
    }
  }

  public boolean is(Type t) { return t.c.isAssignableFrom(c); }

  public String toString() { return c.getSimpleName().replaceFirst("^B(?=[A-Z])", ""); }

  private final Class<?> c;
}
