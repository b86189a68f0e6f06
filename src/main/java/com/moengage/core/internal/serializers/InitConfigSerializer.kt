/*
 * Converts InitConfig to and from a structured form with a hand-written kotlinx.serialization
 * serializer. The descriptor lists sixteen named elements. Their positions, 0 to 15, are the
 * indexes that deserialize and serialize use, so all three must stay in the same order. Decoding
 * starts from a freshly constructed InitConfig and overwrites only the fields the decoder reports.
 * Encoding writes every field, including a nullable integration partner.
 */
package com.moengage.core.internal.serializers

import com.moengage.core.DataCenter
import com.moengage.core.DataCenterSerializer
import com.moengage.core.config.CardConfig
import com.moengage.core.config.DataSyncConfig
import com.moengage.core.config.InAppConfig
import com.moengage.core.config.LogConfig
import com.moengage.core.config.MoEngageEnvironmentConfig
import com.moengage.core.config.NetworkRequestConfig
import com.moengage.core.config.ProjectConfig
import com.moengage.core.config.PushConfig
import com.moengage.core.config.RttConfig
import com.moengage.core.config.StorageSecurityConfig
import com.moengage.core.config.TrackingOptOutConfig
import com.moengage.core.config.UserRegistrationConfig
import com.moengage.core.internal.initialisation.InitConfig
import com.moengage.core.internal.model.initialisation.InitialisationConfigSource
import com.moengage.core.model.IntegrationPartner
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@OptIn(ExperimentalSerializationApi::class)
internal class InitConfigSerializer : KSerializer<InitConfig> {

