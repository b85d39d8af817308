package javax.baja.driver.point;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.
// The value passes unchanged.
public final class BDefaultProxyConversion
  extends BProxyConversion
{
  public static final BDefaultProxyConversion DEFAULT = new BDefaultProxyConversion();
}
