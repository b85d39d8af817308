package javax.baja.nre.util;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import java.util.Map;
import java.util.TreeMap;

public class IntHashMap
{
  public synchronized Object get(int key) { return map.get(key); }
  public synchronized void put(int key, Object value) { map.put(key, value); }
  public synchronized void clear() { map.clear(); }
  public synchronized Iterator iterator() { return new Iterator(new TreeMap<Integer, Object>(map)); }

  public static class Iterator
  {
    public boolean hasNext() { return it.hasNext(); }

    public Object next()
    {
      Map.Entry<Integer, Object> e = it.next();
      key = e.getKey();
      return e.getValue();
    }

    /** The key of the last next(). */
    public int key() { return key; }

    Iterator(Map<Integer, Object> snapshot) { it = snapshot.entrySet().iterator(); }

    private final java.util.Iterator<Map.Entry<Integer, Object>> it;
    private int key;
  }

  private final Map<Integer, Object> map = new TreeMap<Integer, Object>();
}
