package javax.baja.sys;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.
// Told of each property change and fired topic of the components it subscribes to.
public interface Subscriber
{
  void event(BComponentEvent event);
}
