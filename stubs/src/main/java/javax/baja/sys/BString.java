package javax.baja.sys;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.
public final class BString
  extends BValue
{
  public static BString make(String v) { return new BString(v); }

  public String getString() { return v; }

  public boolean equals(Object o) { return o instanceof BString && String.valueOf(((BString)o).v).equals(String.valueOf(v)); }
  public int hashCode() { return String.valueOf(v).hashCode(); }
  public String toString() { return String.valueOf(v); }

  private BString(String v) { this.v = v; }

  private final String v;
}
