package unnamed;

// A value kept in a MapStorage, compared by identity.
public class MapValue {}
