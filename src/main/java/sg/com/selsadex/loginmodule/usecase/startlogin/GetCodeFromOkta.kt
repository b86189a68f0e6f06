/*
 * Maps an auth-code result to a second code result, whose error case carries no message.
 */
package sg.com.selsadex.loginmodule.usecase.startlogin

internal interface GetCodeFromOkta {
    suspend fun execute(result: GetAuthCode.Result): Result

    sealed class Result {
        class Success(val code: String) : Result()
        object Error : Result()
    }
}
