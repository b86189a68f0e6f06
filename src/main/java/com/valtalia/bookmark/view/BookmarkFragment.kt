package com.valtalia.bookmark.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.valtalia.bookmark.repo.BookmarkRepository
import com.valtalia.bookmark.viewmodels.BookmarkViewModel
import com.valtalia.bookmark.databinding.FragmentBookmarkBinding
import kotlinx.coroutines.launch
import unnamed.BookmarkItem
import unnamed.BookmarkNavigationListener
import unnamed.BookmarkViewModelFactory

/**
 * The reader's bookmark tab (destination navigation_bookmark): the saved pages and articles grouped
 * by publication and chapter; a tapped bookmark is opened by the hosting reader.
 */
class BookmarkFragment : Fragment(), BookmarkClickListener {

    lateinit var binding: FragmentBookmarkBinding
    var menuItem: MenuItem? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBookmarkBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val application = requireActivity().application
        val viewModel = ViewModelProvider(this, BookmarkViewModelFactory(BookmarkRepository(application), application))
            .get(BookmarkViewModel::class.java)
        val adapter = BookmarkAdapter(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.bookmarks.collect(BookmarkFragmentCollector(this@BookmarkFragment, adapter))
        }
    }

    override fun onItemClick(item: BookmarkItem, position: Int) {
        val bookmark = item.bookmark ?: return
        (activity as? BookmarkNavigationListener)?.navigateToBookmark(bookmark)
    }
}
