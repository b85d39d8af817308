package javax.baja.control;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Property;

public class BBooleanPoint
  extends BControlPoint
{
  public static final Property out = newProperty(0, new BStatusBoolean(false), null);

  public BStatusBoolean getOut() { return (BStatusBoolean)get(out); }
}
