package sg.com.selsadex.platform.android.mysph.login.backend.api

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
public sealed class ResponseStatus {
    @Serializable
    public data object Ok : ResponseStatus()

    @Serializable
    public data object ErrInvalidSession : ResponseStatus()

    @Serializable
    public data object ErrTokenExpired : ResponseStatus()

    @Serializable
    public data object ErrInvalidAuthCode : ResponseStatus()

    @Serializable
    public data object ErrAuthenticationFailed : ResponseStatus()

    @Serializable
    public data object ErrTooManyLoginAttempts : ResponseStatus()

    @Serializable
    public data object ErrJwtMismatch : ResponseStatus()

    @Serializable
    public data object ErrOldLoginFlow : ResponseStatus()

    @Serializable
    public data object ErrRefreshTokenExpired : ResponseStatus()

    @Serializable
    public data object ErrQuotaExceeded : ResponseStatus()

    @Serializable
    public data object Unhandled : ResponseStatus()
}
