/*
 * Turns one Lottie keyframe from a JsonReader into a Keyframe, choosing among three parse paths by
 * the isDp and hasPosition flags. The two object parsers read start frame, start and end values
 * through the supplied ValueParser, bezier control points and a hold flag, then pick an easing:
 * hold, one path interpolator, one per axis, or linear. createInterpolator clamps the control
 * points and shares interpolators through a static map of weak references keyed by a hash of the
 * points, guarded by the class lock.
 */
package unnamed;

import android.graphics.PointF;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.EOFException;
import java.lang.ref.WeakReference;

public abstract class KeyframeParser {
  /**
   * Lookup and insert both lock KeyframeParser.class, so they never interleave; getCache creates
   * the map lazily under that lock.
   */
  public static WeakReference getCachedReference(int key) {
    synchronized (KeyframeParser.class) {
      return (WeakReference) getCache().get(key);
    }
  }

  public static IntObjectMap interpolatorCache;

  /**
   * Writes the field directly rather than through getCache, so the map must already exist; in
   * createInterpolator the preceding getCachedReference call has created it whenever caching is
   * enabled.
   */
  public static void putCache(int key, WeakReference interpolatorWeakReference) {
    synchronized (KeyframeParser.class) {
      interpolatorCache.insertEntry(key, interpolatorWeakReference);
    }
  }

  public static IntObjectMap getCache() {
    if (null == interpolatorCache) {
      interpolatorCache = new IntObjectMap();
    }
    return interpolatorCache;
  }

  /**
   * Shared instance for hold keyframes and for missing control points; the exception fallback in
   * createInterpolator builds its own.
   */
  public static final Interpolator linearInterpolator = new LinearInterpolator();

  public static Keyframe parseKeyframe(JsonReader reader, LottieComposition composition,
      float scale, ValueParser valueParser, boolean isDp, boolean hasPosition)
      throws EOFException {
    // Both flags set selects the parser that accepts per-axis control points, isDp alone the
    // single-curve parser, and otherwise the ValueParser reads the value directly.
    if (isDp && hasPosition) {
      return parseSeparateKeyframe(composition, reader, scale, valueParser);
    } else if (isDp) {
      return parseSplitKeyframe(composition, reader, scale, valueParser);
    } else {
      return parseValueKeyframe(reader, scale, valueParser);
    }
  }

  public static Keyframe parseSplitKeyframe(
      LottieComposition composition,
      JsonReader reader,
      float scale,
      ValueParser valueParser)
      throws EOFException {
    float startFrame = 0f;
    Object startValue = null;
    Object endValue = null;
    PointF pathCp1 = null;
    PointF pathCp2 = null;
    PointF xCpIn = null;
    PointF xCpOut = null;
    boolean hold = false;

    reader.g();

    while (reader.o()) {
      // Case numbers are positions in keyNames: 0 is "t", 1 "s", 2 "e", 3 "o", 4 "i", 5 "h", 6
      // "to", 7 "ti"; any other result goes to the default branch.
      switch (reader.A0(keyNames)) {
        case 0:
          startFrame = (float) reader.q();
          break;
        case 1:
          startValue = valueParser.parse(reader, scale);
          break;
        case 2:
          endValue = valueParser.parse(reader, scale);
          break;
        case 3:
          // Easing control points are parsed at scale 1 whatever scale is passed, while to and ti
          // below use scale.
          pathCp1 = PointParser.parsePoint(reader, 1f);
          break;
        case 4:
          pathCp2 = PointParser.parsePoint(reader, 1f);
          break;
        case 5:
          hold = reader.r() == 1;
          break;
        case 6:
          xCpIn = PointParser.parsePoint(reader, scale);
          break;
        case 7:
          xCpOut = PointParser.parsePoint(reader, scale);
          break;
        default:
          reader.C0();
      }
    }
    reader.n();

    Interpolator interpolator = null;
    // A hold keyframe copies the start value into the end value so the value stays constant; a
    // curve is used only when both o and i were read, else linear.
    if (hold) {
      interpolator = linearInterpolator;
      endValue = startValue;
    } else if (pathCp1 != null && pathCp2 != null) {
      interpolator = createInterpolator(pathCp1, pathCp2);
    } else {
      interpolator = linearInterpolator;
    }

    Keyframe keyframe =
        new Keyframe(composition, startValue, endValue, interpolator, startFrame, null);
    // xCpIn and xCpOut are set after construction and stay null when to or ti are absent.
    keyframe.o = xCpIn;
    keyframe.p = xCpOut;
    return keyframe;
  }

