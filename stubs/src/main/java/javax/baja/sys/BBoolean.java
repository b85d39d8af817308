package javax.baja.sys;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.
public final class BBoolean
  extends BValue
{
  public static BBoolean make(boolean v) { return new BBoolean(v); }

  public boolean getBoolean() { return v; }

  public boolean equals(Object o) { return o instanceof BBoolean && String.valueOf(((BBoolean)o).v).equals(String.valueOf(v)); }
  public int hashCode() { return String.valueOf(v).hashCode(); }
  public String toString() { return String.valueOf(v); }

  private BBoolean(boolean v) { this.v = v; }

  private final boolean v;
}
