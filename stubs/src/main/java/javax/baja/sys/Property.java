package javax.baja.sys;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.
public final class Property
  extends Slot
{
  Property(int flags, BValue def) { super(flags, def); }

  Property named(String n)
  {
    name = n;
    return this;
  }
}
