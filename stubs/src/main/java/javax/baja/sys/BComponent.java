/*
 * Drops the facets passed to newAction and newTopic, and gives subscribers of fire only the
 * component and the topic, ignoring the event value and the context; Niagara keeps slot facets and
 * delivers the fired event itself.
 */
package javax.baja.sys;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.baja.log.Log;
import javax.baja.nav.BINavNode;

// Components add actions, topics, children added by name, changed()
// callbacks, subscribers and a running state: start() calls started(), then
// starts the child components in slot order; stop() calls stopped() while
// they still run (a network says goodbye over its link), then stops them in
// reverse order.
public class BComponent
  extends BComplex
  implements BINavNode
{
  protected static Action newAction(int flags, BValue def, BFacets facets) { return new Action(flags, def); }
  protected static Action newAction(int flags, BFacets facets) { return new Action(flags, null); }
  protected static Topic newTopic(int flags, BFacets facets) { return new Topic(flags, null); }

  /** Calls the matching doName method: with no argument, the argument, the Context, or both. */
  public BValue invoke(Action action, BValue arg, Context cx)
  {
    String name = action.getName();
    name = "do" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
    for (Method m : getClass().getMethods())
    {
      if (!m.getName().equals(name))
        continue;
      Class<?>[] p = m.getParameterTypes();
      Object[] args;
      if (p.length == 0)
        args = new Object[0];
      else if (p.length == 1 && p[0] == Context.class)
        args = new Object[] { cx };
      else if (p.length == 1 && (arg == null || p[0].isInstance(arg)))
        args = new Object[] { arg };
      else if (p.length == 2 && p[1] == Context.class && (arg == null || p[0].isInstance(arg)))
        args = new Object[] { arg, cx };
      else
        continue;
      try
      {
        m.setAccessible(true);
        return (BValue)m.invoke(this, args);
      }
      catch (InvocationTargetException e)
      {
        Throwable t = e.getCause();
        if (t instanceof RuntimeException)
          throw (RuntimeException)t;
        if (t instanceof Error)
          throw (Error)t;
        throw new BajaRuntimeException(t.toString(), t);
      }
      catch (IllegalAccessException e)
      {
        throw new BajaRuntimeException(e.toString(), e);
      }
    }
    throw new BajaRuntimeException("No method " + name + " for " + arg + " in " + getType());
  }

  public BValue invoke(Action action, BValue arg) { return invoke(action, arg, null); }

  public void fire(Topic topic, BValue event, Context cx)
  {
    for (Subscriber s : subscribers)
      s.event(new BComponentEvent(this, topic));
  }

  public Property add(String name, BValue v)
  {
    Property p = addDynamic(name, v);
    if (running && v instanceof BComponent)
      ((BComponent)v).start();
    return p;
  }

  /** The child values that are instances of the class, in slot order. */
  @SuppressWarnings("unchecked")
  public <T> T[] getChildren(Class<T> c)
  {
    List<Object> list = new ArrayList<Object>();
    for (Property p : getProperties())
    {
      BValue v = get(p);
      if (c.isInstance(v))
        list.add(v);
    }
    return list.toArray((T[])java.lang.reflect.Array.newInstance(c, list.size()));
  }

  /**
   * Has an empty body in this stub, whereas in Niagara a lease keeps a proxied component
   * subscribed for a time so that its values stay current.
   */
  public void lease(int depth)
  {
  }

  public boolean isRunning() { return running; }

  public void start()
  {
    if (running)
      return;
    running = true;
    try
    {
      started();
    }
    catch (Exception e)
    {
      Log.getLog("sys").error(this + " failed to start: " + e);
    }
    for (BComponent kid : getChildren(BComponent.class))
      kid.start();
  }

  public void stop()
  {
    if (!running)
      return;
    try
    {
      stopped();
    }
    catch (Exception e)
    {
      Log.getLog("sys").error(this + " failed to stop: " + e);
    }
    BComponent[] kids = getChildren(BComponent.class);
    for (int i = kids.length - 1; i >= 0; i--)
      kids[i].stop();
    running = false;
  }

  public void started() throws Exception
  {
  }

  public void stopped() throws Exception
  {
  }

  public void changed(Property property, Context cx)
  {
  }

  public void subscribe(Subscriber s) { subscribers.add(s); }

  public void unsubscribe(Subscriber s) { subscribers.remove(s); }

  void fireChanged(Property p, Context cx)
  {
    if (running)
      changed(p, cx);
    for (Subscriber s : subscribers)
      s.event(new BComponentEvent(this, p));
  }

  void adopt(Property p, BValue v)
  {
    super.adopt(p, v);
    if (running && v instanceof BComponent)
      ((BComponent)v).start();
  }

  private volatile boolean running;
  private final List<Subscriber> subscribers = new CopyOnWriteArrayList<Subscriber>();
}
