package javax.baja.status;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import javax.baja.sys.Property;

public class BStatusString
  extends BStatusValue
{
  public static final Property value = newProperty(0, "", null);

  public BStatusString() { }

  public String getValue() { return getString(value); }
  public void setValue(String v) { setString(value, v, null); }

  public String toString() { return getValue() + " " + getStatus(); }
}
