/*
 * Shows an issue's articles as a ViewPager of lists with a matching section tab strip, and keeps
 * the pager page, the selected tab and the section index held by CCIArticleManager in step. The
 * section comes from loadSection or from the activity's "issueId" extra in onViewsInjected.
 * setupViews then builds the adapter, fills the tabs, wires a listener on each side and registers
 * for index notifications from EventBus. The pageSyncing and tabSyncing flags make each listener
 * skip its work while the other one is driving the change. onResume re-applies the stored
 * selection, and onIndexDone refreshes the adapter on the UI thread once indexing of this section
 * finishes.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.valtalia.enews.events.CCIEventActionEnum;
import com.valtalia.enews.events.CCIEventContextEnum;
import com.valtalia.enews.manager.CCIArticleManager;
import com.valtalia.enews.reader.SectionTabLayout;
import com.google.android.material.tabs.TabLayout;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;

import java.lang.ref.WeakReference;
import java.util.Collections;

@Instrumented
public class ArticleListFragment extends Fragment implements PageIndexListener, TraceFieldInterface {
	public Trace _nr_trace;
	public Issue section;
	public boolean smartMode;
	public ArticleListPagerAdapter adapter;
	public ViewPager pager;
	public SectionTabLayout tabLayout;
	// Guard flags that stop pager and tab selection from triggering each other.
	public boolean pageSyncing = false;
	public boolean tabSyncing = false;

	@Override
	public void _nr_setTrace(Trace trace) {
		this._nr_trace = trace;
	}

	/**
	 * Reports a section event for the current section, falling back to a blank section name when
	 * the section has no current page.
	 */
	private void sendAnalytics(CCIEventContextEnum context, CCIEventActionEnum action) {
		PublicationPage page = this.section.getCurrentPage();
		EventTracker.trackSection(this.section, context, action, requireContext(), page != null ? page.getSectionName() : "");
	}


	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregister before dropping the adapter; onIndexDone still checks for a null adapter
		// because its runnable may run later.
		EventBus.removeIndexListener(this);
		this.adapter.clearListViews();
		this.adapter = null;
	}

	@Override
	public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
		super.onInflate(context, attrs, savedInstanceState);
		// Reads the boolean "smart" layout attribute, which defaults to false; the TypedArray is
		// recycled straight after because it comes from a shared pool.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIds.ArticleListFragment_);
		this.smartMode = typedArray.getBoolean(AttrIds.ArticleListFragment__smart, false);
		typedArray.recycle();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Always passes true for smart mode here rather than the smartMode field read in
		// onInflate.
		this.syncSelection(true);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	public void loadSection(String issueId) {
		this.section = IssueManager.getInstance().get(issueId);
	}

	/**
	 * Needs setupViews to have run first, because adapter, pager and tabLayout are used without
	 * null checks.
	 */
	public void syncSelection(boolean smartMode) {
		CCIArticleManager articleManager = CCIArticleManager.INSTANCE;
		int selectedIdx = articleManager.getCurrentSection();

		// With 3 pages, a stored index of 5 becomes 0, and -1 (nothing selected) also becomes 0;
		// with no pages at all, -1 stays -1.
		if (selectedIdx >= adapter.getCount() || (selectedIdx == -1 && adapter.getCount() > 0)) {
			selectedIdx = 0;
		}

		// Sets the pager only when it differs, so an already-matching page does not fire
		// onPageSelected again.
		if (pager.getCurrentItem() != selectedIdx) {
			pager.setCurrentItem(selectedIdx);
		}

		// Only when a tab exists at that index is it selected, and the article position within
		// that section reset to 0.
		if (tabLayout.getTabAt(selectedIdx) != null) {
			tabLayout.selectAndScroll(selectedIdx);
			articleManager.setSectionArticle(selectedIdx, 0);
		}

		adapter.refreshListViews(smartMode, selectedIdx);
	}


	/** A list of a layout (no arguments) shows the issue of its activity's "issueId" extra. */
	public void onViewsInjected() {
		if (this.section == null) {
			loadSection(requireActivity().getIntent().getStringExtra("issueId"));
		}
		setupViews();
	}

	/**
	 * Needs section, pager and tabLayout set beforehand. Registers with EventBus, which
	 * onDestroyView undoes.
	 */
	public void setupViews() {
		// The parent fragment is cast to ChangeListener, so this fragment must sit inside a parent
		// that implements it.
		this.adapter = new ArticleListPagerAdapter(new WeakReference<>(this.getActivity()), (ChangeListener) this.getParentFragment(), this.section);
		this.pager.setAdapter(this.adapter);
		this.tabLayout.addTabs(this.adapter.getArticles());
		this.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// The page change came from a tab tap, and that tab is already selected.
				if (ArticleListFragment.this.tabSyncing) {
					return;
				} else {
					// pageSyncing stays true while the tab is selected, so onTabSelected neither
					// moves the pager back nor sends analytics.
					ArticleListFragment.this.pageSyncing = true;
					ArticleListFragment.this.adapter.refreshListViews(false, position);
					ArticleListFragment.this.tabLayout.getTabAt(position).select();
					ArticleListFragment.this.pageSyncing = false;
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// On a user tab tap, selects the first article of that section in both the manager
				// and the section, moves the pager and logs navigation, with tabSyncing keeping
				// onPageSelected out.
				if (!ArticleListFragment.this.pageSyncing) {
					ArticleListFragment.this.tabSyncing = true;
					ArticleItem article = (ArticleItem) ArticleListFragment.this.section.getArticleModel().getSectionArticles(tab.getPosition()).get(0);
					CCIArticleManager articleManager = CCIArticleManager.INSTANCE;
					articleManager.selectArticle(article.getId());
					ArticleListFragment.this.section.selectArticle(article);
					ArticleListFragment.this.pager.setCurrentItem(tab.getPosition());
					ArticleListFragment.this.sendAnalytics(CCIEventContextEnum.CCIEventContextEmbedKitArticleListView, CCIEventActionEnum.CCIEventActionEmbedKitSectionNavigation);
					ArticleListFragment.this.tabSyncing = false;
				}
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});
		EventBus.addIndexListener(this);
	}

	@Override
	public void onIndexDone(final String sectionId, final int itemIndex) {
		// Ignores notifications for other sections, and hops to the UI thread because the callback
		// thread is not guaranteed.
		if (this.section.getBasePath().equals(sectionId)) {
			this.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The runnable runs later, so it re-checks the activity, the article, the
					// adapter (null after onDestroyView) and the fragment's attached state.
					if (ArticleListFragment.this.getActivity() != null && !ArticleListFragment.this.getActivity().isFinishing()) {
						ArticleItem article = ArticleListFragment.this.section.getArticleModel().getArticle(itemIndex);
						if (ArticleListFragment.this.adapter != null && article != null) {
							if (ArticleListFragment.this.isAdded() && !ArticleListFragment.this.isRemoving() && !ArticleListFragment.this.isDetached()) {
								ArticleListFragment.this.adapter.refreshForArticle(article);
							}

						}
					}
				}
			});
		}

	}
}
