package com.tridium.ndriver.comm;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.
public interface ICommListener
{
  void receiveMessage(NMessage msg);
}
