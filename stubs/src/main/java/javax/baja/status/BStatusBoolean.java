package javax.baja.status;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import javax.baja.sys.Property;

public class BStatusBoolean
  extends BStatusValue
{
  public static final Property value = newProperty(0, false, null);

  public BStatusBoolean() { }

  public BStatusBoolean(boolean v) { setValue(v); }

  public boolean getValue() { return getBoolean(value); }
  public void setValue(boolean v) { setBoolean(value, v, null); }

  public String toString() { return getValue() + " " + getStatus(); }
}
