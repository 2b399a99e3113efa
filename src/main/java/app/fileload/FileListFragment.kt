package app.fileload

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.common.adapter.ListAdapter
import app.common.livedata.LiveDataObserver
import app.common.service.AppConfigService
import app.splash.base.CachedViewFragment
import com.bravolia.module.kernel.viewbind.ViewBindingLazy
import com.galnemex.screen.video.recorder.R
import com.galnemex.screen.video.recorder.databinding.FragmentFilesBinding

abstract class FileListFragment<T : CheckableUriItem, VM : FileLoadViewModel<T>> : CachedViewFragment(), SwipeRefreshLayout.OnChildScrollUpCallback, MenuItem.OnMenuItemClickListener {
	private val bindingLazy = ViewBindingLazy(FragmentFilesBinding::class, this, e.i.b.e.a.b0 { viewLifecycleOwner })
	private val viewModelLazy = createViewModelLazy()
	lateinit var recyclerView: RecyclerView
	val binding get() = bindingLazy.value
	val viewModel get() = viewModelLazy.value
	abstract fun initViews()

	override fun onDestroyView() {
		super.onDestroyView()
		fragmentDelegate?.onDestroyView()
		viewModel.loadFiles()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		fragmentDelegate?.onViewCreated()
		selectionHelper = e.a.a.b_2(requireContext(), viewModel, null)
		// Observers are bound to the view lifecycle so they detach when the view is destroyed.
		viewModel.loadResult.observe(viewLifecycleOwner, LiveDataObserver<MediaItemListData<T>> {
			updateAdapter(getAdapter() as ListAdapter, it)
		})
		// A positive count updates or builds the contextual action bar; zero or less goes to
		// d.a.y.h.
		viewModel.selectedCount.observe(viewLifecycleOwner, LiveDataObserver { count ->
			if (count > 0) {
				if (d.a.y.r(actionMode)) {
					val cab = actionMode
					if (cab != null) {
						d.a.y.B(cab, null, "$count  ${R(R.string.item_selected)}")
					}
				} else {
					val exec = CabSetupAction(this, count)
					val hostActivity = activity
						?: throw IllegalStateException("Fragment ${javaClass.name} is not attached to an Activity.")
					// attach the contextual action bar toolbar to the activity layout
					val resourceName = hostActivity.resources.getResourceName(R.id.cab_toolbar)
					// An existing Toolbar is used as is, a ViewStub is inflated, and any other
					// ViewGroup gets a new toolbar appended with inLayout false.
					val cabView = hostActivity.findViewById<View>(R.id.cab_toolbar)
					var inLayout = true
					val toolbar: Toolbar
					if (cabView is Toolbar) {
						toolbar = cabView
					} else if (cabView is ViewStub) {
						// The inflated Toolbar takes the stub's id, so later lookups hit the
						// Toolbar branch.
						cabView.inflatedId = R.id.cab_toolbar
						cabView.layoutResource = R.layout.mcab_toolbar
						toolbar = cabView.inflate() as Toolbar
					} else {
						if (cabView !is ViewGroup) {
							throw IllegalStateException("Unable to attach to $resourceName, it's not a ViewStub or ViewGroup.")
						}
						toolbar = LayoutInflater.from(cabView.context)
							.inflate(R.layout.mcab_toolbar, cabView, false) as Toolbar
						cabView.addView(toolbar)
						inLayout = false
					}
					val cab = e.a.b.a.d_2(hostActivity, toolbar, inLayout)
					exec(cab)
					// show the action bar toolbar
					val cabToolbar = cab.i()
					cab.a_4 = false
					cabToolbar.translationY = 0.0f
					cabToolbar.alpha = 1.0f
					val icon = c.k.b.e_2.w0(cab.c_4)
					icon.setTint(cab.b)
					cabToolbar.navigationIcon = icon
					cabToolbar.setNavigationOnClickListener(e.a.b.a.b_2(cab))
					val menu = cabToolbar.menu
					for (callback in cab.d_4) {
						callback(cab, menu)
					}
					// Clearing the listener before cancel keeps a pending animation's callbacks
					// from firing.
					cabToolbar.animate().setListener(null).cancel()
					cabToolbar.visibility = View.VISIBLE
					cabToolbar.bringToFront()
					cabToolbar.viewTreeObserver.addOnGlobalLayoutListener(e.a.b.a.c_2(cabToolbar, cabToolbar, cab))
					// Stored so later counts retitle this bar instead of building another.
					actionMode = cab
				}
			} else {
				d.a.y.h(actionMode)
			}
		})
		val configService = e.i.b.e.a.B(AppConfigService::class.java.name)
		configService.c(viewLifecycleOwner, ExpandedObserver(this))
		viewModel.itemResult.observe(viewLifecycleOwner, LiveDataObserver {
			val item = it.clickItem
			if (item is CheckableUriItem) {
				if (it.isLongClick) {
					handleItemLongClick(item, it.allList)
				} else {
					// Only checked against CheckableUriItem; itemResult must deliver T for this
					// cast to hold.
					@Suppress("UNCHECKED_CAST")
					handleItemClick(item as T, it.allList, it.imageList)
				}
			}
		})
		// Until this runs, canChildScrollUp throws because recyclerView is lateinit.
		recyclerView = binding.root.findViewById(R.id.files_recyclerview)
	}

