/*
 * Extends Flutter's StandardMessageCodec so the plugin's own types can travel over a platform
 * channel. Each such value is written as one tag byte from 129 to 144, then its payload. For tags
 * 129 to 137 the payload is the value's getRaw result. For tags 138 to 144 the payload is the list
 * from toList. Any other value falls through to the standard encoding. readValueOfType receives
 * the tag back and reverses the step, using fromRaw or fromList. Each type must use the same tag
 * in both methods and at the other end of the channel.
 */
package com.selsadex.amplify_player_android;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.List;

import io.flutter.plugin.common.StandardMessageCodec;

public class PlayerMessageCodec extends StandardMessageCodec {
    @Override
    public void writeValue(ByteArrayOutputStream stream, Object value) {
        stream.getClass();
        // Checks run in order and the first match wins, so a value gets exactly one tag. Each
        // branch returns, so a matched value never also reaches the standard encoding.
        if (value instanceof MediaTypeMessage) {
            stream.write(129);
            // The raw value goes through writeValue again. It is none of these types, so it gets
            // the standard encoding after the tag byte.
            writeValue(stream, ((MediaTypeMessage) value).getRaw());
            return;
        }
        if (value instanceof PlayerStatusMessage) {
            stream.write(130);
            writeValue(stream, ((PlayerStatusMessage) value).getRaw());
            return;
        }
        if (value instanceof PlayerAudioEventTypeMessage) {
            stream.write(131);
            writeValue(stream, ((PlayerAudioEventTypeMessage) value).getRaw());
            return;
        }
        if (value instanceof PlayerSurfaceMessage) {
            stream.write(132);
            writeValue(stream, ((PlayerSurfaceMessage) value).getRaw());
            return;
        }
        if (value instanceof PlayerSeekDirectionMessage) {
            stream.write(133);
            writeValue(stream, ((PlayerSeekDirectionMessage) value).getRaw());
            return;
        }
        if (value instanceof PlayerClickTypeMessage) {
            stream.write(134);
            writeValue(stream, ((PlayerClickTypeMessage) value).getRaw());
            return;
        }
        if (value instanceof MediaActionMessage) {
            stream.write(135);
            writeValue(stream, ((MediaActionMessage) value).getRaw());
            return;
        }
        if (value instanceof DownloadStateMessage) {
            stream.write(136);
            writeValue(stream, ((DownloadStateMessage) value).getRaw());
            return;
        }
        if (value instanceof QueueStateMessage) {
            stream.write(137);
            writeValue(stream, ((QueueStateMessage) value).getRaw());
            return;
        }
        if (value instanceof PlayerStatusEventMessage) {
            stream.write(138);
            // The field list has no tag of its own and takes the standard list encoding. Its
            // elements come back through this override, so nested values get their own tags, such
            // as the PlayerStatusEventMessage inside a PlayerAudioEventMessage.
            writeValue(stream, ((PlayerStatusEventMessage) value).toList());
            return;
        }
        if (value instanceof PlayerAudioEventMessage) {
            stream.write(139);
            writeValue(stream, ((PlayerAudioEventMessage) value).toList());
            return;
        }
        if (value instanceof PlayerClickEventMessage) {
            stream.write(140);
            writeValue(stream, ((PlayerClickEventMessage) value).toList());
            return;
        }
        if (value instanceof MediaItemMessage) {
            stream.write(141);
            writeValue(stream, ((MediaItemMessage) value).toList());
            return;
        }
        // From here the branches chain with else instead of return, with the same effect.
        // MediaActionResult is tested last, just before the fallback.
        if (value instanceof PlayerScreenViewEventMessage) {
            stream.write(142);
            writeValue(stream, ((PlayerScreenViewEventMessage) value).toList());
        } else if (value instanceof MediaActionRequest) {
            stream.write(143);
            writeValue(stream, ((MediaActionRequest) value).toList());
        } else if (!(value instanceof MediaActionResult)) {
            // Values of none of the types above, such as strings, numbers, plain lists and null,
            // use the standard encoding.
            super.writeValue(stream, value);
        } else {
            stream.write(144);
            writeValue(stream, ((MediaActionResult) value).toList());
        }
    }

