/*
 * Hosts the drawing tool screen. A SkitchToolViewModel scoped to this fragment is built from the
 * ToolAbility by SkitchToolViewModelFactory, and it is bound both as the tool state and as the
 * view model of the undo/redo bar. createContentView labels the screen with the first tool's title
 * and attaches that tool's panel fragment as a child. setTool passes this fragment, an
 * ItemClickListener, to the layout, so cancel and done reach the handling inherited from
 * BaseToolFragment.
 */
package app.photoedit.skitch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelStoreOwner;

import e.e.a.i.action.tool.ToolAbility;
import app.photoedit.base.BaseEditFragment;
import app.photoedit.base.BaseToolFragment;
import e.e.a.i.tab.TabItem;

import com.bravolia.module.kernel.viewbind.ViewBindingLazy;
import com.bravolia.module.photoedit.databinding.PeFragmentSkitchToolBinding;
import com.galnemex.screen.video.recorder.R;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

public final class SkitchToolFragment extends BaseToolFragment {
    public final Lazy<SkitchToolViewModel> viewModel;
    public final Lazy<PeFragmentSkitchToolBinding> binding;

    public SkitchToolFragment(ToolAbility editToolAbility) {
        super(editToolAbility);
        Function0<SkitchToolViewModelFactory> factoryProducer = () -> new SkitchToolViewModelFactory(editToolAbility);
        Function0<Fragment> ownerProducer = () -> this;
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(SkitchToolViewModel.class),
                () -> ((ViewModelStoreOwner) ownerProducer.invoke()).getViewModelStore(),
                this::getDefaultViewModelCreationExtras, factoryProducer);
        binding = new ViewBindingLazy<>(Reflection.getOrCreateKotlinClass(PeFragmentSkitchToolBinding.class), this,
                kotlin.LazyKt.lazy(() -> getViewLifecycleOwner()));
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getBinding().setToolState(viewModel.getValue());
        getBinding().unredoToolBinding.setViewModel(viewModel.getValue());
        getBinding().setTool(this);
        // first throws NoSuchElementException when getTools is empty, and the cast requires that
        // element to be a TabItem.
        TabItem tabItem = (TabItem) kotlin.collections.CollectionsKt.first(editToolAbility.getTools());
        getBinding().label.setText(tabItem.title);

        // The child fragment manager is used, so the panel fragment is attached to this tool
        // fragment.
        FragmentManager fragmentManager = getChildFragmentManager();
        BaseEditFragment fragment = tabItem.fragment;
        // The tag check stops a recreated view from adding a second copy when the child manager
        // already holds the panel, for instance after it restores its fragments.
        if (fragmentManager.findFragmentByTag(fragment.getClass().getName()) == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // adds the panel fragment, tagged with its class name
            transaction.add(R.id.pe_tool_panel, fragment, fragment.getClass().getName());
            transaction.commit();
        }
        return getBinding().getRoot();
    }

    /**
     * Each call resolves the same lazy binding, so the repeated calls in createContentView all
     * touch one instance.
     */
    public final PeFragmentSkitchToolBinding getBinding() {
        return binding.getValue();
    }
}
