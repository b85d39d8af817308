package javax.baja.registry;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.baja.sys.BajaRuntimeException;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

// Types are named "module:Name". The host's own are listed here; each module
// names its types in META-INF/module.xml on the class path.
public final class Registry
{
  public TypeInfo getType(String spec)
  {
    TypeInfo t = types().get(spec);
    if (t == null)
      throw new BajaRuntimeException("Unknown type " + spec);
    return t;
  }

  /** The module that names the class, or null. */
  public String getModuleName(Class<?> c)
  {
    for (Map.Entry<String, TypeInfo> e : types().entrySet())
      if (e.getValue().className.equals(c.getName()))
        return e.getKey().substring(0, e.getKey().indexOf(':'));
    return null;
  }

  private synchronized Map<String, TypeInfo> types()
  {
    if (types != null)
      return types;
    types = new HashMap<String, TypeInfo>();
    types.put("control:BooleanPoint", new TypeInfo("javax.baja.control.BBooleanPoint"));
    try
    {
      Enumeration<URL> files = getClass().getClassLoader().getResources("META-INF/module.xml");
      while (files.hasMoreElements())
      {
        InputStream in = files.nextElement().openStream();
        try
        {
          Element module = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
          NodeList list = module.getElementsByTagName("type");
          for (int i = 0; i < list.getLength(); i++)
          {
            Element type = (Element)list.item(i);
            types.put(module.getAttribute("name") + ':' + type.getAttribute("name"), new TypeInfo(type.getAttribute("class")));
          }
        }
        finally
        {
          in.close();
        }
      }
    }
    catch (Exception e)
    {
      throw new BajaRuntimeException("Cannot read the module files", e);
    }
    return types;
  }

  private Map<String, TypeInfo> types;
}
