package unnamed;

// Creating a public key credential failed with a DOM error; type names it.
public class CreateKeyDomException extends Exception {
  public final String type;

  public CreateKeyDomException(String message, String type) {
    super(message);
    this.type = type;
  }
}
