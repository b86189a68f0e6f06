/*
 * Keeps the base defaults but returns 0, which is not a valid resource id, for the secondary
 * image.
 */
package sg.com.selsadex.appbt.views.bnavigation.epaper.detail.usecases

class EpaperUseCaseImpl : BaseEpaperUseCase() {

    override fun getSecondaryImage(publicationCode: String?): Int {
        return 0
    }

}
