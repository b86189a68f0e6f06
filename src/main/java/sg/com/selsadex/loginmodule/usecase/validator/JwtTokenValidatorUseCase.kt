package sg.com.selsadex.loginmodule.usecase.validator

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.loginmodule.LoginManager

/**
 * Use Case responsible for checking and performing token validity check.
 */

class JwtTokenValidatorUseCase : KoinComponent {

    private val loginManager by inject<LoginManager>()

    /**
     * Synchronized so that calls on one instance do not run their checks and validation at the
     * same time.
     */
    @Synchronized
    fun execute() {
        // Skip token validation when user logs in via IAP
        if (loginManager.isJwtTokenEmpty().not() && loginManager.isUserLoggedIn() &&
            loginManager.currentAuthType() != "IAP") {
            loginManager.validateJwtToken()
        }
    }
}
