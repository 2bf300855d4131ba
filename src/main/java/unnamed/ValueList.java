package unnamed;

import java.util.ArrayList;

// The values of a MapStorage key that holds more than one.
public final class ValueList extends ArrayList<Object> {}
