package javax.baja.driver.point;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import javax.baja.sys.BComplex;
import javax.baja.util.BFolder;

import com.tridium.ndriver.BNDevice;
import com.tridium.ndriver.BNNetwork;

public class BPointFolder
  extends BFolder
  implements BIPointFolder
{
  public BPointDeviceExt getDeviceExt()
  {
    BComplex p = getParent();
    while (p != null && !(p instanceof BPointDeviceExt))
      p = p.getParent();
    return (BPointDeviceExt)p;
  }

  public BNDevice getDevice() { return getDeviceExt().getDevice(); }
  public BNNetwork getNetwork() { return getDeviceExt().getNetwork(); }
}
