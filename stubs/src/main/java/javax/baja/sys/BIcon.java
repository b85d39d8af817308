package javax.baja.sys;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.
public final class BIcon
  extends BValue
{
  public static BIcon std(String name) { return new BIcon(name); }

  public String getName() { return name; }

  public String toString() { return name; }

  private BIcon(String name) { this.name = name; }

  private final String name;
}
