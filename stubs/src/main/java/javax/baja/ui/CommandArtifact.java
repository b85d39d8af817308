package javax.baja.ui;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.
// What a command leaves behind (for undo); the module's commands leave nothing.
public interface CommandArtifact
{
}
