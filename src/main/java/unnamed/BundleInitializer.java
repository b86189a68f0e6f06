/*
 * Decodes one value from a Bundle by wrapping the bundle and the config in a fresh BundleDecoder
 * and running the given deserializer on it.
 */
package unnamed;

import android.os.Bundle;

public abstract class BundleInitializer {
   public static final Object runWithBundle(ValueDeserializer deserializer, Bundle bundle, DecoderConfig value) {
      BundleDecoder decoder = new BundleDecoder(bundle, value);
      return decoder.decodeValue(deserializer);
   }
}
