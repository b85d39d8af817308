package javax.baja.sys;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.
// The tags of a frozen enum are the names of its class's public static final
// fields of its own type.
public abstract class BFrozenEnum
  extends BValue
{
  protected BFrozenEnum(int ordinal) { this.ordinal = ordinal; }

  public int getOrdinal() { return ordinal; }

  public String getTag() { return getRange().tagOf(ordinal); }

  /**
   * Gives the plain tag; Niagara uses the lexicon.
   */
  public String getDisplayTag(Context cx) { return getTag(); }

  public BEnumRange getRange() { return BEnumRange.of(getClass()); }

  public boolean equals(Object o) { return o != null && o.getClass() == getClass() && ((BFrozenEnum)o).ordinal == ordinal; }
  public int hashCode() { return ordinal; }
  public String toString() { return getTag(); }

  private final int ordinal;
}
