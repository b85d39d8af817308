package javax.baja.sys;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.
public final class Action
  extends Slot
{
  Action(int flags, BValue def) { super(flags, def); }

}
