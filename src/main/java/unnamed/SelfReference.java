package unnamed;

// Implemented by a collection that collectionToString prints, to spot itself among its elements.
public interface SelfReference {}
