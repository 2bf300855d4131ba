package unnamed;

import java.io.IOException;

// A source of bytes handed in by the caller; read gives the count read, or -1 at the end.
public interface DataSourceReader {
  int read(byte[] buffer, int offset, int length) throws IOException;
}
