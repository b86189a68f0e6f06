/*
 * Implements GetCodeFromOkta by ignoring its input and blocking the calling thread for three
 * seconds with Thread.sleep. It then always returns success with a fixed code string.
 */
package sg.com.selsadex.loginmodule.usecase.startlogin.impl

import sg.com.selsadex.loginmodule.usecase.startlogin.GetAuthCode
import sg.com.selsadex.loginmodule.usecase.startlogin.GetCodeFromOkta

internal class GetCodeSuccessStub() : GetCodeFromOkta {
    override suspend fun execute(result: GetAuthCode.Result): GetCodeFromOkta.Result {
        println("Login: dummy get code(2) process")
        Thread.sleep(3_000)
        println("Login: dummy response")

        return GetCodeFromOkta.Result.Success(
            code = "test-success-code"
        )
    }
}
