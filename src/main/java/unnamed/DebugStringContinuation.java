package unnamed;

// Marks a continuation whose toString is already the debug string.
public interface DebugStringContinuation {}
