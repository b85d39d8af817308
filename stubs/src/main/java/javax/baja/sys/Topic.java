package javax.baja.sys;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.
public final class Topic
  extends Slot
{
  Topic(int flags, BValue def) { super(flags, def); }

}
