package unnamed;

// A WebAuthn DOMException name, such as "NotAllowedError".
public final class DomError {
  public final String type;

  public DomError(String type) {
    this.type = type;
  }
}