	override fun setMenuVisibility(menuVisible: Boolean) {
		super.setMenuVisibility(menuVisible)
		if (!menuVisible) {
			d.a.y.h(actionMode)
		}
	}

	override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		// Runs before the root is returned, so before onViewCreated.
		initViews()
		return binding.root
	}

	open fun getAdapter(): ListAdapter? {
		return null
	}


	protected open fun handleItemLongClick(clickItem: CheckableUriItem, allList: List<Any?>): Boolean {
		val dragSelect = selectionHelper
		if (dragSelect != null) {
			// indexOf gives -1 when the item is absent, and that value is passed on unchanged.
			val index = allList.indexOf(clickItem)
			// start drag selection at the long-pressed item
			if (!dragSelect.i) {
				dragSelect.g_3 = -1
				dragSelect.j = -1
				dragSelect.k = -1
				dragSelect.b.removeCallbacks(dragSelect.c)
				dragSelect.d(false)
				dragSelect.o = false
				dragSelect.p = false
				if (!dragSelect.s.e(index)) {
					dragSelect.i = false
					dragSelect.h = -1
				} else {
					dragSelect.s.b(index, true)
					dragSelect.i = true
					dragSelect.h = index
					dragSelect.g_3 = index
				}
			}
		}
		// Always true, even without a selection helper.
		return true
	}

	open fun handleItemClick(clickItem: T, allList: List<Any?>, mimeList: List<T>): Boolean {
		if (d.a.y.r(actionMode)) {
			// Selection is kept by position in allList, not by item.
			val selectedIndex = allList.indexOf(clickItem)
			val selected = viewModel.isItemSelected(selectedIndex)
			viewModel.setItemSelected(selectedIndex, !selected)
			return true
		}
		// Without d.a.y.r(actionMode) the click changes no selection and returns false.
		return false
	}

	var selectionHelper: e.a.a.b_2? = null
	var actionMode: e.a.b.a.a? = null

	override fun canChildScrollUp(parent: SwipeRefreshLayout, child: View?): Boolean {
		val cab = actionMode
		// canScrollVertically(-1) is true when the list is not at its top, which stops a refresh
		// from starting.
		return (cab != null && d.a.y.r(cab)) || recyclerView.canScrollVertically(-1)
	}

	open fun updateAdapter(adapter: ListAdapter, message: MediaItemListData<T>) {
		adapter.submitList(message.allList)
	}

	override fun onStop() {
		super.onStop()
		viewModel.loading = false
		clearViewCache()
	}

	/**
	 * Both checks use equals; for CheckableUriItem that compares uri only, so a changed checked
	 * state is not reported as a content change.
	 */
	class DiffCallback : c.x.b.q.e_2<Any>() {
		@SuppressLint("DiffUtilEquals")
		override fun a(oldItem: Any, newItem: Any): Boolean {
			return oldItem == newItem
		}

		override fun b(oldItem: Any, newItem: Any): Boolean {
			return oldItem == newItem
		}
	}

	override fun onMenuItemClick(item: MenuItem?): Boolean {
		// A null item falls to else and returns false.
		return when (item?.itemId) {
			R.id.cab_share -> {
				viewModel.shareUris(requireContext())
				true
			}
			R.id.cab_delete -> {
				viewModel.confirmDelete(requireContext())
				true
			}
			else -> false
		}
	}

	override fun isSwipeEnabled(): Boolean {
		if (d.a.y.h(actionMode)) {
			return true
		}
		this.viewModel.loading = false
		return false
	}

	abstract fun createViewModelLazy(): Lazy<VM>

	companion object {
		const val NO_POSITION = 0
	}
}
