package javax.baja.nre.util;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import java.util.ArrayList;
import java.util.List;

public class Array
{
  public Array(Class<?> of) { this.of = of; }

  public synchronized void add(Object o) { list.add(o); }
  public synchronized int size() { return list.size(); }
  public synchronized void clear() { list.clear(); }

  /** An array of the element class given to the constructor. */
  public synchronized Object trim() { return list.toArray((Object[])java.lang.reflect.Array.newInstance(of, list.size())); }

  private final Class<?> of;
  private final List<Object> list = new ArrayList<Object>();
}
