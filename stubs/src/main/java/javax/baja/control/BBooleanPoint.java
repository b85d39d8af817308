package javax.baja.control;

import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Property;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.
public class BBooleanPoint
  extends BControlPoint
{
  public static final Property out = newProperty(0, new BStatusBoolean(false), null);

  public BStatusBoolean getOut() { return (BStatusBoolean)get(out); }
}
