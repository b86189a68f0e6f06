/*
 * Concrete BaseDetailShareUseCase that adds no members of its own and is built from an Android
 * context.
 */
package sg.com.selsadex.appbt.views.bnavigation.epaper.detail.usecases

import android.content.Context

class DetailShareUseCaseImpl(androidContext: Context) : BaseDetailShareUseCase(){

}
