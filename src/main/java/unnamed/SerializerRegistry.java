/*
 * Holds a static map from class types to built-in serializers and creates serial descriptors only
 * under names that none of them use. newDescriptor rejects null arguments through getClass(),
 * which throws NullPointerException. It then compares the name with each registered descriptor's
 * serial name. On a clash, Require.fail receives a message naming the class of the existing
 * serializer.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;

public abstract class SerializerRegistry
{
	public static final Map serializers = SerializerMaps.builtinSerializers();

	public static final SerialDescriptor newDescriptor(String serialName, SerialDescriptorBuilder builder)
	{
		serialName.getClass();
		builder.getClass();
		checkUniqueSerialName(serialName);
		return new SerialDescriptorImpl(serialName, builder);
	}

	public static final KSerializer getSerializer(KClass type)
	{
		type.getClass();
		return (KSerializer)serializers.get(type);
	}

	public static final void checkUniqueSerialName(String name)
	{
		name.getClass();
		// This is a linear scan over every registered serializer, so each new descriptor costs one
		// comparison per map entry.
		for (KSerializer registeredSerializer : (Collection<KSerializer>)serializers.values()) {
			if (Intrinsics.areEqual(name, registeredSerializer.getDescriptor().getSerialName())) {
				Require.fail(IndentUtils.trimIndent("\n                The name of serial descriptor should uniquely identify associated serializer.\n                For serial name " + name + " there already exists " + Reflection.getKClass(registeredSerializer.getClass()).getName() + ".\n                Please refer to SerialDescriptor documentation for additional information.\n            "));
				// Only the first matching serializer is reported.
				return;
			}
		}
	}
}
