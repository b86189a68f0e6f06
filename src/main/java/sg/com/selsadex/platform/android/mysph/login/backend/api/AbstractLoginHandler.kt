/*
 * Abstract base for LoginHandler implementations that leaves every handler method to subclasses.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.api

import sg.com.selsadex.platform.android.mysph.login.LoginConfig

abstract class AbstractLoginHandler(private val loginConfig: LoginConfig): LoginHandler
