package javax.baja.driver.util;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.
public interface BIPollable
{
}
