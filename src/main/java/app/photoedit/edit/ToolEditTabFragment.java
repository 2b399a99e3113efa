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

import c.t.o;

import com.bravolia.module.kernel.viewbind.ViewBindingLazy;
import com.bravolia.module.photoedit.databinding.PeFragmentToolEditBinding;
import com.google.android.material.tabs.TabLayout;

import g.p.c.j_2;
import g.p.c.q;

import java.util.List;

/**
 * 编辑功能列表页面（Tab）
 */
public final class ToolEditTabFragment extends BaseToolFragment {

    public final g.d_2 binding = new ViewBindingLazy<>(q.a(PeFragmentToolEditBinding.class), this,
            e.i.b.e.a.b0(new g.p.b.a() {
                @Override
                public Object d() {
                    o viewLifecycleOwner = U();
                    j_2.d(viewLifecycleOwner, "viewLifecycleOwner");
                    return viewLifecycleOwner;
                }
            }));

    public ToolEditTabFragment(@NonNull ToolAbility editToolAbility) {
        super(editToolAbility);
        j_2.e(editToolAbility, "editToolAbility");
    }

    @Override
    public View Y0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        j_2.e(inflater, "inflater");

        PeFragmentToolEditBinding bind = (PeFragmentToolEditBinding) binding.getValue();

        ViewPager2 pager = bind.pager;
        List<TabItem> tabs = toolAbility.getTools();
        // Swiping is off, so pages change only through the tabs.
        pager.setUserInputEnabled(false);
        // Keeps every tab's page alive. The tool list must be non-empty, since ViewPager2 rejects
        // a limit of 0.
        pager.setOffscreenPageLimit(tabs.size());
        // setAdapter must run before the mediator checks below, or the null-adapter check throws.
        pager.setAdapter(new FragmentStateAdapter(K0()) {
            @Override
            public int d() {
                return tabs.size();
            }

            @NonNull
            @Override
            public c.r.c.q S(int position) {
                // Each page gets a fresh fragment with a 12dp vertical margin on its list.
                EditToolFragment fragment = new EditToolFragment(tabs.get(position).getTools(), 12);
                return fragment;
            }
        });

        TabLayout tabLayout = bind.tabs;
        ViewPager2 tabPager = bind.pager;
        e.i.b.e.b0.c_2 attachedTabMediator = new e.i.b.e.b0.c_2(tabLayout, tabPager, new EditActionTabStrategy(tabs));
        // 绑定TabLayout和ViewPager2
        if (attachedTabMediator.e) {
            throw new IllegalStateException("TabLayoutMediator is already attached");
        }
        if ((attachedTabMediator.d = tabPager.getAdapter()) == null) {
            throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
        }
        attachedTabMediator.e = true;
        e.i.b.e.b0.c_2.c_3 pageCallback = attachedTabMediator.f = new e.i.b.e.b0.c_2.c_3(tabLayout);
        // The page callback keeps the selected tab in step with pager scrolling.
        tabPager.p.a.add(pageCallback);
        e.i.b.e.b0.c_2.d_2 tabSelectedListener = new e.i.b.e.b0.c_2.d_2(tabPager, true);
        attachedTabMediator.g_3 = tabSelectedListener;
        // The membership check stops the same listener from being registered twice.
        if (!tabLayout.S.contains(tabSelectedListener)) {
            tabLayout.S.add(tabSelectedListener);
        }
        e.i.b.e.b0.c_2.a dataObserver = (e.i.b.e.b0.c_2.a) (attachedTabMediator.h = attachedTabMediator.new a());
        // The observer is registered on the adapter so tabs are rebuilt when the page data
        // changes.
        attachedTabMediator.d.a_4.registerObserver(dataObserver);
        attachedTabMediator.a();

        tabLayout.m(tabPager.getCurrentItem(), 0.0F, true, true);

        // Up to four tabs keep the layout's tab mode. More tabs switch to scrolling so titles are
        // not squeezed.
        if (tabs.size() > 4) {
            bind.tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        }

        bind.setListener(this);
        return ((PeFragmentToolEditBinding) binding.getValue()).y;
    }
}
