package com.bravolia.module.kernel.extension

import app.core.base.kernel.extension.ExtensionManager
import app.core.base.kernel.extension.LifecycleCallback
import app.core.base.kernel.extension.ServiceLocator
import app.core.base.kernel.util.Logger2
import c.t.m
import c.t.o
import java.util.LinkedList

class DefaultExtensionManager : ExtensionManager {
    /**
     * 拓展类名和其所属节点类型
     */
    val extensionClasses = HashMap<String, Class<out o>>()

    /**
     * 加载点和拓展对象
     */
    val extensionsByPoint = HashMap<String, MutableList<Class<out LifecycleCallback>>>()

    val extensionInstances = HashMap<String, LifecycleCallback>()

    /**
     * 缓存拓展
     */
    val nodeExtensions = HashMap<o, MutableMap<String, LifecycleCallback>>()

    /**
     * 注册拓展方法
     */
    override fun registerExtension(
        point: String,
        extension: Class<out LifecycleCallback>,
        owner: Class<out o>?
    ) {
        var extPointSet = extensionsByPoint[point]
        if (extPointSet == null) {
            extPointSet = LinkedList()
            extensionsByPoint[point] = extPointSet
        }
        // Duplicates are kept, so registering one class twice under the same point lists it twice.
        extPointSet.add(extension)
        // Only the first non-null owner recorded for a class name is kept; later registrations
        // cannot replace it.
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
        map ?: return null
        var r: Throwable? = null
        var ext = map[clazz.name]
        // There is one instance per class name per map, and later calls return the cached object.
        if (ext == null) {
            runCatching {
                var e: LifecycleCallback? = null
                // 先通过工厂来获取一次
                if (factory != null) {
                    e = factory.create(clazz)
                }
                // 在走常规构造方法构造
                if (e == null) {
                    // Used only when there is no factory or the factory returns null.
                    e = clazz.newInstance()
                }
                // onInitialized runs before caching. If it throws, nothing is stored and null is
                // returned.
                e?.onInitialized()
                e
            }.onFailure {
                r = it
            }.onSuccess { created ->
                created ?: return@onSuccess
                ext = created
                // If storing fails, the created instance is still returned, just not cached.
                runCatching {
                    map[clazz.name] = created
                }.onFailure {
                    r = it
                }
            }
            // Failures are logged, never rethrown.
            if (r != null) {
                Logger2.reportError("DefaultExtensionManager", r!!, "failed to initialize")
            }
        }

        return ext
    }

    class NodeEventObserver(
        val nodeExtensionMap: HashMap<o, MutableMap<String, LifecycleCallback>>,
        val node: o
    ) : m {

        override fun h(source: o, event: c.t.j_2.a) {
            //监听主动销毁事件
            if (event == c.t.j_2.a.ON_DESTROY) {
                // The node's map is detached before onFinalized runs on each of its extensions.
                val map = nodeExtensionMap.remove(node)
                if (map != null) {
                    for (value in map.values) {
                        value.onFinalized()
                    }
                    map.clear()
                }
                // Bindings are keyed by the node's hash code widened to Long.
                ServiceLocator.nodeBindings.remove(node.hashCode().toLong())
            }
        }

        /**
         * Equality and hash depend only on node, so two observers of the same node compare equal.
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
