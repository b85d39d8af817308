package javax.baja.sys;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.
public final class BInteger
  extends BValue
{
  public static BInteger make(int v) { return new BInteger(v); }

  public int getInt() { return v; }

  public boolean equals(Object o) { return o instanceof BInteger && String.valueOf(((BInteger)o).v).equals(String.valueOf(v)); }
  public int hashCode() { return String.valueOf(v).hashCode(); }
  public String toString() { return String.valueOf(v); }

  private BInteger(int v) { this.v = v; }

  private final int v;
}
