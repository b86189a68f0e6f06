package sg.com.selsadex.loginmodule.states

import sg.com.selsadex.loginmodule.LoginManager

/**
 * Uses every BaseState default, so only login, logout and failure have an effect here.
 */
internal class BioCheckState(
    val manager: LoginManager
) : BaseState {
    // The manager is fixed at construction; assignments are ignored.
    override var loginManager: LoginManager
        get() = manager
        set(value) {}
}
