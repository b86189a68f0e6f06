/*
 * Converts between CampaignData and the flat EventRecord row in both directions. The id, name and
 * time fields are copied as they are. The retry metadata and the attributes are written as JSON
 * strings with the shared default serializer and read back with the matching serializers.
 */
package unnamed;

import com.moengage.core.internal.utils.JsonUtilsKt;

public final class CampaignDataMapper {
    public final EventRecord toDto(CampaignData model) {
        String encodedRetry;
        String attributesJson;
        int id = model.getId();
        String name = model.getName();
        long time = model.getTime();
        // When the model has no retry, the record stores this empty string rather than null.
        String retryJson = "";
        if (model.getRetry() != null) {
            UniversalLinkClickDebugMetaData retry = model.getRetry();
            Json defaultJsonSerializer = JsonUtilsKt.getDefaultJsonSerializer();
            defaultJsonSerializer.getSerializersModule();
            encodedRetry = defaultJsonSerializer.encodeToString(SerializersHelper.nullable(UniversalLinkClickDebugMetaData.Companion.serializer()), retry);
        } else {
            encodedRetry = null;
        }
        // The nullable serializer can hand back null, so the empty-string default is kept in that
        // case.
        if (encodedRetry != null) {
            retryJson = encodedRetry;
        }
        CampaignAttributes attributes = model.getAttributes();
        Json defaultJsonSerializer2 = JsonUtilsKt.getDefaultJsonSerializer();
        defaultJsonSerializer2.getSerializersModule();
        // Attributes are always encoded. This part has no null branch, unlike retry.
        attributesJson = defaultJsonSerializer2.encodeToString(CampaignAttributes.Companion.serializer(), attributes);
        return new EventRecord(id, name, time, retryJson, attributesJson);
    }

    public final CampaignData fromDto(EventRecord entity) {
        UniversalLinkClickDebugMetaData universalLinkClickDebugMetaData;
        CampaignAttributes campaignAttributes;
        int id = entity.getId();
        String name = entity.getName();
        long time = entity.getTime();
        // The retry JSON is decoded only when StringsKt.r0 returns false for it. Otherwise the
        // rebuilt model gets a null retry.
        if (!StringsKt.r0(entity.getRetryJson())) {
            String retryJson = entity.getRetryJson();
            Json defaultJsonSerializer = JsonUtilsKt.getDefaultJsonSerializer();
            defaultJsonSerializer.getSerializersModule();
            universalLinkClickDebugMetaData = (UniversalLinkClickDebugMetaData) defaultJsonSerializer.decodeFromString(UniversalLinkClickDebugMetaData.Companion.serializer(), retryJson);
        } else {
            universalLinkClickDebugMetaData = null;
        }
        String attributesJson = entity.getAttributesJson();
        Json defaultJsonSerializer2 = JsonUtilsKt.getDefaultJsonSerializer();
        defaultJsonSerializer2.getSerializersModule();
        // Attributes are always decoded. A malformed or empty attributesJson makes
        // decodeFromString throw rather than yield null.
        campaignAttributes = (CampaignAttributes) defaultJsonSerializer2.decodeFromString(CampaignAttributes.Companion.serializer(), attributesJson);
        return new CampaignData(id, name, time, universalLinkClickDebugMetaData, campaignAttributes);
    }
}
