package javax.baja.driver.ui.point;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import javax.baja.workbench.mgr.MgrController;

// The commands of a point manager: those of any manager.
public class PointController
  extends MgrController
{
  public PointController(BPointManager manager) { super(manager); }
}
