/*
 * Base screen for a swipe-refreshable list of checkable media items whose data and selection state
 * live in a FileLoadViewModel. Files are reloaded on every start. Results flow from loadResult
 * into the subclass adapter. The view model's selectedCount drives a contextual action bar, which
 * is created, retitled or destroyed. Click events from itemResult either toggle selection while
 * the bar is active or start drag selection on a long press. Share and delete actions in the bar
 * are forwarded to the view model.
 */
package app.fileload

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.common.adapter.ListAdapter
import app.common.event.LiveDataObserver
import app.service.AppConfigService
import app.splash.base.CachedViewFragment
import com.afollestad.dragselectrecyclerview.DragSelectTouchListener
import com.afollestad.materialcab.attached.AttachedCab
import com.afollestad.materialcab.attached.destroy
import com.afollestad.materialcab.attached.isActive
import com.afollestad.materialcab.createCab
import com.bravolia.module.kernel.viewbind.ViewBindingLazy
import com.galnemex.screen.video.recorder.R
import com.galnemex.screen.video.recorder.databinding.FragmentFilesBinding
import com.jeremyliao.liveeventbus.LiveEventBus

abstract class FileListFragment<T : CheckableUriItem, VM : FileLoadViewModel<T>> : CachedViewFragment(), SwipeRefreshLayout.OnChildScrollUpCallback, MenuItem.OnMenuItemClickListener {
	/**
	 * The binding is scoped to the view lifecycle, so it is only valid between view creation and
	 * view destruction.
	 */
	private val bindingLazy = ViewBindingLazy(FragmentFilesBinding::class, this, lazy { viewLifecycleOwner })
	private val viewModelLazy = createViewModelLazy()
	lateinit var recyclerView: RecyclerView
	val binding get() = bindingLazy.value
	val viewModel get() = viewModelLazy.value
	abstract fun initViews()

	override fun onStart() {
		super.onStart()
		delegate?.onStart()
		viewModel.loadFiles()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		delegate?.onViewCreated()
		// The view model is the drag-select receiver, so the selection indexes set by dragging and
		// by clicks are kept in one place.
		selectionHelper = DragSelectTouchListener.create(requireContext(), viewModel)
		viewModel.loadResult.observe(viewLifecycleOwner, LiveDataObserver<MediaItemListData<T>> {
			updateAdapter(getAdapter() as ListAdapter, it)
		})
		viewModel.selectedCount.observe(viewLifecycleOwner, LiveDataObserver { count ->
			if (count > 0) {
				if (actionMode.isActive()) {
					val cab = actionMode
					if (cab != null) {
						cab.title(literal = "$count  ${getString(R.string.item_selected)}")
					}
				} else {
					val exec = CabSetupAction(this, count)
					actionMode = createCab(R.id.cab_toolbar) { exec(this) }
				}
			} else {
				actionMode.destroy()
			}
		})
		val configService = LiveEventBus.get<Any>(AppConfigService::class.java.name)
		configService.observe(viewLifecycleOwner, ExpandedObserver(this))
		viewModel.itemResult.observe(viewLifecycleOwner, LiveDataObserver {
			val item = it.clickItem
			if (item is CheckableUriItem) {
				if (it.isLongClick) {
					handleItemLongClick(item, it.allList)
				} else {
					// Assumes that items clicked in this list are of the subclass item type T.
					@Suppress("UNCHECKED_CAST")
					handleItemClick(item as T, it.allList, it.imageList)
				}
			}
		})
		// canChildScrollUp reads this property, so it has to be set before any swipe gesture can
		// reach the refresh layout.
		recyclerView = binding.root.findViewById(R.id.files_recyclerview)
	}

	override fun setMenuVisibility(menuVisible: Boolean) {
		super.setMenuVisibility(menuVisible)
		// Hiding the menu, for example when another page takes focus, closes any open selection
		// bar.
		if (!menuVisible) {
			actionMode.destroy()
		}
	}

	override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		initViews()
		return binding.root
	}

	open fun getAdapter(): ListAdapter? {
		return null
	}


	protected open fun handleItemLongClick(clickItem: CheckableUriItem, allList: List<Any?>): Boolean {
		val dragSelect = selectionHelper
		if (dragSelect != null) {
			// The position comes from allList. If the item is not in the list, indexOf yields -1
			// and that value is passed on.
			val index = allList.indexOf(clickItem)
			// start drag selection at the long-pressed item
			dragSelect.setIsActive(true, index)
		}
		return true
	}

	open fun handleItemClick(clickItem: T, allList: List<Any?>, mimeList: List<T>): Boolean {
		if (actionMode.isActive()) {
			// While the bar is active, a tap flips the item's selected state at its allList
			// position and consumes the click. Otherwise false lets the subclass handle it.
			val selectedIndex = allList.indexOf(clickItem)
			val selected = viewModel.isSelected(selectedIndex)
			viewModel.setSelected(selectedIndex, !selected)
			return true
		}
		return false
	}

	var selectionHelper: DragSelectTouchListener? = null
	var actionMode: AttachedCab? = null

	override fun canChildScrollUp(parent: SwipeRefreshLayout, child: View?): Boolean {
		val cab = actionMode
		// Returning true blocks pull-to-refresh. This happens during selection or whenever the
		// list is not scrolled to the top.
		return (cab != null && cab.isActive()) || recyclerView.canScrollVertically(-1)
	}

	open fun updateAdapter(adapter: ListAdapter, message: MediaItemListData<T>) {
		adapter.submitList(message.allList)
	}

	override fun onStop() {
		super.onStop()
		viewModel.loading = false
		clearViewCache()
	}

	class DiffCallback : DiffUtil.ItemCallback<Any>() {
		@SuppressLint("DiffUtilEquals")
		override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
			return oldItem == newItem
		}

		override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
			return oldItem == newItem
		}
	}

	override fun onMenuItemClick(item: MenuItem): Boolean {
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
		if (actionMode.destroy()) {
			return true
		}
		this.viewModel.loading = false
		return false
	}

	/**
	 * This is called while the base class initializes its fields, before subclass properties are
	 * set. Implementations must therefore not read subclass state eagerly.
	 */
	abstract fun createViewModelLazy(): Lazy<VM>

	companion object {
		const val NO_POSITION = 0
	}
}
