package javax.baja.workbench.mgr;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import javax.baja.gx.BImage;
import javax.baja.sys.BComponent;

// A kind of component a manager can make.
public abstract class MgrTypeInfo
{
  protected MgrTypeInfo()
  {
  }

  public abstract String getDisplayName();

  /** The icon, or null. */
  public BImage getIcon() { return null; }

  /** A new component of this kind. */
  public abstract BComponent newInstance() throws Exception;

  public String toString() { return getDisplayName(); }
}
