package unnamed;

// Getting a public key credential failed with a DOM error.
public class GetKeyDomException extends Exception {
  public final DomError error;

  public GetKeyDomException(DomError error, String message) {
    super(message);
    this.error = error;
  }
}
