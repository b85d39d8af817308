package javax.baja.driver.util;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import javax.baja.sys.BValue;

// The outcome of a device's last ping.
public final class BHealth
  extends BValue
{
  public static final BHealth ok = new BHealth(null);

  public static BHealth fail(String cause) { return new BHealth(cause); }

  public boolean inFailure() { return cause != null; }
  public String getLastFailCause() { return cause == null ? "" : cause; }

  public String toString() { return cause == null ? "ok" : "fail: " + cause; }

  private BHealth(String cause) { this.cause = cause; }

  private final String cause;
}
