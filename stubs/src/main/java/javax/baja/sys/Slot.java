package javax.baja.sys;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.
// A slot is named after the public static final field that holds it.
public abstract class Slot
{
  Slot(int flags, BValue def)
  {
    this.flags = flags;
    this.def = def;
  }

  public String getName() { return name; }
  public int getFlags() { return flags; }
  public String toString() { return name; }

  String name;
  final int flags;
  final BValue def;
}
