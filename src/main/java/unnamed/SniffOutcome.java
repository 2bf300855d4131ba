package unnamed;

// Why sniffMp4 turned an input down.
public interface SniffOutcome {}
