package javax.baja.driver.util;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import javax.baja.sys.BFrozenEnum;

// How often a pollable is polled: the scheduler's fastRate, normalRate or slowRate.
public final class BPollFrequency
  extends BFrozenEnum
{
  public static final BPollFrequency fast = new BPollFrequency(0);
  public static final BPollFrequency normal = new BPollFrequency(1);
  public static final BPollFrequency slow = new BPollFrequency(2);

  private BPollFrequency(int ordinal) { super(ordinal); }
}
