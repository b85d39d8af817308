package javax.baja.driver.ui.point;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import javax.baja.workbench.mgr.BAbstractManager;

// The manager of a device's points, loaded with its point device ext or a
// point folder (a BIPointFolder).
public abstract class BPointManager
  extends BAbstractManager
{
  public BPointManager()
  {
  }
}
