package javax.baja.sys;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.
// A property of a component changed, or one of its topics fired.
public class BComponentEvent
{
  BComponentEvent(BComponent source, Slot slot)
  {
    this.source = source;
    this.slot = slot;
  }

  public BComponent getSourceComponent() { return source; }
  public String getSlotName() { return slot.getName(); }

  private final BComponent source;
  private final Slot slot;
}
