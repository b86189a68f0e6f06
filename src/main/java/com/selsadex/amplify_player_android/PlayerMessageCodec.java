package com.selsadex.amplify_player_android;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.List;

import io.flutter.plugin.common.StandardMessageCodec;

/**
 * Tags each player message type with one byte from 129 to 144, followed by its payload. Enum-like
 * types send their raw number, and structured types send their toList contents. Anything else is
 * written by the base codec.
 */
public class PlayerMessageCodec extends StandardMessageCodec {
    @Override
    public void writeValue(ByteArrayOutputStream stream, Object obj) {
        stream.getClass();
        // These tag numbers must mirror the cases in readValueOfType. Changing one on only one
        // side breaks decoding.
        if (obj instanceof MediaTypeMessage) {
            stream.write(129);
            // The raw number is passed back through writeValue, so the base codec encodes it after
            // the tag byte.
            writeValue(stream, ((MediaTypeMessage) obj).getRaw());
            return;
        }
        if (obj instanceof PlayerStatusMessage) {
            stream.write(130);
            writeValue(stream, ((PlayerStatusMessage) obj).getRaw());
            return;
        }
        if (obj instanceof PlayerAudioEventTypeMessage) {
            stream.write(131);
            writeValue(stream, ((PlayerAudioEventTypeMessage) obj).getRaw());
            return;
        }
        if (obj instanceof PlayerSurfaceMessage) {
            stream.write(132);
            writeValue(stream, ((PlayerSurfaceMessage) obj).getRaw());
            return;
        }
        if (obj instanceof PlayerSeekDirectionMessage) {
            stream.write(133);
            writeValue(stream, ((PlayerSeekDirectionMessage) obj).getRaw());
            return;
        }
        if (obj instanceof PlayerClickTypeMessage) {
            stream.write(134);
            writeValue(stream, ((PlayerClickTypeMessage) obj).getRaw());
            return;
        }
        if (obj instanceof MediaActionMessage) {
            stream.write(135);
            writeValue(stream, ((MediaActionMessage) obj).getRaw());
            return;
        }
        if (obj instanceof DownloadStateMessage) {
            stream.write(136);
            writeValue(stream, ((DownloadStateMessage) obj).getRaw());
            return;
        }
        if (obj instanceof QueueStateMessage) {
            stream.write(137);
            writeValue(stream, ((QueueStateMessage) obj).getRaw());
            return;
        }
        if (obj instanceof PlayerStatusEventMessage) {
            stream.write(138);
            writeValue(stream, ((PlayerStatusEventMessage) obj).toList());
            return;
        }
        if (obj instanceof PlayerAudioEventMessage) {
            stream.write(139);
            writeValue(stream, ((PlayerAudioEventMessage) obj).toList());
            return;
        }
        if (obj instanceof PlayerClickEventMessage) {
            stream.write(140);
            writeValue(stream, ((PlayerClickEventMessage) obj).toList());
            return;
        }
        if (obj instanceof MediaItemMessage) {
            stream.write(141);
            writeValue(stream, ((MediaItemMessage) obj).toList());
            return;
        }
        if (obj instanceof PlayerScreenViewEventMessage) {
            stream.write(142);
            writeValue(stream, ((PlayerScreenViewEventMessage) obj).toList());
        } else if (obj instanceof MediaActionRequest) {
            stream.write(143);
            writeValue(stream, ((MediaActionRequest) obj).toList());
        } else if (!(obj instanceof MediaActionResult)) {
            super.writeValue(stream, obj);
        } else {
            stream.write(144);
            writeValue(stream, ((MediaActionResult) obj).toList());
        }
    }

    @Override
    public Object readValueOfType(byte type, ByteBuffer buffer) {
        Object objA;
        buffer.getClass();
        // The tag arrives as a signed byte, so each written tag reads as its value minus 256. For
        // example, 129 becomes -127, 141 becomes -115 and 144 becomes -112.
        switch (type) {
            case -127:
                // The raw value must decode as a Long, or the cast throws ClassCastException. It
                // is narrowed to int before the lookup. A null raw value yields null, not an enum
                // constant.
                Number number = (Long) readValue(buffer);
                if (number != null) {
                    return MediaTypeMessage.Companion.fromRaw((int) number.longValue());
                }
                return null;
            case -126:
                Number number2 = (Long) readValue(buffer);
                if (number2 != null) {
                    return PlayerStatusMessage.Companion.fromRaw((int) number2.longValue());
                }
                return null;
            case -125:
                Number number3 = (Long) readValue(buffer);
                if (number3 != null) {
                    return PlayerAudioEventTypeMessage.Companion.fromRaw((int) number3.longValue());
                }
                return null;
            case -124:
                Number number4 = (Long) readValue(buffer);
                if (number4 != null) {
                    return PlayerSurfaceMessage.Companion.fromRaw((int) number4.longValue());
                }
                return null;
            case -123:
                Number number5 = (Long) readValue(buffer);
                if (number5 != null) {
                    return PlayerSeekDirectionMessage.Companion.fromRaw((int) number5.longValue());
                }
                return null;
            case -122:
                Number number6 = (Long) readValue(buffer);
                if (number6 != null) {
                    return PlayerClickTypeMessage.Companion.fromRaw((int) number6.longValue());
                }
                return null;
            case -121:
                Number number7 = (Long) readValue(buffer);
                if (number7 != null) {
                    return MediaActionMessage.Companion.fromRaw((int) number7.longValue());
                }
                return null;
            case -120:
                Number number8 = (Long) readValue(buffer);
                if (number8 != null) {
                    return DownloadStateMessage.Companion.fromRaw((int) number8.longValue());
                }
                return null;
            case -119:
                Number number9 = (Long) readValue(buffer);
                if (number9 != null) {
                    return QueueStateMessage.Companion.fromRaw((int) number9.longValue());
                }
                return null;
            case -118:
                objA = readValue(buffer);
                // A payload that is not a List yields null instead of an exception. A malformed
                // list still throws inside fromList.
                List list = objA instanceof List ? (List) objA : null;
                if (list != null) {
                    return PlayerStatusEventMessage.creator.fromList(list);
                }
                return null;
            case -117:
                objA = readValue(buffer);
                List list2 = objA instanceof List ? (List) objA : null;
                if (list2 != null) {
                    return PlayerAudioEventMessage.creator.fromList(list2);
                }
                return null;
            case -116:
                objA = readValue(buffer);
                List list3 = objA instanceof List ? (List) objA : null;
                if (list3 != null) {
                    return PlayerClickEventMessage.creator.fromList(list3);
                }
                return null;
            case -115:
                objA = readValue(buffer);
                List list4 = objA instanceof List ? (List) objA : null;
                if (list4 != null) {
                    return MediaItemMessage.creator.fromList(list4);
                }
                return null;
            case -114:
                objA = readValue(buffer);
                List list5 = objA instanceof List ? (List) objA : null;
                if (list5 != null) {
                    return PlayerScreenViewEventMessage.creator.fromList(list5);
                }
                return null;
            case -113:
                objA = readValue(buffer);
                List list6 = objA instanceof List ? (List) objA : null;
                if (list6 != null) {
                    return MediaActionRequest.Companion.fromList(list6);
                }
                return null;
            case -112:
                objA = readValue(buffer);
                List list7 = objA instanceof List ? (List) objA : null;
                if (list7 != null) {
                    return MediaActionResult.Companion.fromList(list7);
                }
                return null;
            default:
                // Any other tag is left to the base codec.
                return super.readValueOfType(type, buffer);
        }
    }
}
