/*
 * Shows the reader's bookmarks and lets the user select and delete them. onViewCreated builds the
 * view model from a repository and hands its bookmarks flow to a collector that feeds the adapter
 * for as long as the view lives. The one menu item toggles the view model's selectionType between
 * VIEW and SELECT. Row taps come back through onItemClick, which either flips the row's selection
 * or asks the host activity to open the bookmark.
 */
package com.valtalia.bookmark.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.valtalia.bookmark.BookmarkSelectionType
import com.valtalia.bookmark.R
import com.valtalia.bookmark.repo.BookmarkRepository
import com.valtalia.bookmark.viewmodels.BookmarkViewModel
import com.valtalia.bookmark.databinding.FragmentBookmarkBinding
import kotlinx.coroutines.launch
import unnamed.BookmarkItem
import unnamed.BookmarkMenuIds
import unnamed.BookmarkNavigationListener
import unnamed.BookmarkViewModelFactory

/**
 * The reader's bookmark tab (destination navigation_bookmark): the saved pages and articles grouped
 * by publication and chapter; a tapped bookmark is opened by the hosting reader. The menu item (Edit) shows the rows'
 * check boxes; a tapped row is then selected, and the item (now Delete) removes the selected bookmarks.
 */
class BookmarkFragment : Fragment(), BookmarkClickListener {

    /**
     * Set in onCreateView and used by the menu and tap handlers, so those must not run before the
     * view exists.
     */
    lateinit var binding: FragmentBookmarkBinding
    /**
     * Kept so onOptionsItemSelected can tell the edit item from other menu items.
     */
    var menuItem: MenuItem? = null
    private lateinit var viewModel: BookmarkViewModel
    private lateinit var collector: BookmarkFragmentCollector

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment's options menu, and with it the edit item, is never built.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBookmarkBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val application = requireActivity().application
        // The factory gets a new repository for the application, and the view model is scoped to
        // this fragment.
        viewModel = ViewModelProvider(this, BookmarkViewModelFactory(BookmarkRepository(application), application))
            .get(BookmarkViewModel::class.java)
        val adapter = BookmarkAdapter(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        collector = BookmarkFragmentCollector(this, adapter)
        // Collection runs in the view lifecycle's scope, so it is cancelled when the view is
        // destroyed and restarted in each new onViewCreated.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.bookmarks.collect(collector) }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(BookmarkMenuIds.bookmark_menu, menu)
        menuItem = menu.findItem(R.id.bookmark_edit)
        // A rebuilt menu gets the collector's rule for the item (shown with two or more rows) and the mode's title.
        menuItem?.isVisible = viewModel.bookmarks.value.size > 1
        menuItem?.setTitle(if (viewModel.selectionType == BookmarkSelectionType.SELECT) R.string.text_delete else R.string.text_edit)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any other item is passed on to the default handling.
        if (item != menuItem) return super.onOptionsItemSelected(item)
        // In VIEW mode a tap enters SELECT mode and the title becomes Delete; in SELECT mode the
        // tap deletes the selected bookmarks, returns to VIEW and the title becomes Edit.
        val select = viewModel.selectionType == BookmarkSelectionType.VIEW
        if (!select) viewModel.deleteSelectedBookmark()
        viewModel.selectionType = if (select) BookmarkSelectionType.SELECT else BookmarkSelectionType.VIEW
        item.setTitle(if (select) R.string.text_delete else R.string.text_edit)
        // The editing flag is changed in place on the current items, not through a new list, so
        // the adapter is told to rebind every row.
        viewModel.bookmarks.value.forEach { it.isEditing = select }
        binding.recyclerView.adapter?.notifyDataSetChanged()
        return true
    }

    override fun onItemClick(item: BookmarkItem, position: Int) {
        // Title and header rows carry no bookmark, so their taps do nothing.
        val bookmark = item.bookmark ?: return
        if (viewModel.selectionType == BookmarkSelectionType.SELECT) {
            item.isSelected = !item.isSelected
            // The selected items are keyed by the bookmark id as a string, so tapping the same row
            // twice adds the entry and then removes it.
            if (item.isSelected) viewModel.selectedBookmarks[bookmark.id.toString()] = item
            else viewModel.selectedBookmarks.remove(bookmark.id.toString())
            binding.recyclerView.adapter?.notifyItemChanged(position)
            return
        }
        (activity as? BookmarkNavigationListener)?.navigateToBookmark(bookmark)
    }
}
