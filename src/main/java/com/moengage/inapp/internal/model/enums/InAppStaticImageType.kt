/*
 * Static image types that key accessibility data in VideoComponent.
 */
package com.moengage.inapp.internal.model.enums

enum class InAppStaticImageType {
    MUTE, UNMUTE, PLAY, PAUSE, MINIMIZE, MAXIMIZE
}
