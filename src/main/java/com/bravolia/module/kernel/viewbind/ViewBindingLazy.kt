/*
 * Lazy delegate that builds a data binding by reflectively calling the binding class's static
 * inflate(LayoutInflater, ViewGroup, Boolean) with the provider's inflater and container, then
 * ties it to a lifecycle owner and caches it. It registers itself on that owner, and onDestroy
 * clears the cache, so the next read inflates a fresh binding for the new view.
 */
package com.bravolia.module.kernel.viewbind

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import app.util2.Logger2
import app.ui.binding.ContainerProvider
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.reflect.KClass

class ViewBindingLazy<VB : ViewDataBinding>(
    private val viewBindingClazz: KClass<VB>,
    private val viewBindingGetter: ContainerProvider,
    private val lifecycleOwner: Lazy<LifecycleOwner>
) : Lazy<VB>, DefaultLifecycleObserver {

    private var binding: VB? = null

    override val value: VB
        get() {
            var vdb = binding
            if (vdb == null) {
                try {
                    // The method lookup is repeated on every inflation; only the binding is
                    // cached.
                    val getterMethod = viewBindingClazz.java.getMethod(
                        "inflate",
                        LayoutInflater::class.java,
                        ViewGroup::class.java,
                        Boolean::class.java
                    )
                    // The receiver is null because inflate is static, and false keeps the inflated
                    // view from being attached to the container.
                    val result = getterMethod.invoke(null, viewBindingGetter.layoutInflater, viewBindingGetter.container, false)
                    vdb = result as VB
                    // A fragment's view owner is read afresh, as each new view of the fragment has its own.
                    val owner = (viewBindingGetter as? Fragment)?.viewLifecycleOwner ?: lifecycleOwner.value
                    vdb!!.setLifecycleOwner(owner)
                    // The binding is cached only after setLifecycleOwner succeeds. Any exception is logged and
                    // rethrown, so the next access tries again.
                    binding = vdb
                    // 监听自身页面的变化, 如果感知到了UI销毁, 将自身绑定的ViewBinding对象移除
                    owner.lifecycle.addObserver(this)
                } catch (e: Exception) {
                    Logger2.reportError2("ViewBinder", e, "inflate error")
                    throw e
                }
            }
            return vdb!!
        }

    /**
     * Unlike a standard lazy, this returns false again after the owner is destroyed.
     */
    override fun isInitialized(): Boolean {
        return binding != null
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Detaching here keeps a destroyed owner from holding this delegate.
        binding = null
        owner.lifecycle.removeObserver(this)
    }
}
