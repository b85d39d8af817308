package javax.baja.status;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import javax.baja.sys.BValue;

public final class BStatus
  extends BValue
{
  public static final BStatus ok = new BStatus(false);
  public static final BStatus fault = new BStatus(true);

  public boolean isOk() { return !fault_; }
  public boolean isFault() { return fault_; }

  public String toString() { return fault_ ? "{fault}" : "{ok}"; }

  private BStatus(boolean fault) { this.fault_ = fault; }

  private final boolean fault_;
}