    @Override
    public Object readValueOfType(byte type, ByteBuffer buffer) {
        Object value;
        buffer.getClass();
        // The tag arrives as a signed byte, so written tags 129 to 144 appear here as 129 - 256 =
        // -127 through 144 - 256 = -112.
        switch (type) {
            case -127:
                // The raw value is cast to Long and narrowed to int, which keeps only its low 32
                // bits. A null raw value yields null instead of calling fromRaw.
                Number mediaTypeRaw = (Long) readValue(buffer);
                if (mediaTypeRaw != null) {
                    return MediaTypeMessage.Companion.fromRaw((int) mediaTypeRaw.longValue());
                }
                return null;
            case -126:
                Number playerStatusRaw = (Long) readValue(buffer);
                if (playerStatusRaw != null) {
                    return PlayerStatusMessage.Companion.fromRaw((int) playerStatusRaw.longValue());
                }
                return null;
            case -125:
                Number audioEventTypeRaw = (Long) readValue(buffer);
                if (audioEventTypeRaw != null) {
                    return PlayerAudioEventTypeMessage.Companion.fromRaw((int) audioEventTypeRaw.longValue());
                }
                return null;
            case -124:
                Number surfaceRaw = (Long) readValue(buffer);
                if (surfaceRaw != null) {
                    return PlayerSurfaceMessage.Companion.fromRaw((int) surfaceRaw.longValue());
                }
                return null;
            case -123:
                Number seekDirectionRaw = (Long) readValue(buffer);
                if (seekDirectionRaw != null) {
                    return PlayerSeekDirectionMessage.Companion.fromRaw((int) seekDirectionRaw.longValue());
                }
                return null;
            case -122:
                Number clickTypeRaw = (Long) readValue(buffer);
                if (clickTypeRaw != null) {
                    return PlayerClickTypeMessage.Companion.fromRaw((int) clickTypeRaw.longValue());
                }
                return null;
            case -121:
                Number mediaActionRaw = (Long) readValue(buffer);
                if (mediaActionRaw != null) {
                    return MediaActionMessage.Companion.fromRaw((int) mediaActionRaw.longValue());
                }
                return null;
            case -120:
                Number downloadStateRaw = (Long) readValue(buffer);
                if (downloadStateRaw != null) {
                    return DownloadStateMessage.Companion.fromRaw((int) downloadStateRaw.longValue());
                }
                return null;
            case -119:
                Number queueStateRaw = (Long) readValue(buffer);
                if (queueStateRaw != null) {
                    return QueueStateMessage.Companion.fromRaw((int) queueStateRaw.longValue());
                }
                return null;
            case -118:
                // For list-based tags the payload is read first. If it is null or not a list, the
                // result is null. Otherwise fromList rebuilds the object, and it throws if a
                // required entry is missing or null.
                value = readValue(buffer);
                List statusEventFields = value instanceof List ? (List) value : null;
                if (statusEventFields != null) {
                    return PlayerStatusEventMessage.creator.fromList(statusEventFields);
                }
                return null;
            case -117:
                value = readValue(buffer);
                List audioEventFields = value instanceof List ? (List) value : null;
                if (audioEventFields != null) {
                    return PlayerAudioEventMessage.creator.fromList(audioEventFields);
                }
                return null;
            case -116:
                value = readValue(buffer);
                List clickEventFields = value instanceof List ? (List) value : null;
                if (clickEventFields != null) {
                    return PlayerClickEventMessage.creator.fromList(clickEventFields);
                }
                return null;
            case -115:
                value = readValue(buffer);
                List mediaItemFields = value instanceof List ? (List) value : null;
                if (mediaItemFields != null) {
                    return MediaItemMessage.creator.fromList(mediaItemFields);
                }
                return null;
            case -114:
                value = readValue(buffer);
                List screenViewEventFields = value instanceof List ? (List) value : null;
                if (screenViewEventFields != null) {
                    return PlayerScreenViewEventMessage.creator.fromList(screenViewEventFields);
                }
                return null;
            // MediaActionRequest and MediaActionResult are rebuilt through Companion.fromList
            // rather than a creator field, but they take the same kind of field list.
            case -113:
                value = readValue(buffer);
                List actionRequestFields = value instanceof List ? (List) value : null;
                if (actionRequestFields != null) {
                    return MediaActionRequest.Companion.fromList(actionRequestFields);
                }
                return null;
            case -112:
                value = readValue(buffer);
                List actionResultFields = value instanceof List ? (List) value : null;
                if (actionResultFields != null) {
                    return MediaActionResult.Companion.fromList(actionResultFields);
                }
                return null;
            // Tags not handled above, including the standard codec's own, are decoded by
            // StandardMessageCodec.
            default:
                return super.readValueOfType(type, buffer);
        }
    }
}
