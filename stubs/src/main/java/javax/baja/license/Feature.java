package javax.baja.license;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.
public final class Feature
{
}
