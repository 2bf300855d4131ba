package unnamed;

// A credential call failed with an exception of no known kind.
public class UnexpectedCredentialException extends Exception {}
