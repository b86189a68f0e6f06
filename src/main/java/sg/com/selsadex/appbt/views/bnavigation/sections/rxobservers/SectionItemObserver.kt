package sg.com.selsadex.appbt.views.bnavigation.sections.rxobservers

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import sg.com.selsadex.appbt.model.SectionItem

/** Receives the sections list from the repository and can drop its subscription. */
interface SectionItemObserver : Observer<List<SectionItem>>, Disposable
