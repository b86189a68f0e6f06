/*
 * A mutable RTSP request whose toString renders the wire form. The request line holds method, URI
 * and version, followed by one header line per entry in insertion order. Every line ends in CRLF,
 * and a blank line closes the header block.
 */
package unnamed;

import com.tritondigital.net.streaming.proxy.server.rtsp.RtspMethod;
import com.tritondigital.net.streaming.proxy.server.rtsp.RtspVersion;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class RtspRequest {
  public String uri;
  public RtspMethod.Method method;
  public RtspVersion.Version version;

  public final LinkedHashMap headers = new LinkedHashMap();

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder();
    String requestStr = this.method + " " + this.uri + " " + this.version + "\r\n";
    sb.append(requestStr);
    for (Map.Entry entry : (Set<Map.Entry>) this.headers.entrySet()) {
      sb.append(entry.getKey());
      sb.append(": ");
      // Header values must be Strings, because any other type fails this cast with
      // ClassCastException.
      sb.append((String) entry.getValue());
      sb.append("\r\n");
    }
    sb.append("\r\n");
    return sb.toString();
  }
}
