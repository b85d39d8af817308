package javax.baja.util;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.

import java.io.InputStream;
import java.util.Properties;

import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Sys;

// The texts of a module: a module's own come from <module>.lexicon on the
// class path; the host's few are held here.
public class Lexicon
{
  public static Lexicon make(Class<?> c) { return new Lexicon(c); }

  protected Lexicon(Class<?> c)
  {
    String module = Sys.getRegistry().getModuleName(c);
    if (module == null)
    {
      texts.setProperty("add.type", "Type to Add");
      texts.setProperty("add.count", "Number to Add");
      return;
    }
    try
    {
      InputStream in = c.getClassLoader().getResourceAsStream(module + ".lexicon");
      texts.load(in);
      in.close();
    }
    catch (Exception e)
    {
      throw new BajaRuntimeException("Cannot read the lexicon of " + module, e);
    }
  }

  /** The text for the key, or the key itself where the lexicon has none. */
  public String getText(String key) { return texts.getProperty(key, key); }

  private final Properties texts = new Properties();
}