    /**
     * Built once per serializer instance; the element names become the keys a format such as JSON
     * reads and writes, so renaming one changes the key deserialize expects in its input.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("InitConfig") {
        buildDescriptor(this)
    }

    @Suppress("LongMethod")
    private fun buildDescriptor(builder: ClassSerialDescriptorBuilder) {
        builder.element<String>("appId")
        builder.element<DataCenter>("dataCenter")
        builder.element<CardConfig>("cardConfig")
        builder.element<PushConfig>("push")
        builder.element<LogConfig>("log")
        builder.element<TrackingOptOutConfig>("trackingOptOut")
        builder.element<RttConfig>("rtt")
        builder.element<InAppConfig>("inApp")
        builder.element<DataSyncConfig>("dataSync")
        // The only nullable element, matching the nullable serializer used for index 9 in both
        // directions.
        builder.element<IntegrationPartner?>("integrationPartner")
        builder.element<StorageSecurityConfig>("storageSecurityConfig")
        builder.element<NetworkRequestConfig>("networkRequestConfig")
        builder.element<UserRegistrationConfig>("userRegistrationConfig")
        builder.element<MoEngageEnvironmentConfig>("environmentConfig")
        builder.element<InitialisationConfigSource>("source")
        builder.element<ProjectConfig>("projectConfig")
    }

    @Throws(SerializationException::class)
    @Suppress("LongMethod")
    override fun deserialize(decoder: Decoder): InitConfig {
        // The constructor values stay when the input lacks elements 0 and 1; no element is checked
        // as required, so an empty structure decodes to this object as constructed.
        val initConfig = InitConfig("", DataCenter.dataCenter1)
        val input = decoder.beginStructure(descriptor)
        var done = false
        // Loops until the decoder reports DECODE_DONE, so elements may arrive in any order, and in
        // this code a repeated index simply overwrites the earlier value.
        while (!done) {
            when (val index = input.decodeElementIndex(descriptor)) {
                // Uses the primitive string decoder, matching the String element declared at index
                // 0.
                0 -> initConfig.appId = input.decodeStringElement(descriptor, index)
                // Data center uses DataCenterSerializer rather than a generated serializer, and
                // serialize uses the same one at index 1 so both directions agree.
                1 -> initConfig.dataCenter = input.decodeSerializableElement(
                    descriptor, index, DataCenterSerializer
                )

                2 -> initConfig.cardConfig = input.decodeSerializableElement(
                    descriptor,
                    index,
                    CardConfig.serializer()
                )

                3 -> initConfig.push = input.decodeSerializableElement(
                    descriptor,
                    index,
                    PushConfig.serializer()
                )

                4 -> initConfig.log = input.decodeSerializableElement(descriptor, index, LogConfig.serializer())
                5 -> initConfig.trackingOptOut = input.decodeSerializableElement(
                    descriptor, index, TrackingOptOutConfig.serializer()
                )

                6 -> initConfig.rtt = input.decodeSerializableElement(descriptor, index, RttConfig.serializer())
                7 -> initConfig.inApp = input.decodeSerializableElement(descriptor, index, InAppConfig.serializer())
                8 -> initConfig.dataSync = input.decodeSerializableElement(
                    descriptor,
                    index,
                    DataSyncConfig.serializer()
                )

                // The nullable wrapper lets an explicit null decode into a null integration
                // partner instead of failing.
                9 -> initConfig.integrationPartner = input.decodeSerializableElement(
                    descriptor,
                    index,
                    IntegrationPartner.serializer().nullable
                )

                10 -> initConfig.storageSecurityConfig = input.decodeSerializableElement(
                    descriptor,
                    index,
                    StorageSecurityConfig.serializer()
                )

                11 -> initConfig.networkRequestConfig = input.decodeSerializableElement(
                    descriptor,
                    index,
                    NetworkRequestConfig.serializer()
                )

                12 -> initConfig.userRegistrationConfig = input.decodeSerializableElement(
                    descriptor,
                    index,
                    UserRegistrationConfig.serializer()
                )

                13 -> initConfig.environmentConfig = input.decodeSerializableElement(
                    descriptor, index, MoEngageEnvironmentConfig.serializer()
                )

                14 -> initConfig.source = input.decodeSerializableElement(
                    descriptor,
                    index, InitialisationConfigSource.serializer()
                )

                15 -> initConfig.projectConfig = input.decodeSerializableElement(
                    descriptor,
                    index,
                    ProjectConfig.serializer()
                )

                // DECODE_DONE is the decoder's signal that no elements remain and the only normal
                // exit from the loop.
                CompositeDecoder.DECODE_DONE -> done = true
            }
        }
        // Pairs with beginStructure above; the decoder needs this call to finish reading the
        // structure.
        input.endStructure(descriptor)
        return initConfig
    }

    @Throws(SerializationException::class)
    @Suppress("LongMethod")
    override fun serialize(encoder: Encoder, value: InitConfig) {
        // Writes all sixteen elements in index order with the same serializers deserialize uses,
        // so the output here is what deserialize reads back.
        val output: CompositeEncoder = encoder.beginStructure(descriptor)

        output.encodeStringElement(descriptor, 0, value.appId)
        output.encodeSerializableElement(descriptor, 1, DataCenterSerializer, value.dataCenter)
        output.encodeSerializableElement(descriptor, 2, CardConfig.serializer(), value.cardConfig)
        output.encodeSerializableElement(descriptor, 3, PushConfig.serializer(), value.push)
        output.encodeSerializableElement(descriptor, 4, LogConfig.serializer(), value.log)
        output.encodeSerializableElement(descriptor, 5, TrackingOptOutConfig.serializer(), value.trackingOptOut)
        output.encodeSerializableElement(descriptor, 6, RttConfig.serializer(), value.rtt)
        output.encodeSerializableElement(descriptor, 7, InAppConfig.serializer(), value.inApp)
        output.encodeSerializableElement(descriptor, 8, DataSyncConfig.serializer(), value.dataSync)
        // Passing the nullable serializer lets value.integrationPartner be null here; every other
        // element uses a non-null serializer.
        output.encodeSerializableElement(
            descriptor, 9, IntegrationPartner.serializer().nullable,
            value.integrationPartner
        )
        output.encodeSerializableElement(descriptor, 10, StorageSecurityConfig.serializer(), value.storageSecurityConfig)
        output.encodeSerializableElement(descriptor, 11, NetworkRequestConfig.serializer(), value.networkRequestConfig)
        output.encodeSerializableElement(
            descriptor,
            12,
            UserRegistrationConfig.serializer(),
            value.userRegistrationConfig
        )
        output.encodeSerializableElement(
            descriptor,
            13,
            MoEngageEnvironmentConfig.serializer(),
            value.environmentConfig
        )
        output.encodeSerializableElement(
            descriptor,
            14,
            InitialisationConfigSource.serializer(),
            value.source
        )
        output.encodeSerializableElement(
            descriptor,
            15,
            ProjectConfig.serializer(),
            value.projectConfig
        )
        // Closes the structure opened by beginStructure, so every element must be encoded before
        // this call.
        output.endStructure(descriptor)
    }
}
