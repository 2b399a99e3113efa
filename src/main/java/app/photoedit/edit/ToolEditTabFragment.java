/*
 * Shows the tool ability's tools as tabs over a ViewPager2. Each TabItem supplies both its page
 * fragment and its tab title and icon, and TabLayoutMediator keeps the selected tab and the page
 * in step. Swiping is disabled, so pages change only through tab taps.
 */
package app.photoedit.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import e.e.a.i.action.tool.ToolAbility;
import app.photoedit.base.BaseToolFragment;
import e.e.a.i.tab.TabItem;

import androidx.lifecycle.LifecycleOwner;

import com.bravolia.module.kernel.viewbind.ViewBindingLazy;
import com.bravolia.module.photoedit.databinding.PeFragmentToolEditBinding;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import java.util.List;

/**
 * 编辑功能列表页面（Tab）
 */
public final class ToolEditTabFragment extends BaseToolFragment {

    public final kotlin.Lazy binding = new ViewBindingLazy<>(Reflection.getOrCreateKotlinClass(PeFragmentToolEditBinding.class), this,
            kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0() {
                @Override
                public Object invoke() {
                    LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
                    Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
                    return viewLifecycleOwner;
                }
            }));

    public ToolEditTabFragment(@NonNull ToolAbility editToolAbility) {
        super(editToolAbility);
        Intrinsics.checkNotNullParameter(editToolAbility, "editToolAbility");
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        PeFragmentToolEditBinding bind = (PeFragmentToolEditBinding) binding.getValue();

        ViewPager2 pager = bind.pager;
        // The same list backs the adapter and the tab strategy, so the tab count and the page
        // count always agree.
        List<TabItem> tabs = editToolAbility.getTools();
        pager.setUserInputEnabled(false);
        // Keeps every page alive once created; an empty tool list would pass 0, which ViewPager2
        // rejects.
        pager.setOffscreenPageLimit(tabs.size());
        pager.setAdapter(new FragmentStateAdapter(requireActivity()) {
            @Override
            public int getItemCount() {
                return tabs.size();
            }

            @NonNull
            @Override
            public androidx.fragment.app.Fragment createFragment(int position) {
                // Each tab carries its own page.
                return tabs.get(position).fragment;
            }
        });

        TabLayout tabLayout = bind.tabs;
        ViewPager2 tabPager = bind.pager;
        TabLayoutMediator attachedTabMediator = new TabLayoutMediator(tabLayout, tabPager, new EditActionTabStrategy(tabs));
        // 绑定TabLayout和ViewPager2
        attachedTabMediator.attach();

        // Five or more tabs scroll: with 5 tabs the strip switches to scrollable, while with 4 it
        // keeps the mode set in the layout.
        if (tabs.size() > 4) {
            bind.tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        }

        bind.setListener(this);
        return ((PeFragmentToolEditBinding) binding.getValue()).getRoot();
    }
}
