package javax.baja.sys;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.
public final class BRelTime
  extends BValue
{
  public static BRelTime make(long millis) { return new BRelTime(millis); }
  public static BRelTime makeSeconds(int seconds) { return new BRelTime(seconds * 1000L); }

  public long getMillis() { return millis; }

  public boolean equals(Object o) { return o instanceof BRelTime && ((BRelTime)o).millis == millis; }
  public int hashCode() { return (int)millis; }
  public String toString() { return millis + "ms"; }

  private BRelTime(long millis) { this.millis = millis; }

  private final long millis;
}