  public static JsonReader.a keyNames = JsonReader.a.a("t", "s", "e", "o", "i", "h", "to", "ti");
  public static JsonReader.a pointNames = JsonReader.a.a("x", "y");

  public static Keyframe parseSeparateKeyframe(
      LottieComposition composition,
      JsonReader reader,
      float scale,
      ValueParser valueParser)
      throws
      EOFException {
    float startFrame = 0f;
    Object startValue = null;
    Object endValue = null;
    PointF pathCp1 = null;
    PointF pathCp2 = null;
    PointF xCp1 = null;
    PointF yCp1 = null;
    PointF xCp2 = null;
    PointF yCp2 = null;
    PointF xCpIn = null;
    PointF xCpOut = null;
    boolean hold = false;

    reader.g();

    while (reader.o()) {
      switch (reader.A0(keyNames)) {
        case 0:
          startFrame = (float) reader.q();
          break;
        case 1:
          startValue = valueParser.parse(reader, scale);
          break;
        case 2:
          endValue = valueParser.parse(reader, scale);
          break;
        case 3:
          // Besides a plain point, o may be an object with separate x and y entries that give
          // per-axis control points.
          if (reader.A() == JsonReader.Token.BEGIN_OBJECT) {
            reader.g();
            float xCp1x = 0f, xCp1y = 0f, yCp1x = 0f, yCp1y = 0f;
            while (reader.o()) {
              switch (reader.A0(pointNames)) {
                case 0:
                  // A number applies to both axes; in the other form the first number goes to the
                  // x-axis point and a following number, if any, to the y-axis point, else the
                  // first is reused. For example x carrying 0.2 then 0.4 and y the single number
                  // 0.8 yield xCp1 (0.2, 0.8) and yCp1 (0.4, 0.8).
                  if (reader.A() == JsonReader.Token.NUMBER) {
                    xCp1x = yCp1x = (float) reader.q();
                  } else {
                    reader.b();
                    xCp1x = (float) reader.q();
                    if (reader.A() == JsonReader.Token.NUMBER) {
                      yCp1x = (float) reader.q();
                    } else {
                      yCp1x = xCp1x;
                    }
                    reader.l();
                  }
                  break;
                case 1:
                  if (reader.A() == JsonReader.Token.NUMBER) {
                    xCp1y = yCp1y = (float) reader.q();
                  } else {
                    reader.b();
                    xCp1y = (float) reader.q();
                    if (reader.A() == JsonReader.Token.NUMBER) {
                      yCp1y = (float) reader.q();
                    } else {
                      yCp1y = xCp1y;
                    }
                    reader.l();
                  }
                  break;
                default:
                  reader.C0();
              }
            }
            xCp1 = new PointF(xCp1x, xCp1y);
            yCp1 = new PointF(yCp1x, yCp1y);
            reader.n();
          } else {
            pathCp1 = PointParser.parsePoint(reader, scale);
          }
          break;
        case 4:
          // Same per-axis handling as for o, producing xCp2 and yCp2 from i.
          if (reader.A() == JsonReader.Token.BEGIN_OBJECT) {
            reader.g();
            float xCp2x = 0f, xCp2y = 0f, yCp2x = 0f, yCp2y = 0f;
            while (reader.o()) {
              switch (reader.A0(pointNames)) {
                case 0:
                  if (reader.A() == JsonReader.Token.NUMBER) {
                    xCp2x = yCp2x = (float) reader.q();
                  } else {
                    reader.b();
                    xCp2x = (float) reader.q();
                    if (reader.A() == JsonReader.Token.NUMBER) {
                      yCp2x = (float) reader.q();
                    } else {
                      yCp2x = xCp2x;
                    }
                    reader.l();
                  }
                  break;
                case 1:
                  if (reader.A() == JsonReader.Token.NUMBER) {
                    xCp2y = yCp2y = (float) reader.q();
                  } else {
                    reader.b();
                    xCp2y = (float) reader.q();
                    if (reader.A() == JsonReader.Token.NUMBER) {
                      yCp2y = (float) reader.q();
                    } else {
                      yCp2y = xCp2y;
                    }
                    reader.l();
                  }
                  break;
                default:
                  reader.C0();
              }
            }
            xCp2 = new PointF(xCp2x, xCp2y);
            yCp2 = new PointF(yCp2x, yCp2y);
            reader.n();
          } else {
            pathCp2 = PointParser.parsePoint(reader, scale);
          }
          break;
        case 5:
          hold = reader.r() == 1;
          break;
        case 6:
          xCpIn = PointParser.parsePoint(reader, scale);
          break;
        case 7:
          xCpOut = PointParser.parsePoint(reader, scale);
          break;
        default:
          reader.C0();
      }
    }
    reader.n();

    Interpolator xInterpolator = null;
    Interpolator yInterpolator = null;
    Interpolator interpolator = null;
    // Priority is hold, then one curve from plain o and i, then per-axis curves only when all four
    // per-axis points exist; mixed forms, such as a plain o with an object i, fall back to linear.
    if (hold) {
      interpolator = linearInterpolator;
      endValue = startValue;
    } else if (pathCp1 != null && pathCp2 != null) {
      interpolator = createInterpolator(pathCp1, pathCp2);
    } else if (xCp1 != null && yCp1 != null &&
        xCp2 != null && yCp2 != null) {
      xInterpolator = createInterpolator(xCp1, xCp2);
      yInterpolator = createInterpolator(yCp1, yCp2);
    } else {
      interpolator = linearInterpolator;
    }

    Keyframe keyframe;
    // Both axis interpolators are non-null only on the per-axis branch, which selects the
    // two-interpolator constructor.
    if (xInterpolator != null && yInterpolator != null) {
      keyframe =
          new Keyframe(
              composition,
              startValue,
              endValue,
              xInterpolator,
              yInterpolator,
              startFrame,
              null);
    } else {
      keyframe = new Keyframe(
          composition,
          startValue,
          endValue,
          interpolator,
          startFrame,
          null);
    }
    keyframe.o = xCpIn;
    keyframe.p = xCpOut;
    return keyframe;
  }

