/*
 * Answers two questions about the login redirect screen by reading the current values of its state
 * and command LiveData when called, without observing them.
 */
package sg.com.selsadex.loginmodule.usecase.startlogin.impl.activity.customtab.viewmodel

import androidx.lifecycle.LiveData
import sg.com.selsadex.loginmodule.usecase.startlogin.impl.activity.customtab.LoginRedirectUrlActivityCommand
import sg.com.selsadex.loginmodule.usecase.startlogin.impl.activity.customtab.LoginRedirectUrlActivityState

class GetViewModelState(
    private val uiState: LiveData<LoginRedirectUrlActivityState>,
    private val command: LiveData<LoginRedirectUrlActivityCommand>
) {

    fun isInitialState(): Boolean {
        return uiState.value == null
    }

    fun isShowingWebLoginPages(): Boolean {
        val residIsNone = (!(command.value is LoginRedirectUrlActivityCommand.LaunchLoginPages) ||
            (uiState.value == LoginRedirectUrlActivityState.Loading))
        val isNotReady = uiState.value == null ||
            uiState.value == LoginRedirectUrlActivityState.Empty ||
            uiState.value == LoginRedirectUrlActivityState.Loading
        // This is true only when the command is LaunchLoginPages and the state is null or Empty.
        // With Loading the first test is true, so the result is false.
        return !residIsNone && isNotReady
    }
}
