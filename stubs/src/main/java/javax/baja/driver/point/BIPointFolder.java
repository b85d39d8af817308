package javax.baja.driver.point;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.
public interface BIPointFolder
{
  BPointDeviceExt getDeviceExt();
}