  public static Interpolator createInterpolator(PointF cp1, PointF cp2) {
      // Clamping writes into the caller's PointF objects: x is kept in [-1, 1] and y in [-100,
      // 100], so (1.5, 200) becomes (1, 100) before hashing.
      cp1.x = NumberUtils.clamp(cp1.x, -1f, 1f);
      cp1.y = NumberUtils.clamp(cp1.y, -100f, 100f);
      cp2.x = NumberUtils.clamp(cp2.x, -1f, 1f);
      cp2.y = NumberUtils.clamp(cp2.y, -100f, 100f);

      int hash = Util.hashFor(cp1.x, cp1.y, cp2.x, cp2.y);
      // When caching is disabled the lookup is skipped and the new interpolator is not stored; a
      // cached entry whose referent was collected counts as a miss and is replaced.
      WeakReference<Interpolator> interpolator = CacheConfig.isInterpolatorCacheDisabled() ? null : getCachedReference(hash);
      Interpolator i = interpolator == null ? null : interpolator.get();
      if (interpolator == null || i == null) {
        try {
          i = PathInterpolatorCompat.create(cp1.x, cp1.y, cp2.x, cp2.y);
        } catch (IllegalArgumentException e) {
          // Only this message triggers a retry with cp1.x at most 1 and cp2.x at least 0; any
          // other IllegalArgumentException falls back to a new linear interpolator.
          if ("The Path cannot loop back on itself.".equals(e.getMessage())) {
            i = PathInterpolatorCompat.create(Math.min(cp1.x, 1f), cp1.y, Math.max(cp2.x, 0f), cp2.y);
          } else {
            i = new LinearInterpolator();
          }
        }
      } else {
        return i;
      }
      if (!CacheConfig.isInterpolatorCacheDisabled()) {
        try {
          putCache(hash, new WeakReference<Interpolator>(i));
        } catch (ArrayIndexOutOfBoundsException e) {
          // Caching is best-effort; a failure here is ignored.
        }
      }

    return i;
  }

  public static Keyframe parseValueKeyframe(JsonReader reader,
      float scale, ValueParser valueParser) throws EOFException {
    // No frame or interpolator fields are read here; the reader is handed straight to the
    // ValueParser.
    Object startValue = valueParser.parse(reader, scale);
    return new Keyframe(startValue);
  }
}
