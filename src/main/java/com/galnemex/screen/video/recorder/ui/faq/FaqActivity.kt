/*
 * Shows a fixed list of FAQ entries built from string resources. Each entry pairs a question with
 * reply lines, each prefixed with "- ". The entries go into a vertical RecyclerView through a
 * MultiTypeAdapter that binds QuestionItem rows with ItemFaqBinding. Each bound row gets this
 * activity as its click listener. A click flips the item's expanded flag and animates the
 * resulting layout change with the faq_toggle transition.
 */
package com.galnemex.screen.video.recorder.ui.faq

import android.os.Bundle
import android.transition.TransitionInflater
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.activity.BaseActivity
import app.ui.binding.BindingAdapter
import app.ui.binding.BindingViewHolder
import app.ui.binding.ItemClickListener
import app.common.component.AppComponent
import app.service.ServiceLocator
import app.faq.QuestionItem
import com.bravolia.module.kernel.viewbind.ViewBindingLazy
import com.drakeet.multitype.MultiTypeAdapter
import com.galnemex.screen.video.recorder.R
import com.galnemex.screen.video.recorder.databinding.ActivityFaqBinding
import com.galnemex.screen.video.recorder.databinding.ItemFaqBinding

class FaqActivity : BaseActivity(), ItemClickListener {
    private val binding by ViewBindingLazy(ActivityFaqBinding::class, this, lazy { this })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        with(binding.faqList) {
            layoutManager = LinearLayoutManager(this@FaqActivity,
                LinearLayoutManager.VERTICAL, false)

            // List order is display order; the second answer has the application name, taken from
            // AppComponent via ServiceLocator, formatted into its first reply.
            val faqModels = arrayListOf(
                QuestionItem(
                    getString(R.string.faq_start_now),
                    arrayListOf("- ${getString(R.string.faq_start_now_reply)}")
                ),
                QuestionItem(
                    getString(R.string.faq_error_record),
                    arrayListOf(
                        "- ${getString(R.string.faq_error_record_reply_1,
                            ServiceLocator.get(AppComponent::class.java).appName)}",
                        "- ${getString(R.string.faq_error_record_reply_2)}"
                    )
                ),
                QuestionItem(
                    getString(R.string.faq_internal_audio),
                    arrayListOf(
                        "- ${getString(R.string.faq_no_sound_reply_3)}"
                    )
                ),
                QuestionItem(
                    getString(R.string.faq_no_sound),
                    arrayListOf(
                        "- ${getString(R.string.faq_no_sound_reply_1)}",
                        "- ${getString(R.string.faq_no_sound_reply_2)}",
                        "- ${getString(R.string.faq_no_sound_reply_3)}"
                    )
                ),
                QuestionItem(
                    getString(R.string.faq_record_black),
                    arrayListOf("- ${getString(R.string.faq_record_black_reply)}")
                )
            )

            val faqAdapter = MultiTypeAdapter(faqModels)
            // Links the QuestionItem type to a binder that inflates ItemFaqBinding for each row.
            faqAdapter.register(
                QuestionItem::class.java,
                object : BindingAdapter<QuestionItem>(this@FaqActivity, null,
                    ItemFaqBinding::class.java) {

                    override fun onBindViewHolder(holder: BindingViewHolder<QuestionItem>, item: QuestionItem) {
                        // The listener is set again on every bind, after the superclass binds the
                        // item, because rows are reused for other items.
                        super.onBindViewHolder(holder, item)

                        // Binding variable id of the item's click listener
                        holder.binding.setVariable(5, this@FaqActivity)
                    }
                }
            )
            adapter = faqAdapter
        }
    }

    override fun onItemClick(view: View, item: Any?) {
        (item as? QuestionItem)?.isExpanded?.apply {
            value = value?.not()
        }
        // The transition still starts when nothing was toggled.
        val transition = TransitionInflater.from(this)
            .inflateTransition(R.transition.faq_toggle)
        // beginDelayedTransition records the parent's current layout, then animates to the layout
        // after the flag change; the clicked view's parent must be a ViewGroup for this cast.
        TransitionManager.beginDelayedTransition(view.parent as ViewGroup, transition)
    }
}
