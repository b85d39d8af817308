package javax.baja.status;

import javax.baja.sys.Property;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.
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
