package com.tridium.ndriver.comm;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.
public abstract class NLinkMessageFactory
{
  /**
   * Both sizes are ignored in this stub; Niagara's factory reuses link messages from a pool.
   */
  public NLinkMessageFactory(int poolSize, int maxSize) { }

  protected abstract LinkMessage createLinkMessage();
}
