package javax.baja.license;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.
// This stand-in holds no licences: every feature is refused.
public final class LicenseManager
{
  public Feature getFeature(String vendor, String name)
  {
    throw new FeatureNotLicensedException(vendor + ":" + name + " is not licensed");
  }
}
