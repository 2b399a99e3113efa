/*
 * Keeps a registry of extension classes grouped by load point, each optionally bound to an owner
 * type, and hands out their instances on request. registerExtension appends a class to its point's
 * list and records the owner type the first time one is given for that class name. getExtensions
 * walks a point's list and chooses, for each class, either the app-wide instance map or the
 * requesting owner's own map; obtainExtension then fills that map on a miss. Each owner's map is
 * created on its first request, and its NodeEventObserver drops and finalizes those instances on
 * ON_DESTROY.
 */
package com.bravolia.module.kernel.extension

import app.core.base.kernel.extension.ExtensionManager
import app.core.base.common.lifecycle.LifecycleCallback
import app.service.ServiceLocator
import app.util2.Logger2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.LinkedList

class DefaultExtensionManager : ExtensionManager {
    /**
     * 拓展类名和其所属节点类型
     */
    val extensionClasses = HashMap<String, Class<out LifecycleOwner>>()

    /**
     * 加载点和拓展对象
     */
    val extensionsByPoint = HashMap<String, MutableList<Class<out LifecycleCallback>>>()

    /**
     * Instances of classes with no owner type, keyed by class name and shared by every caller for
     * the manager's lifetime.
     */
    val extensionInstances = HashMap<String, LifecycleCallback>()

    /**
     * 缓存拓展
     */
    val nodeExtensions = HashMap<LifecycleOwner, MutableMap<String, LifecycleCallback>>()

    /**
     * 注册拓展方法
     */
    override fun registerExtension(
        point: String,
        extension: Class<out LifecycleCallback>,
        owner: Class<out LifecycleOwner>?
    ) {
        var extPointSet = extensionsByPoint[point]
        if (extPointSet == null) {
            extPointSet = LinkedList()
            extensionsByPoint[point] = extPointSet
        }
        // The list keeps registration order, and a class registered twice appears twice, so
        // getExtensions returns its single cached instance twice.
        extPointSet.add(extension)
        // The binding is per class name across all points: the first non-null owner type wins, and
        // later registrations can neither change it nor clear it with null.
        if (owner != null && !extensionClasses.containsKey(extension.name)) {
            extensionClasses[extension.name] = owner
        }
    }

    /**
     * 获取拓展对象
     */
    fun obtainExtension(
        map: MutableMap<String, LifecycleCallback>?,
        clazz: Class<out LifecycleCallback>,
        factory: LifecycleCallback.Factory?
    ): LifecycleCallback? {
        // A null map means the class is bound to a type the current owner is not an instance of,
        // so nothing is created.
        map ?: return null
        var r: Throwable? = null
        var ext = map[clazz.name]
        if (ext == null) {
            // The factory is tried first and the no-argument constructor only if it yields null;
            // any throw leaves the map untouched, so the next call retries.
            runCatching {
                var e: LifecycleCallback? = null
                // 先通过工厂来获取一次
                if (factory != null) {
                    e = factory.create(clazz)
                }
                // 在走常规构造方法构造
                if (e == null) {
                    e = clazz.newInstance()
                }
                // onInitialized runs before caching, so an instance whose initialization throws is
                // discarded.
                e?.onInitialized()
                e
            }.onFailure {
                r = it
            }.onSuccess { created ->
                created ?: return@onSuccess
                ext = created
                runCatching {
                    map[clazz.name] = created
                }.onFailure {
                    r = it
                }
            }
            // Only the last captured failure is logged.
            if (r != null) {
                Logger2.reportError2("DefaultExtensionManager", r!!, "failed to initialize")
            }
        }

        return ext
    }

    /**
     * Extensions without an owner type are shared app-wide. Those bound to an owner type are
     * created once per owner of that type and finalized when it is destroyed.
     */
    @Synchronized
    override fun getExtensions(
        point: String,
        owner: LifecycleOwner?,
        factory: LifecycleCallback.Factory?
    ): List<LifecycleCallback> {
        // Holds the manager's lock for the lookups and map creation in this call.
        var nodeMap: MutableMap<String, LifecycleCallback>? = null
        if (owner != null) {
            nodeMap = nodeExtensions[owner]
            if (nodeMap == null) {
                nodeMap = HashMap()
                nodeExtensions[owner] = nodeMap
                // The observer is added once per owner, when its map is first made; after
                // destruction a new request starts a fresh map and observer.
                owner.lifecycle.addObserver(NodeEventObserver(nodeExtensions, owner))
            }
        }
        val result = ArrayList<LifecycleCallback>()
        // An unknown point yields an empty list, though a given owner still gets its map and
        // observer first.
        for (clazz in extensionsByPoint[point] ?: return result) {
            val ownerType = extensionClasses[clazz.name]
            val map = when {
                ownerType == null -> extensionInstances
                // For example, a class bound to an activity type, requested with a fragment or a
                // null owner, fails isInstance and falls to null, so it is skipped.
                ownerType.isInstance(owner) -> nodeMap
                else -> null
            }
            obtainExtension(map, clazz, factory)?.let { result.add(it) }
        }
        return result
    }

    class NodeEventObserver(
        val nodeExtensionMap: HashMap<LifecycleOwner, MutableMap<String, LifecycleCallback>>,
        val node: LifecycleOwner
    ) : LifecycleEventObserver {

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            //监听主动销毁事件
            if (event == Lifecycle.Event.ON_DESTROY) {
                // Removing the map first means a later request for this owner builds new instances
                // instead of reusing finalized ones.
                val map = nodeExtensionMap.remove(node)
                if (map != null) {
                    for (value in map.values) {
                        value.onFinalized()
                    }
                    map.clear()
                }
                // Also drops the entry keyed by the node's hash code, widened to Long.
                ServiceLocator.nodeBindings.remove(node.hashCode().toLong())
            }
        }

        /**
         * Observers compare by node, matching hashCode, so two observers for the same owner are
         * equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (NodeEventObserver::class.java != other?.javaClass) return false

            other as NodeEventObserver
            if (node != other.node) return false
            return true
        }

        override fun hashCode(): Int {
            return node.hashCode()
        }
    }
}
