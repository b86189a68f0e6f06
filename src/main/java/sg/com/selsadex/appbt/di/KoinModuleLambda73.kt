/*
 * Koin definition that builds PushUserCaseImpl from the Application alone; p1 is the scope it
 * resolves from, and p2, the parameters holder, is not read.
 */
package sg.com.selsadex.appbt.di

import kotlin.jvm.internal.Lambda
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.com.selsadex.appbt.pushnotification.PushUserCaseImpl

internal class KoinModuleLambda73: Lambda<PushUserCaseImpl>(2), Function2<Scope, ParametersHolder, PushUserCaseImpl>  {
    override fun invoke(p1: Scope, p2: ParametersHolder): PushUserCaseImpl {
        return PushUserCaseImpl(
            p1.androidApplication()
        )
    }

    companion object {
        val instance: KoinModuleLambda73 = KoinModuleLambda73()
    }
}
