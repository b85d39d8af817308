package javax.baja.sys;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.
public abstract class BValue
  extends BObject
{
  /** Simple values are immutable: the copy is the value itself. */
  public BValue newCopy() { return this; }
}
