package javax.baja.sys;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.
public class BComponentEvent
{
  public static final int PROPERTY_CHANGED = 0;
  public static final int TOPIC_FIRED = 1;

  public BComponentEvent(int id, BComponent source, Slot slot, BValue value, Context cx)
  {
    this.id = id;
    this.source = source;
    this.slot = slot;
    this.value = value;
    this.cx = cx;
  }

  public int getId() { return id; }
  public BComponent getSourceComponent() { return source; }
  public Slot getSlot() { return slot; }
  public String getSlotName() { return slot.getName(); }
  public BValue getValue() { return value; }
  public Context getContext() { return cx; }

  private final int id;
  private final BComponent source;
  private final Slot slot;
  private final BValue value;
  private final Context cx;
}
