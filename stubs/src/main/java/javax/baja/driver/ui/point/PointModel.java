package javax.baja.driver.ui.point;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import javax.baja.control.BControlPoint;
import javax.baja.driver.point.BIPointFolder;
import javax.baja.driver.point.BPointFolder;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.workbench.mgr.MgrModel;

// The rows of a point manager are control points and point folders; New
// Folder makes a folder of the device ext's point folder type.
public abstract class PointModel
  extends MgrModel
{
  public PointModel(BPointManager manager) { super(manager); }

  protected boolean isRow(BComponent c) { return c instanceof BControlPoint || c instanceof BPointFolder; }

  protected boolean isFolder(BComponent c) { return c instanceof BPointFolder; }

  protected BComponent newFolder()
    throws Exception
  {
    BObject value = getManager().getCurrentValue();
    if (!(value instanceof BIPointFolder))
      return null;
    return (BComponent)((BIPointFolder)value).getDeviceExt().getPointFolderType().getInstance();
  }
}
