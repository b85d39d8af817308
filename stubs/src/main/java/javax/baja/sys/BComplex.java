/*
 * Keeps only the flags and default value of each frozen property: every newProperty overload drops
 * its facets argument, unlike Niagara, where a property keeps its facets and they can be read back
 * from the slot.
 */
package javax.baja.sys;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

// A value made of named properties. The slots of a class are the public
// static final Slot fields of it and its super classes, named after the
// fields; each instance holds its own copy of every property default.
public abstract class BComplex
  extends BValue
{
  protected static Property newProperty(int flags, BValue def, BFacets facets) { return new Property(flags, def); }
  protected static Property newProperty(int flags, String def, BFacets facets) { return new Property(flags, BString.make(def)); }
  protected static Property newProperty(int flags, int def, BFacets facets) { return new Property(flags, BInteger.make(def)); }
  protected static Property newProperty(int flags, boolean def, BFacets facets) { return new Property(flags, BBoolean.make(def)); }

  public BComplex getParent() { return parent; }

  public String getName() { return propInParent == null ? null : propInParent.getName(); }

  public BValue get(Property p)
  {
    init();
    return get(p.getName());
  }

  public BValue get(String name)
  {
    init();
    return values.get(name);
  }

  public void set(Property p, BValue v) { set(p, v, null); }

  public void set(Property p, BValue v, Context cx)
  {
    init();
    Slot mine = getSlot(p.getName());
    if (!(mine instanceof Property))
      throw new IllegalArgumentException("No property " + p.getName() + " in " + getType());
    BValue old = values.put(mine.name, v);
    if (old instanceof BComplex && old != v && ((BComplex)old).parent == this)
      ((BComplex)old).parent = null;
    adopt((Property)mine, v);
    fireChanged((Property)mine, cx);
  }

  public String getString(Property p) { return ((BString)get(p)).getString(); }
  public void setString(Property p, String v, Context cx) { set(p, BString.make(v), cx); }
  public int getInt(Property p) { return ((BInteger)get(p)).getInt(); }
  public void setInt(Property p, int v, Context cx) { set(p, BInteger.make(v), cx); }
  public boolean getBoolean(Property p) { return ((BBoolean)get(p)).getBoolean(); }
  public void setBoolean(Property p, boolean v, Context cx) { set(p, BBoolean.make(v), cx); }

  public Slot getSlot(String name)
  {
    init();
    for (Slot s : slots)
      if (s.name.equals(name))
        return s;
    for (Property p : dynamic)
      if (p.name.equals(name))
        return p;
    return null;
  }

  /** The properties, frozen ones first, then those added, in order. */
  public Property[] getProperties()
  {
    init();
    List<Property> list = new ArrayList<Property>();
    for (Slot s : slots)
      if (s instanceof Property)
        list.add((Property)s);
    list.addAll(dynamic);
    return list.toArray(new Property[list.size()]);
  }

  public BValue newCopy()
  {
    try
    {
      Constructor<? extends BComplex> c = getClass().getDeclaredConstructor();
      c.setAccessible(true);
      BComplex copy = c.newInstance();
      copy.init();
      for (Property p : getProperties())
      {
        BValue v = get(p).newCopy();
        if (p.def == null)
          copy.dynamic.add(new Property(p.flags, null).named(p.name));
        copy.values.put(p.name, v);
        copy.adopt((Property)copy.getSlot(p.name), v);
      }
      return copy;
    }
    catch (ReflectiveOperationException e)
    {
      throw new BajaRuntimeException("Cannot copy " + getType(), e);
    }
  }

  public String toString()
  {
    return getName() == null ? getType().toString() : getName();
  }

  // Tells the nearest component above that one of its properties changed.
  void fireChanged(Property p, Context cx)
  {
    if (parent != null)
      parent.fireChanged(propInParent, cx);
  }

  Property addDynamic(String name, BValue v)
  {
    init();
    if (name == null)
    {
      String base = v.getClass().getSimpleName().replaceFirst("^B(?=[A-Z])", "");
      name = base;
      for (int i = 1; getSlot(name) != null; i++)
        name = base + i;
    }
    else if (getSlot(name) != null)
      throw new IllegalArgumentException("Duplicate name " + name);
    Property p = new Property(0, null).named(name);
    values.put(name, v);
    dynamic.add(p);
    adopt(p, v);
    return p;
  }

  void adopt(Property p, BValue v)
  {
    if (v instanceof BComplex)
    {
      ((BComplex)v).parent = this;
      ((BComplex)v).propInParent = p;
    }
  }

  final void init()
  {
    if (slots != null)
      return;
    synchronized (this)
    {
      if (slots != null)
        return;
      Slot[] s = slotsOf(getClass());
      for (Slot slot : s)
      {
        if (!(slot instanceof Property))
          continue;
        BValue v = slot.def.newCopy();
        values.put(slot.name, v);
        adopt((Property)slot, v);
      }
      slots = s;
    }
  }

  static Slot[] slotsOf(Class<?> c)
  {
    Slot[] table = TABLES.get(c);
    if (table != null)
      return table;
    Map<String, Slot> map = new LinkedHashMap<String, Slot>();
    boolean complete = collect(c, map);
    table = map.values().toArray(new Slot[map.size()]);
    if (complete)
      TABLES.put(c, table);
    return table;
  }

  private static boolean collect(Class<?> c, Map<String, Slot> map)
  {
    boolean complete = true;
    if (c.getSuperclass() != null && BComplex.class.isAssignableFrom(c.getSuperclass()))
      complete = collect(c.getSuperclass(), map);
    for (Field f : c.getDeclaredFields())
    {
      if (!Modifier.isStatic(f.getModifiers()) || !Slot.class.isAssignableFrom(f.getType()))
        continue;
      try
      {
        f.setAccessible(true);
        Slot s = (Slot)f.get(null);
        if (s == null)
        {
          // the class is still being initialized on this thread
          complete = false;
          continue;
        }
        if (s.name == null)
          s.name = f.getName();
        map.put(f.getName(), s);
      }
      catch (IllegalAccessException e)
      {
        throw new BajaRuntimeException(f.toString(), e);
      }
    }
    return complete;
  }

  private static final Map<Class<?>, Slot[]> TABLES = new ConcurrentHashMap<Class<?>, Slot[]>();

  private volatile Slot[] slots;
  private final Map<String, BValue> values = new ConcurrentHashMap<String, BValue>();
  final List<Property> dynamic = new CopyOnWriteArrayList<Property>();
  BComplex parent;
  Property propInParent;
}
