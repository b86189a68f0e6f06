/*
 * Builds a static list of Extractor classes once per process under a class lock, trying each
 * candidate in a fixed order. createExtractors then creates a fresh instance of each listed class
 * through its public no-arg constructor on every call. Each WavExtractor created is given the
 * factory's output when one is set. The FLAC extension is looked up by name, so the list has it
 * only when that class can be loaded.
 */
package unnamed;

import java.util.ArrayList;

public class DefaultExtractorsFactory implements ExtractorsFactory {

  /**
   * Loaded by name so the list can be built without this class. If it is absent, only this entry
   * is missing.
   */
  private static final String FLAC_EXTENSION_CLASS =
      "androidx.media3.decoder.flac.FlacExtractor";

  /** Extractor classes, filled once on first construction. */
  public static ArrayList EXTRACTOR_CLASSES;

  /**
   * Handed to each WavExtractor that createExtractors builds. When it is null, nothing is set.
   */
  public final ExtractorOutput output;

  /**
   * Creates a new factory for {@link Extractor} instances.
   */
  public DefaultExtractorsFactory(ExtractorOutput output) {
    this.output = output;
    // Concurrent constructors serialize here. Only the first finds the list null and builds it,
    // and later ones skip the block.
    synchronized (ExtractorLock.class) {
      if (EXTRACTOR_CLASSES == null) {
        ArrayList extractorClasses = new ArrayList<>();

        try {
          // The unreachable throw lets the block count, by Java's rules, as able to throw the
          // checked ClassNotFoundException, which the catch clause could not name otherwise.
          if (false) {
            throw (ClassNotFoundException) null;
          }
          ExtractorsFactory factory;
          factory = AdExtractor.FACTORY;
          // asSubclass checks at run time that the class extends Extractor. A ClassCastException
          // from it is not caught here.
          extractorClasses.add(AdExtractor.class.asSubclass(Extractor.class));
        } catch (ClassNotFoundException e) {
          // Extractor not found.
        }
        try {
          if (false) {
            throw (ClassNotFoundException) null;
          }
          ExtractorsFactory factory;
          factory = FlvExtractor.FACTORY;
          extractorClasses.add(FlvExtractor.class.asSubclass(Extractor.class));
        } catch (ClassNotFoundException e) {
          // Extractor not found.
        }
        try {
          if (false) {
            throw (ClassNotFoundException) null;
          }
          ExtractorsFactory factory;
          factory = AdsExtractor.FACTORY;
          extractorClasses.add(AdsExtractor.class.asSubclass(Extractor.class));
        } catch (ClassNotFoundException e) {
          // Extractor not found.
        }
        try {
          if (false) {
            throw (ClassNotFoundException) null;
          }
          ExtractorsFactory factory;
          factory = Mp4Extractor.FACTORY;
          extractorClasses.add(Mp4Extractor.class.asSubclass(Extractor.class));
        } catch (ClassNotFoundException e) {
          // Extractor not found.
        }
        try {
          if (false) {
            throw (ClassNotFoundException) null;
          }
          ExtractorsFactory factory;
          factory = FlacStreamExtractor.FACTORY;
          extractorClasses.add(FlacStreamExtractor.class.asSubclass(Extractor.class));
        } catch (ClassNotFoundException e) {
          // Extractor not found.
        }
        try {
          if (false) {
            throw (ClassNotFoundException) null;
          }
          ExtractorsFactory factory;
          factory = OggExtractor.FACTORY;
          extractorClasses.add(OggExtractor.class.asSubclass(Extractor.class));
        } catch (ClassNotFoundException e) {
          // Extractor not found.
        }
        try {
          if (false) {
            throw (ClassNotFoundException) null;
          }
          ExtractorsFactory factory;
          factory = Mp3Extractor.FACTORY;
          extractorClasses.add(Mp3Extractor.class.asSubclass(Extractor.class));
        } catch (ClassNotFoundException e) {
          // Extractor not found.
        }
        try {
          if (false) {
            throw (ClassNotFoundException) null;
          }
          ExtractorsFactory factory;
          factory = WavExtractor.FACTORY;
          extractorClasses.add(WavExtractor.class.asSubclass(Extractor.class));
        } catch (ClassNotFoundException e) {
          // Extractor not found.
        }
        try {
          if (false) {
            throw (ClassNotFoundException) null;
          }
          ExtractorsFactory factory;
          factory = AacExtractor.FACTORY;
          extractorClasses.add(AacExtractor.class.asSubclass(Extractor.class));
        } catch (ClassNotFoundException e) {
          // Extractor not found.
        }
        try {
          if (false) {
            throw (ClassNotFoundException) null;
          }
          ExtractorsFactory factory;
          factory = TsExtractor.FACTORY;
          extractorClasses.add(TsExtractor.class.asSubclass(Extractor.class));
        } catch (ClassNotFoundException e) {
          // Extractor not found.
        }
        try {
          if (false) {
            throw (ClassNotFoundException) null;
          }
          ExtractorsFactory factory;
          factory = HlsExtractor.FACTORY;
          extractorClasses.add(HlsExtractor.class.asSubclass(Extractor.class));
        } catch (ClassNotFoundException e) {
          // Extractor not found.
        }

        try {
          // For example, without the FLAC decoder on the classpath Class.forName throws, the catch
          // swallows it, and the list ends with eleven entries.
          extractorClasses.add(Class.forName(FLAC_EXTENSION_CLASS).asSubclass(Extractor.class));
        } catch (ClassNotFoundException e) {
          // Extractor not found.
        }

        // Assigned only after every candidate has been tried, so the null check above stays true
        // until the list is complete.
        EXTRACTOR_CLASSES = extractorClasses;
      }
    }
  }

  @Override
  public Extractor[] createExtractors() {
    // Array order follows list order, and the list order is the order in which candidates were
    // added.
    Extractor[] extractors = new Extractor[EXTRACTOR_CLASSES.size()];
    for (int i = 0; i < extractors.length; i++) {
      try {
        extractors[i] = (Extractor) ((Class) EXTRACTOR_CLASSES.get(i)).getConstructor().newInstance();

        // Only WavExtractor instances get the output.
        if (extractors[i] instanceof WavExtractor && output != null) {
          ((WavExtractor) extractors[i]).setOutput(output);
        }

      } catch (Exception e) {
        Logger.error("Unexpected error creating default extractor", e);
        // Any failure, such as a missing public constructor or an exception thrown while
        // constructing, logs and returns null for the whole array instead of a partial one.
        return null;
      }
    }
    return extractors;
  }
}
