/*
 * Builds BookmarkViewModel instances for a ViewModelProvider and hands each one the application
 * and repository given to this factory; a request for any other class goes to Require.fail.
 */
package unnamed;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.valtalia.bookmark.repo.BookmarkRepository;
import com.valtalia.bookmark.viewmodels.BookmarkViewModel;

public final class BookmarkViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {
   public final BookmarkRepository repository;
   public final Application application;

   @Override
   public ViewModel create(Class modelClass) {
      // Because the check is modelClass.isAssignableFrom(BookmarkViewModel), a request for
      // BookmarkViewModel or for any of its supertypes gets a new BookmarkViewModel.
      if (modelClass.isAssignableFrom(BookmarkViewModel.class)) {
         return new BookmarkViewModel(this.application, this.repository);
      }
      Require.fail("Unknown ViewModel class");
      return null;
   }

   public BookmarkViewModelFactory(BookmarkRepository repository, Application application) {
      super(application);
      this.repository = repository;
      this.application = application;
   }
}
