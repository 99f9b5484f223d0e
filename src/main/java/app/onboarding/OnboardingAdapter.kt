/*
 * Supplies the three fixed onboarding pages to a ViewPager2, binding each into a DetailRowBinding
 * row with a background image, an upper-cased title, a subtitle, a description and a button. A
 * button click reports the holder's adapter position to onPrimaryClick, which OnboardingFragment
 * routes to onStepAction. Three dots mark the current page.
 */
package app.onboarding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DetailRowBinding
import com.obralix.weather.R

class OnboardingAdapter(
    @JvmField val onPrimaryClick: (Int) -> Unit
) : RecyclerView.Adapter<OnboardingAdapter.PageViewHolder>() {

    /**
     * List order is step order: indices 0, 1 and 2 are the step numbers onStepAction handles, so
     * reordering entries changes which action each button triggers.
     */
    val pages = listOf(
        PageData(
            R.drawable.bg_onboarding_1,
            R.string.onboarding_step1_title_1,
            R.string.onboarding_step1_title_2,
            R.string.onboarding_step1_desc,
            R.string.onboarding_step1_button
        ),
        PageData(
            R.drawable.bg_onboarding_2,
            R.string.onboarding_step2_title_1,
            R.string.onboarding_step2_title_2,
            R.string.onboarding_step2_desc,
            R.string.onboarding_step2_button
        ),
        PageData(
            R.drawable.bg_onboarding_3,
            R.string.onboarding_step3_title_1,
            R.string.onboarding_step3_title_2,
            R.string.onboarding_step3_desc,
            R.string.onboarding_step2_button
        )
    )

    override fun getItemCount(): Int = pages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val binding = DetailRowBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        val page = pages[position]
        holder.binding.apply {
            ivHead.setImageResource(page.background)
            // Only the title is upper-cased, so it is read as a String instead of being set by
            // resource id.
            tvTitle.text = root.context.getString(page.titleRes).uppercase()
            tvSortname.setText(page.subtitleRes)
            tvCountry.setText(page.descRes)

            btnFollowLocation.setText(page.buttonRes)
            // The position is read at click time, not captured from position; it is NO_POSITION
            // (-1) for an unbound holder, and onStepAction has no branch for -1.
            btnFollowLocation.setOnClickListener { onPrimaryClick(holder.bindingAdapterPosition) }

            // Page indicator dots
            containerNodes.setBackgroundResource(
                if (position == 0) R.drawable.bg_oval_selected else R.drawable.bg_oval
            )
            containerCurrentTime.setBackgroundResource(
                if (position == 1) R.drawable.bg_oval_selected else R.drawable.bg_oval
            )
            containerCurrentDate.setBackgroundResource(
                if (position == 2) R.drawable.bg_oval_selected else R.drawable.bg_oval
            )
        }
    }

    inner class PageViewHolder(val binding: DetailRowBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Every field is a resource id: a drawable for background and string ids for the rest.
     */
    data class PageData(
        val background: Int,
        val titleRes: Int,
        val subtitleRes: Int,
        val descRes: Int,
        val buttonRes: Int
    )
}
