package javax.baja.naming;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import javax.baja.sys.BValue;

public final class BOrd
  extends BValue
{
  public static BOrd make(String s) { return new BOrd(s); }

  public boolean equals(Object o) { return o instanceof BOrd && ((BOrd)o).s.equals(s); }
  public int hashCode() { return s.hashCode(); }
  public String toString() { return s; }

  private BOrd(String s) { this.s = s; }

  private final String s;
}
