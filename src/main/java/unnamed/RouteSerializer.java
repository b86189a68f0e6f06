/*
 * Walks a route's serializer descriptor to turn a route object into a route string.
 * forEachArgument visits each element in declaration order and throws IllegalStateException when
 * an element has no NavType in typeMap. serializeRoute encodes the route into a map from argument
 * name to values, then passes each argument's values to a RouteBuilder in that order.
 */
package unnamed;

import androidx.navigation.serialization.RouteBuilder;

import java.util.List;
import java.util.Map;

public abstract class RouteSerializer {
  public static final void forEachArgument(KSerializer serializer, Map typeMap, ContentSlot callback) {
    int elementCount = serializer.getDescriptor().getElementsCount();

    for (int index = 0; index < elementCount; ++index) {
      String elementName = serializer.getDescriptor().getElementName(index);
      NavTypeBase navType = (NavTypeBase) typeMap.get(elementName);
      if (navType == null) {
        String message = "Cannot locate NavType for argument [" + elementName + "]";
        // Arguments before the failing index have already reached the callback.
        throw new IllegalStateException(message.toString());
      }

      callback.invoke(index, elementName, navType);
    }

  }

  public static final boolean isInlineClass(SerialDescriptor descriptor) {
    // An inline class here is a descriptor of CLASS kind, marked inline, with exactly one element.
    return Intrinsics.areEqual(descriptor.getKind(), Structure.CLASS.INSTANCE) && descriptor.isInline() && descriptor.getElementsCount() == 1;
  }

  public static final int computeHashCode(KSerializer serializer) {
    // Mixes the serial name's hash with each element name in order; for example, name hash h and
    // one element e give h*31 + e.hashCode(), and int overflow wraps around.
    int result = serializer.getDescriptor().getSerialName().hashCode();

    for (int index = 0; index < serializer.getDescriptor().getElementsCount(); ++index) {
      result = result * 31 + serializer.getDescriptor().getElementName(index).hashCode();
    }

    return result;
  }

  public static final String serializeRoute(Object route, Map typeMap) {
    KSerializer kSerializer = SerializersHelper.serializerOf(Reflection.getOrCreateKotlinClass(route.getClass()));
    Map map = (new RouteEncoder(kSerializer, typeMap)).encodeToArgMap(route);
    RouteBuilder builder = new RouteBuilder(kSerializer);

    forEachArgument(kSerializer, typeMap, (index, name, navType) -> {
      String argName = (String) name;
      NavTypeBase argType = (NavTypeBase) navType;
      Object value = map.get(argName);
      // Throws NullPointerException if the encoded map has no value for this argument.
      value.getClass();
      builder.appendArg((Integer) index, argName, argType, (List) value);
      return Unit.INSTANCE;
    });
    return builder.build();
  }
}
