package com.tridium.ndriver.comm;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.
// A message received in pieces: the first piece, found by its hash, takes in
// each later one until the final one.
public interface IFragmentable
{
  Object getHash();

  int getTimeout();

  /** What to send back for this piece, or null. */
  NMessage getFragmentAck();

  void merge(IFragmentable msg) throws Exception;

  int size();

  boolean isFinalFragment();
}
