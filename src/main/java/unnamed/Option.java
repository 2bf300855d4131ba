package unnamed;

// Whether a lookup found something: Found or Missing.
public interface Option {}
