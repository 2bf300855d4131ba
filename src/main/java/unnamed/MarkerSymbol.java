package unnamed;

// A unique sentinel value, told apart by identity.
public final class MarkerSymbol {
  public final String symbol;
  public final int kind;

  public MarkerSymbol(String symbol, int kind) {
    this.symbol = symbol;
    this.kind = kind;
  }
}
