package javax.baja.driver.point;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import java.util.ArrayList;
import java.util.List;

import javax.baja.control.BControlPoint;
import javax.baja.sys.BComponent;
import javax.baja.sys.Type;

import com.tridium.ndriver.BNDevice;
import com.tridium.ndriver.BNNetwork;

// The points of a device, directly or in point folders.
public abstract class BPointDeviceExt
  extends BComponent
  implements BIPointFolder
{
  public BPointDeviceExt getDeviceExt() { return this; }
  public BNDevice getDevice() { return (BNDevice)getParent(); }
  public BNNetwork getNetwork() { return getDevice().getNetwork(); }

  /** Every control point under this ext, in folders too. */
  public BControlPoint[] getPoints()
  {
    List<BControlPoint> list = new ArrayList<BControlPoint>();
    collect(this, list);
    return list.toArray(new BControlPoint[list.size()]);
  }

  public abstract Type getDeviceType();
  public abstract Type getPointFolderType();
  public abstract Type getProxyExtType();

  private static void collect(BComponent c, List<BControlPoint> list)
  {
    for (BComponent kid : c.getChildren(BComponent.class))
    {
      if (kid instanceof BControlPoint)
        list.add((BControlPoint)kid);
      else if (kid instanceof BPointFolder)
        collect(kid, list);
    }
  }
}
