/*
 * Shows one gallery media item as a single pager page. newInstance stores the media in the
 * arguments under KEY_IMAGE. onCreateView inflates the injected view and pushes that media into
 * the view model. It then observes the view model's LiveData with a GalleryImageObserver bound to
 * the view lifecycle.
 */
package sg.com.selsadex.appbt.views.gallery.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import nb.GalleryImageObserver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.com.selsadex.appbt.base.BaseFragment
import sg.com.selsadex.appbt.model.GalleryMedia

class GalleryFragment : BaseFragment() {
    val rootView: GalleryFragmentView by inject()

    val vm: GalleryFragmentViewModel by viewModel()

    companion object {
        fun newInstance(image: GalleryMedia): GalleryFragment {
            val fragment = GalleryFragment()
            val bundle = Bundle()
            bundle.putParcelable("KEY_IMAGE", image)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = rootView.inflate(inflater, container, savedInstanceState)

        // If the arguments or the key are missing, the view model is left as it was and nothing
        // new is posted.
        arguments?.getParcelable<GalleryMedia>("KEY_IMAGE")?.let {
            vm.updateImage(it)
        }

        // Using viewLifecycleOwner removes the observer when the view is destroyed. LiveData
        // delivers the value set just above to this new observer once the lifecycle is started.
        vm.imageLiveData.observe(viewLifecycleOwner, GalleryImageObserver(this, 2))

        return root
    }
}
